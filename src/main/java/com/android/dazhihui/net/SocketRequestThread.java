/*
 * Performs one request and reply over an already connected socket on its own thread. On its first
 * pass the loop sets socket options, writes netInit.mRequest's bytes and flushes. Every pass then
 * asks netInit for response bytes, sleeping 20 ms between passes. The first non-null reply is
 * parsed into a NetResponse, handed to netInit on this background thread, and the socket and
 * streams are closed. An exception also ends the loop after closing the socket.
 */
package com.android.dazhihui.net;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

class SocketRequestThread extends Thread {
	private Socket socket;
	private boolean running = false;
	private boolean requestSent = false;
	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	final NetFirstInit netInit;
	public SocketRequestThread(NetFirstInit inits, Socket sockets) {
		super();
		this.netInit = inits;
		this.socket = sockets;
		running = true;
	}

	@Override
	public void run() {
		while (running) {
			try {
				// requestSent makes the write happen once even though the loop repeats.
				if (!requestSent) {
					byte[] rb = netInit.mRequest.getContent();
					// Uses a 1 KB send buffer and a 10 KB receive buffer, and disables Nagle's
					// algorithm so the small request goes out at once.
					socket.setSendBufferSize(1024);
					socket.setReceiveBufferSize(10240);
					socket.setTcpNoDelay(true);
					inputStream = socket.getInputStream();
					outputStream = socket.getOutputStream();
					outputStream.write(rb, 0, rb.length);
					outputStream.flush();
					requestSent = true;
				}
				// A null result means no complete reply yet; the loop sleeps and asks again.
				byte[] msg = netInit.readResponsedata(socket,inputStream);
				if (msg != null) {
					Response response = new NetResponse();
					response.analysisData(msg);
					// Delivered from this thread, not the UI thread, so the receiver must not
					// touch views directly.
					netInit.receiveDataFinishOnBkgThread(response);
					running = false;
					try {
						if (socket != null) {
							socket.close();
							socket = null;
						}
						if (inputStream != null) {
							inputStream.close();
							inputStream = null;
						}
						if (outputStream != null) {
							outputStream.close();
							outputStream = null;
						}
					} catch (Exception succ) {
						succ.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				running = false;
				try {
					if (socket != null) {
						socket.close();
						socket = null;
					}
				} catch (Exception ce) {
					ce.printStackTrace();
				}
				// Skips the sleep; running is already false, so the loop exits.
				continue;
			}
			try {
				Thread.sleep(20);
			} catch (Exception e) {
			}
		}
	}
}
