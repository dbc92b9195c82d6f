/*
 * Logging helpers that write at info level only while Globe.myLog is false.
 */
package com.android.dazhihui.silver.util;

import android.util.Log;

import com.android.dazhihui.Globe;

public class LogUtil {
	/**
	 * 打印Log
	 * @param TAG
	 * @param string
	 */
	public static void log(String TAG,String string){
		if(Globe.myLog == false){
			Log.i(TAG, "content==" + string);
		}
	}
	/**
	 * 日志:过长的话自动换行
	 * @param msg
	 */
	public static void showLog(String msg){
		// Splits the message into 1000-character chunks: length 2500 logs 0-1000, 1000-2000 and
		// 2000-2500, and a length that is an exact multiple of 1000 also logs an empty last chunk.
		for (int i = 0; i <=msg.length() / 1000; i++) {
			int start = i * 1000;
			int end = (i + 1) * 1000;
			if (end > msg.length()) {
				end = msg.length();
			}
			if(Globe.myLog == false){
				Log.i("LOG", msg.substring(start,end)); 
			}
		}
	}
}
