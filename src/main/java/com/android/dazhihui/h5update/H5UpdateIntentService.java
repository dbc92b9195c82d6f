/*
 * Background job that brings the web content up to date: for each intent it first copies the
 * bundled assets into the files directory when H5UpdateHelper reports a copy is needed, then asks
 * H5UpdateHelper for a server update and applies it when a model comes back. IntentService runs
 * onHandleIntent on a worker thread, one intent at a time, so the file and network work stays off
 * the main thread.
 */
package com.android.dazhihui.h5update;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.pribevik.supportlib.util.Logger;

public class H5UpdateIntentService extends IntentService {
	
	public H5UpdateIntentService(String name) {
		super(name);
	}
	
	/**
	 * Android creates services through the no-argument constructor; the name passed up becomes the
	 * worker thread's name.
	 */
	public H5UpdateIntentService() {
		super(H5UpdateIntentService.class.getName());
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		if (H5UpdateHelper.needCopyFromAssets(getApplicationContext())) {
			// 把assets中的web内容拷贝到files目录
			Logger.d("wy", "copy web from assets start: " + System.currentTimeMillis());
			boolean flag = copyWebAssets(getApplicationContext());

			Logger.d("wy", "copy web from assets finish: " + System.currentTimeMillis());
			// A failed copy returns before the server check, so no server update is tried on that
			// run.
			if (!flag) {
				Logger.d("wy", "copy web from assets to files fail...");
				return;
			}
			Logger.d("wy", "copy web from assets to files success...");
		}
		// 从服务器更新h5
		H5UpdateModel updateModel = H5UpdateHelper.checkUpdate(getApplicationContext());
		// A null model means there is nothing to update; otherwise the same model is passed to
		// updateFromServer.
		if (null == updateModel) {
			Logger.d("wy", "no need update from server...");
		} else {
			Logger.d("wy", "update web module from server start: " + System.currentTimeMillis());
			H5UpdateHelper.updateFromServer(getApplicationContext(), updateModel);
			Logger.d("wy", "update web module from server finish: " + System.currentTimeMillis());
		}
		
	}
	
	private boolean copyWebAssets(Context context) {
		return H5UpdateHelper.copyFromAssets(context);
	}
}
