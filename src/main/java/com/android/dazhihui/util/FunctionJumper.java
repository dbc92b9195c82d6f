/*
 * Opens an ItemInfo function, preferring the main screen's own page when the function has one.
 * openPending runs a link that arrived before the main screen was ready, polling until the page
 * fragment exists and then clearing the link.
 */
package com.android.dazhihui.util;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.main.MainStubFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.ItemInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 打开功能项（ItemInfo）：在首页内时由 SaveTheDataUtil.theJumpFunction 切换页面（连同行情等页内的子页）；
 * 不在首页（fragment 为 null）时，首页已打开则把它调到前面并在其中切换，首页未打开时有对应首页页面的
 * 功能项打开首页并停在该页，其余同 theJumpFunction。
 */
public class FunctionJumper {

	public static void open(ItemInfo item, MainStubFragment fragment, WindowsManager manager) {
		if (item == null || manager == null) {
			return;
		}
		// Only "CS" items with a function id, opened from outside the home fragment, can be
		// redirected to a main-screen page.
		if (fragment == null && "CS".equalsIgnoreCase(item.getLinktype()) && !TextUtils.isEmpty(item.getFunid())) {
			int[] page = SaveTheDataUtil.getPageIndex(item.getFunid());
			NewMainScreen main = null;
			// The whole stack is scanned, so the last NewMainScreen in it is the one used.
			for (WindowsManager w : AppConfig.screenStack) {
				main = w instanceof NewMainScreen ? (NewMainScreen) w : main;
			}
			// A positive first page entry means the function has a page on the main screen.
			if (page[0] > 0 && main != null && main.getMainStubFragment() != null) {
				// REORDER_TO_FRONT brings the existing main screen forward instead of creating
				// another. This is skipped when the caller is that screen.
				if (main != manager) {
					manager.startActivity(new Intent(manager, NewMainScreen.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				}
				SaveTheDataUtil.theJumpFunction(item, main.getMainStubFragment(), main);
				return;
			}
			if (page[0] > 0) {
				Bundle bundle = new Bundle();
				bundle.putInt(MainStubFragment.PAGE_INDEX, page[0]);
				Intent intent = new Intent(manager, NewMainScreen.class);
				intent.putExtras(bundle);
				// With no usable main screen, a new one opens on the page; CLEAR_TOP removes any
				// screens above an existing instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				manager.startActivity(intent);
				return;
			}
		}
		SaveTheDataUtil.theJumpFunction(item, fragment, manager);
	}

	/**
	 * Opens the function a link asked for before the main screen ran (HandleSchemeActivity keeps it
	 * in AppConfig.pendingParams: module "jumpfunc", funcParam the link's parameters), once, as soon
	 * as the main screen shows its first page.
	 */
	@SuppressWarnings("unchecked")
	public static void openPending(final NewMainScreen main) {
		Serializable params = AppConfig.pendingParams.getSerializable("funcParam");
		if (!"jumpfunc".equals(AppConfig.pendingParams.getString("module")) || !(params instanceof HashMap)
				|| main.isFinishing()) {
			return;
		}
		MainStubFragment stub = main.getMainStubFragment();
		// The fragment is not attached yet, so the check is retried every 200 ms until it is. The
		// retries stop once the main screen is finishing.
		if (stub == null || stub.getActivity() == null || stub.mCurrentFragment == null) {
			main.getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					openPending(main);
				}
			}, 200);
			return;
		}
		// The link is cleared before jumping so that it opens only once.
		AppConfig.pendingParams.clear();
		HashMap<String, String> link = (HashMap<String, String>) params;
		AccountUtil.jumpToFunc(main, link.get("funid"), "CS", link.get("linkurl"), link);
	}
}
