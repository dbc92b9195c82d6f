/*
 * On a dialog click, ends the app in order: Functions.removeAllScreen, finishing InitScreen,
 * network cleanup and handler removal on the BaseThread singleton before clearing it, destroying
 * the screen, and finally killing its own process.
 */
package com.android.dazhihui.view;

import android.content.DialogInterface;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.util.Functions;

class ExitConfirmClickListener implements DialogInterface.OnClickListener {
	final InitScreen screen;
	ExitConfirmClickListener (InitScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Functions.removeAllScreen();
		screen.finish();
		BaseThread.getInstance().getNetWork().allCleanUp();
		BaseThread.getInstance().removeHandler();
		
		BaseThread.clearInstance();

		screen.destroy();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
