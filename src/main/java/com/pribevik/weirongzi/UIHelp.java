/*
 * Shows short toasts through the application context, so callers need no Context of their own.
 */
package com.pribevik.weirongzi;

import android.widget.Toast;

import com.android.dazhihui.DzhApplication;

public class UIHelp {

	/** 短提示，用应用上下文显示。 */
	public static void showToast(String text) {
		Toast.makeText(DzhApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}
}
