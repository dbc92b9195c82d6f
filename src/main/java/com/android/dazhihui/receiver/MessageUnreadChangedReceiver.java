/*
 * Listens for changes in message unread state. Its onReceive is declared native, so the handling
 * logic is not in Java. When the class loads, the static block passes a fixed id list to
 * fixHelper.fixfunc before any call.
 */
package com.android.dazhihui.receiver;

import a.does.not.Exists2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.ali.fixHelper;

/**
 * 消息未读状态变化监听器
 *
 */
public class MessageUnreadChangedReceiver extends BroadcastReceiver {
	static {
		// 注册本地方法实现
		fixHelper.fixfunc(new int[]{3320, 3321});
		if (Build.VERSION.SDK_INT <= 0) {
			Exists2.class.toString();
		}
	}

	@Override
    public native void onReceive(Context context, Intent intent) ;
}
