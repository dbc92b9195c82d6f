/*
 * Polls a TradeSocketHandler for raw responses every 20 ms while isActiveReading holds. Each
 * non-null response is turned into a NetResponse and queued on the shared respBuf.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.DiskFunctions;

class TradeReadThread extends Thread {
	final TradeSocketHandler handler;

	TradeReadThread(TradeSocketHandler h) {
		handler = h;
	}

	@Override
	public void run() {
		try {
			while (handler.isActiveReading) {
				byte[] responseData = handler.readResponse();
				// Null results are skipped, and the loop sleeps and polls again.
				if (responseData != null) {
					Response resp = new NetResponse();
					handler.processResponse(resp, responseData);
					// respBuf is locked while appending, so every other thread touching it must
					// synchronize on it too.
					synchronized (handler.respBuf) {
						handler.respBuf.add(resp);
					}
				}
				try {
					Thread.sleep(20);
				} catch (Exception e) {
					// An interrupted sleep stops the loop by clearing both flags.
					handler.mIsConnecting = false;
					handler.isActiveReading = false;
				}
			}
		} catch (Exception e) {
			// Any exception from reading or processing ends the loop and clears both flags.
			DiskFunctions.logTxt("委托socket接收数据异常 类名：SocketHandler mIsConnecting =true，行情IP "+Network.sSerHangIP+"  委托IP "+Network.sSerTradeIP+ "\n");
			handler.mIsConnecting = false;
			handler.isActiveReading = false;
			handler.trackException(e, "PACKAGE_ILLEGIMATE");
		}
	}

}
