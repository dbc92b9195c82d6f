package com.android.dazhihui.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.main.MainStubFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.ItemInfo;

/**
 * 打开功能项（ItemInfo）：在首页内时由 SaveTheDataUtil.theJumpFunction 切换页面；
 * 不在首页（fragment 为 null）时，有对应首页页面的功能项打开首页并停在该页，其余同 theJumpFunction。
 */
public class FunctionJumper {

	public static void open(ItemInfo item, MainStubFragment fragment, WindowsManager manager) {
		if (item == null || manager == null) {
			return;
		}
		if (fragment == null && "CS".equalsIgnoreCase(item.getLinktype()) && !TextUtils.isEmpty(item.getFunid())) {
			int[] page = SaveTheDataUtil.getPageIndex(item.getFunid());
			if (page[0] > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt(MainStubFragment.PAGE_INDEX, page[0]);
				Intent intent = new Intent(manager, NewMainScreen.class);
				intent.putExtras(bundle);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				manager.startActivity(intent);
				return;
			}
		}
		SaveTheDataUtil.theJumpFunction(item, fragment, manager);
	}
}
