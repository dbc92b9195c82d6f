/*
 * Prints debug messages to standard output or the Android error log, only while Globe.debug is
 * set.
 */
package com.android.dazhihui.util;

import android.util.Log;

import com.android.dazhihui.Globe;

public class Logger {

	public static void Log(String str){
		if(Globe.debug){
			System.out.println(str);
		}
	}
	public static void Log(String TAG,String str){
		if(Globe.debug)
		Log.e(TAG, str);
	}
}
