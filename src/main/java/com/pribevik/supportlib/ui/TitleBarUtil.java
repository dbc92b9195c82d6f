/*
 * Makes the status bar translucent so the window draws under it, then gives the bar's height back
 * to the layout in one of two ways. Either the title bar gets extra top padding (and a fixed
 * height grows to match), or the first child of the content view fits system windows. Nothing is
 * changed when immersive is false or the platform is older than KitKat.
 */
package com.pribevik.supportlib.ui;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：状态栏透明，界面内容顶到屏幕顶端，标题栏向下让出状态栏的高度。
 */
public class TitleBarUtil {

	/**
	 * @param immersive   是否启用（4.4 以下不处理）
	 * @param padTitleBar true 时由 titleBar 加上状态栏高度的顶部内边距；false 时整个内容区让出状态栏
	 * @param titleBar    标题栏
	 * @param darkIcons   状态栏用深色图标（6.0 起有效）
	 */
	public static void setupTitleBar(Activity activity, Window window, boolean immersive, boolean padTitleBar,
			View titleBar, boolean darkIcons) {
		if (!immersive || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			return;
		}
		// Content now starts at the top of the screen, which is why one of the two branches below
		// must push it down.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = window.getDecorView();
			// The light-bar flag is OR-ed in so other system UI flags already on the decor view
			// stay set.
			decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
		if (padTitleBar && titleBar != null) {
			int statusBarHeight = getStatusBarHeight(activity);
			titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
					titleBar.getPaddingRight(), titleBar.getPaddingBottom());
			ViewGroup.LayoutParams params = titleBar.getLayoutParams();
			// Only a fixed pixel height is grown. MATCH_PARENT and WRAP_CONTENT are negative, so
			// they are skipped, and wrap content grows with the padding anyway. For example, 48px
			// plus a 24px status bar gives 72px, which leaves 48px below the padding.
			if (params != null && params.height > 0) {
				params.height += statusBarHeight;
				titleBar.setLayoutParams(params);
			}
		} else {
			// Also taken when padTitleBar is true but titleBar is null.
			ViewGroup content = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
			if (content != null && content.getChildCount() > 0) {
				content.getChildAt(0).setFitsSystemWindows(true);
			}
		}
	}

	private static int getStatusBarHeight(Activity activity) {
		// The framework dimen is looked up by name. When it is not found the height is 0, so
		// nothing is added.
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
}
