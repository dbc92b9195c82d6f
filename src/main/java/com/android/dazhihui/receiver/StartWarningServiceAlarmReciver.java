/*
 * Starts WarningService each time the alarm broadcast arrives. Any exception thrown while starting
 * the service is printed and swallowed, so the broadcast still finishes normally.
 */
package com.android.dazhihui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.dazhihui.service.WarningService;

/**
 * AlarmManager开启预警服务
 */
public class StartWarningServiceAlarmReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
        	Intent service = new Intent(context, WarningService.class);
        	context.startService( service );
        } catch(Exception e) {
			e.printStackTrace();
		}
    }
}
