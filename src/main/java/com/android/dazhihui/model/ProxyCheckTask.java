/*
 * Runs as an AsyncTask whose background step reads Network.sProxy's length when it is set,
 * printing any exception. That step always returns a null Response, and the progress and result
 * hooks do nothing.
 */
package com.android.dazhihui.model;

import android.os.AsyncTask;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Response;

class ProxyCheckTask extends AsyncTask {

	ProxyCheckTask(BootstrapManager aManager) {
		manager = aManager;
	}

	protected Response checkProxy(String... parameters) {
		try {
			//检查代理设置.
			if (Network.sProxy != null) {
				Network.sProxy.length();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void onProgress(Integer... values) {
	}

	protected void onResult(Response result) {
	}

	protected Object doInBackground(Object... parameters) {
		return checkProxy((String[])parameters);
	}

	protected void onCancelled() {
		super.onCancelled();
	}

	protected void onPostExecute(Object result) {
		// onPostExecute runs on the main thread and unwraps the result for onResult.
		onResult((Response)result);
	}

	protected void onPreExecute() {
	}

	protected void onProgressUpdate(Object... values) {
		onProgress((Integer[])values);
	}

	final BootstrapManager manager;
}
