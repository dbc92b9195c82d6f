/*
 * Dialog button handler that shuts the whole app down: it clears all screens, finishes and
 * destroys the home screen, and cleans up and clears the shared network thread before ending the
 * process.
 */
package com.android.dazhihui.silver.home;

import android.content.DialogInterface;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.util.Functions;

/**
 * 退出应用监听
 * 
 * 
 * 
 */
class ExitAppListener implements DialogInterface.OnClickListener {

	
	final InitScreen screen;
	
	/**构造函数*/
	ExitAppListener(InitScreen screen){
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog,
			int which) {
		Functions.removeAllScreen();
		screen.finish();
		BaseThread.getInstance().getNetWork().allCleanUp();
		BaseThread.getInstance().removeHandler();
		BaseThread.clearInstance();
		screen.destroy();
		// Killing the process comes last so that every cleanup call above has run first.
		android.os.Process.killProcess(android.os.Process.myPid());
		
		
		
	}


	

}
