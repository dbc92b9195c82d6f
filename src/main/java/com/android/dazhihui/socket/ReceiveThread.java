package com.android.dazhihui.socket;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.DiskFunctions;

/**
 * Reads on its own thread while SocketHandler.run sends. Each response is parsed and paired before
 * it is queued in respBuf.
 */
class ReceiveThread extends Thread {
	
	final SocketHandler handler;
	
	ReceiveThread(SocketHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		SocketClient client = handler.mSocketClient;
		try {
			// Checks the static flag, so any SocketHandler instance clearing it stops this reader; a
			// reconnect's new client stops it too, as the new client has a reader of its own.
			while (SocketHandler.isActiveReading && handler.mSocketClient == client) {
				byte[] buf = handler.readResponse();
				if (buf != null) {
					Response resp = new NetResponse();
					handler.processResponse(resp, buf);
					synchronized (handler.respBuf) {
						handler.respBuf.add(resp);
					}
				}
				// flowState controller
				try {
					Thread.sleep(20);
				} catch (Exception ex) {
					handler.mIsConnecting = false;
					SocketHandler.isActiveReading = false;
				}
			}
		} catch (Exception e) {
			DiskFunctions.logTxt("socket接收数据异常 类名：SocketHandler mIsConnecting =true，行情IP "
					+ Network.sSerHangIP + "  委托IP " + Network.sSerTradeIP + "\n");
			handler.mIsConnecting = false;
			SocketHandler.isActiveReading = false;
			handler.trackException(e, "PACKAGE_ILLEGIMATE");
		}
	}

}
