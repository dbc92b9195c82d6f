/*
 * Writes to the system log, under tag getui, whether a log upload that the server's push asked for
 * succeeded or failed.
 */
package com.android.dazhihui.receiver;

import android.content.Context;
import android.util.Log;

import com.android.dazhihui.task.BackgroundTask;

/**
 * 服务器推送 LOG 命令后上传日志的结果，记入系统日志。
 */
class SyncCallback implements BackgroundTask.Callback {
	final GeTuiPushReceiver receiver;
	private final Context context;

	SyncCallback(GeTuiPushReceiver receiver, Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void onSuccess() {
		Log.i("getui", "log uploaded on server request");
	}

	@Override
	public void onFailed(String message) {
		// Appends the task's failure text as the reason.
		Log.w("getui", "log upload on server request failed: " + message);
	}
}
