/*
 * Fills a CustomHeader.TitleObjects with one of two title-bar layouts by OR-ing CustomHeader style
 * flags, then sets the title and turns off automatic title changes; neither method reads context.
 */
package com.android.dazhihui.util;

import android.content.Context;

import com.android.dazhihui.widget.CustomHeader;

/**
 * 常用的标题栏设置。
 */
public class TitleObjectsUtils {

	/** 返回键、标题文字、更多菜单与右侧图标（搜索），同行情、资讯列表页。 */
	public static void create4(Context context, CustomHeader.TitleObjects obj, String title) {
		obj.style = CustomHeader.LEFT_BACK | CustomHeader.TITLE_STRING | CustomHeader.MORE_POP_MENU
				| CustomHeader.RIGHT_IMGAE;
		obj.mTitle = title;
		obj.isTitleChangedAuto = false;
	}

	/** 只有返回键与标题文字，同详情页。 */
	public static void create6(Context context, CustomHeader.TitleObjects obj, String title) {
		obj.style = CustomHeader.LEFT_BACK | CustomHeader.TITLE_STRING | CustomHeader.MORE_NONE
				| CustomHeader.RIGHT_NONE;
		obj.mTitle = title;
		obj.isTitleChangedAuto = false;
	}
}
