/*
 * Runs one HTTP request through NetFirstInit on a background thread and, back on the UI thread,
 * hands any non-null reply to NetFirstInit. It then sets the shared mIsDone flag, so a result
 * arriving after it is dropped.
 */
package com.android.dazhihui.net;

import android.os.AsyncTask;

class HttpConnectTask extends AsyncTask {
	/**
	 * Must be assigned before the task runs. If it is not, the background call throws, the
	 * exception is caught, and nothing is delivered.
	 */
	NetFirstInit netInit;

	protected Response makeConnection(String... params) {
		Response g;
		try {
			boolean isNet = false;
			// A null or empty proxy string passes false as the second argument; any non-empty
			// string passes true.
			if (Network.sProxy != null && Network.sProxy.length() > 0) {
				isNet = true;
			}
			Response response = netInit.makeHttpConnectionFirst(params[0], isNet);
			g = response;
		}  catch (Exception e) {
			e.printStackTrace();
			// Any failure becomes null, which deliverResponse ignores.
			g = null;
		}
		return g;
	}

	protected void deliverResponse(Response result) {
		if (result != null) {
			// mIsDone is shared with SocketConnectTask, and both finish on the UI thread, so
			// whichever non-null result lands first is used.
			if (!netInit.mIsDone) {
				// Records which path succeeded: 2 here, and 1 or 4 in SocketConnectTask.
				Network.sGprsChoice = 2;
				netInit.receiveDataFinish(result);
				netInit.mIsDone = true;
			}
		}

	}

	protected void reportProgress(Integer... progress) {
	}

	@Override
	protected Object doInBackground(Object... params) {

		return makeConnection((String[]) params);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Object result) {
		deliverResponse((Response) result);
	}
	@Override
	protected void onPreExecute() {

	}
	@Override
	protected void onProgressUpdate(Object... values) {

		reportProgress((Integer[]) values);
	}

}
