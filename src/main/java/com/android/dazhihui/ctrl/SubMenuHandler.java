/*
 * Redraws the sub-menu gallery when a message whose what is 0 arrives on this handler; any other
 * message code is ignored.
 */
package com.android.dazhihui.ctrl;

import android.os.Handler;
import android.os.Message;

class SubMenuHandler extends Handler {
	final SubMenuCtrl subMenu;

	SubMenuHandler(SubMenuCtrl subMenu) {
		this.subMenu = subMenu;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			subMenu.adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
}
