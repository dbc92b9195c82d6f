/*
 * Runs NetFirstInit.getSocketResponse in the background on the String array it is given. On the UI
 * thread, the first socket to arrive clears the proxy and port in Network and in the RmsAdapter
 * store, then starts a SocketRequestThread to exchange the request. A socket that arrives after
 * mIsDone is set is closed instead. Either way mIsDone ends up true, so later results from this or
 * the HTTP task are ignored.
 */
package com.android.dazhihui.net;

import android.os.AsyncTask;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Util;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.Executor;

class SocketConnectTask extends AsyncTask {
	final NetFirstInit netInit;
	SocketConnectTask( NetFirstInit inits) {
		this.netInit = inits;
	}

	protected Socket connectSocket(String[]... str) {

		return netInit.getSocketResponse(str[0]);
	}

	protected void onSocketConnected(Socket socket) {

		if (socket != null) {
			if (!netInit.mIsDone) {
				// A previous choice of 4 is kept; any other value becomes 1.
				if (Network.sGprsChoice == 4) {
					Network.sGprsChoice = 4;
				} else {
					Network.sGprsChoice = 1;
				}
				Network.sPort = 0;
				Network.sProxy = "";
				netInit.rms = RmsAdapter.get();
				// Each put is followed by close, so the store is closed again before the next
				// write.
				netInit.rms.put("WIFI_PROXY", Network.sProxy);
				netInit.rms.close();
				netInit.rms.put("WIFI_PORT", Network.sPort);
				netInit.rms.close();
				// Ownership of the socket passes to the thread, which sends netInit.mRequest and
				// closes the socket when done.
				new SocketRequestThread(netInit, socket).start();
			} else if (socket != null) {
				// A late socket is closed so it does not stay open unused.
				try {
					socket.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			netInit.mIsDone = true;
		}
	}

	protected void reportProgress(Integer... progress) {
	}

	protected void executeConnect(String[] params, Executor exec) {
		// From Honeycomb on, execute runs tasks one at a time by default, so the caller's executor
		// is used to let this task run beside others.
		if (Util.hasHoneycomb()) {
			// The array is wrapped once more, so doInBackground receives String[][] and
			// connectSocket uses its first element.
			executeOnExecutor(exec, new String[][]{params});
		} else {
			execute(new String[][]{params});
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		return connectSocket((String[][]) params);
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
	}
	@Override
	protected void onPostExecute(Object result) {
		onSocketConnected((Socket) result);
	}
	@Override
	protected void onPreExecute() {
	}
	@Override
	protected void onProgressUpdate(Object... values) {
		reportProgress((Integer[]) values);
	}

}
