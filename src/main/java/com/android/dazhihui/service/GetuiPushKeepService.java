/*
 * Runs a KeepAliveThread on the first start command, and START_STICKY asks the system to recreate
 * the service after it is killed. When the service is destroyed or its task is removed, it clears
 * the started flag and sets an alarm to start itself again.
 */
package com.android.dazhihui.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.List;

/**
 * 个推Push保活服务
 * 
 */
public class GetuiPushKeepService extends Service {
	/**
	 * Prevents a second KeepAliveThread when onStartCommand runs again on the same service
	 * instance.
	 */
	private boolean started = false;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(!started) {
			started = true;
			Thread thread = new KeepAliveThread(this);
			thread.start();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		started = false;
		scheduleRestart(getApplicationContext());
	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		started = false;
		scheduleRestart(getApplicationContext());
	}

	// 5分钟后重新拉起服务
	private void scheduleRestart(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent(this, GetuiPushKeepService.class);
		PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
		// RTC_WAKEUP fires even while the device sleeps. Reusing request code 0 with an equal
		// intent yields the same PendingIntent, so a later call replaces an alarm that is still
		// pending.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 300000, pi);
	}

	// 进程列表取不到时视为推送进程在运行
	final boolean isPushProcessRunning(Context context) {
		boolean ret = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> pids = am.getRunningAppProcesses();
		if(pids != null) {
			for (RunningAppProcessInfo procInfo : pids){
				// Matches the push process by its exact name and stops at the first match.
				if ("com.obravan.dazhihui:pushservice".equals(procInfo.processName)){
					ret = true;
					break;
				}
			}
		} else {
			ret = true;
		}
		return ret;
	}
}
