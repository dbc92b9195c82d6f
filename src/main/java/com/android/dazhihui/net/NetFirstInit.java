/*
 * Runs the first network contact for a start-up screen: sendPings picks a dispatch server address,
 * either the manually set one or the bootstrap manager's, and starts a SocketConnectTask with it.
 * getSocketResponse opens the socket with a timeout, makeHttpConnectionFirst posts the request
 * over HTTP, optionally through the proxy with a direct retry, and readResponsedata copies one
 * framed socket reply. Results reach the INetworkHandler directly or through its Handler, after
 * which cleanUp cancels pending tasks and drops the handler. Once mIsDone is set, newly connected
 * sockets are closed and null is returned instead.
 */
package com.android.dazhihui.net;

import android.os.Message;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.INetworkHandler;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Executor;

public class NetFirstInit {

	/**
	 * Passed to Socket.connect, which takes its timeout in milliseconds.
	 */
	private final int SOCKET_TIMEOUT = 5100;// socket连接超时（毫秒）

	private INetworkHandler mInitScreen;
	Request mRequest;
	/**
	 * One slot, filled by sendPings only when no manual IP is set.
	 */
	private SocketConnectTask[] mSendSocketTask = new SocketConnectTask[1];
	/**
	 * One slot per HTTP_SERVER entry, four in all; cleanUp cancels whatever is stored here.
	 */
	private HttpConnectTask[] mSendHttpTask = new HttpConnectTask[NetConstants.HTTP_SERVER.length];
	boolean mIsDone = false;
	RmsAdapter rms;

	public NetFirstInit(INetworkHandler initScreenEx, Request request) {
		this.mInitScreen = initScreenEx;
		this.mRequest = request;
		rms = RmsAdapter.get();
	}

	// 连接指定服务器；连接失败或已完成初始化时返回null
	final Socket getSocketResponse(String[] hostIP) {
		// hostIP must hold the host at index 0 and a decimal port at index 1; a non-numeric port
		// throws NumberFormatException before any socket is made.
		InetSocketAddress SocketHostAddress = new InetSocketAddress(hostIP[0], Integer.parseInt(hostIP[1]));
		Socket socketOBj = new Socket();
		try {
			// Connect failures, including a timeout after SOCKET_TIMEOUT, are IOExceptions and
			// give null.
			socketOBj.connect(SocketHostAddress, SOCKET_TIMEOUT);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (RuntimeException | Error e) {
			// On an unchecked failure the socket is closed only if initialisation is already done,
			// and the error is rethrown either way.
			if (mIsDone) {
				try {
					socketOBj.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			throw e;
		}
		// A socket that connects after initialisation has finished is closed, so callers get null
		// rather than a live connection.
		if (mIsDone) {
			try {
				socketOBj.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}
		return socketOBj;
	}

	final Response makeHttpConnectionFirst(String domainName, boolean isjumpP) {
		Response response = null;
		HttpURLConnection httpClient = null;
		InputStream http_inputStream = null;
		OutputStream http_outputStream = null;
		try {
			URL url = new URL("http://" + domainName);
			if (isjumpP == true) {
				// 通过代理连接
				if (Network.sPort <= 0) {
					// Writes the default back into the shared static Network.sPort, so later proxy
					// connections also use 80.
					Network.sPort = NetConstants.HttpConstants.DEFAULT_PORT; // 默认80端口
				}
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(Network.sProxy, Network.sPort));
				httpClient = (HttpURLConnection) url.openConnection(proxy);
			} else {
				httpClient = (HttpURLConnection) url.openConnection();
			}
			if (httpClient != null) {
				httpClient.setConnectTimeout(NetConstants.HttpConstants.DEFAULT_OVERTIME_MILLIS);
				// 设置Http请求头信息
				httpClient.setRequestProperty("accept", "*/*");
				httpClient.setRequestProperty("connection", "Keep-Alive");
				httpClient.setRequestProperty("Content-Type", "application/octet-stream");
				httpClient.setRequestMethod("POST");
				Functions.Log("conn over");
				// 发送POST请求必须设置如下两行
				httpClient.setUseCaches(false);
				httpClient.setDoInput(true);
				httpClient.setDoOutput(true);

				byte[] content = mRequest.getContent();// 直接获取content，content中已含request头了
				Functions.Log("getContent over");
				if (content != null) {
					httpClient.setRequestProperty("Content-Length", String.valueOf(content.length));
				}
				if (content != null) {
					http_outputStream = httpClient.getOutputStream();
					http_outputStream.write(content);
					http_outputStream.flush();
				}
				Functions.Log("send length = " + content.length);
				http_inputStream = httpClient.getInputStream();
				Functions.Log("finish = httpClient inputStream");
				// 取返回的数据
				String strContentLength = httpClient.getHeaderField("content-length");
				// contentLength is set only when the server sends a content-length header; a
				// non-numeric value throws and goes to the catch below.
				response = new NetResponse();
				if (strContentLength != null) {
					response.contentLength = Integer.parseInt(strContentLength);
					Functions.Log("strContentLength=" + strContentLength);
				}
				response.wmlUrl = mRequest.getWmlUrl();
				// 处理返回数据

				response.setScreenId(this.mRequest.getScreenId());
				response.setFragmentId(this.mRequest.getFragmentId());
				response.setCommId(this.mRequest.getCommId());
				// The whole body is read before analysisData parses it.
				response.analysisData(readResponse(httpClient, http_inputStream));
				return response;
			} else {
				throw new IOException("URLConnection instance is null");
			}

		} catch (Exception e) {
			// Any failure on the proxy path retries once directly with isjumpP false; a direct
			// failure returns whatever response was built so far, which is null if the failure
			// came before NetResponse was created.
			if (isjumpP) {
				// 在代理请求无效的情况下，再走直接请求
				response = makeHttpConnectionFirst(domainName, false);// 默认非跳过代理
				return response;
			} else {
				e.printStackTrace();
				return response;
			}
		} finally {
			try {
				if (http_inputStream != null) {
					http_inputStream.close();
				}

				if (http_outputStream != null) {
					http_outputStream.close();
				}

				if (httpClient != null) {
					httpClient.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when either argument is null, when available() reports no bytes yet, on a
	 * record that does not open with a start flag, or on any read error.
	 */
	final byte[] readResponsedata(Socket _socketOBj, InputStream Br) {

		byte buff[] = null;

		if (_socketOBj == null) {
			return null;
		}
		if (Br == null) {
			return null;
		}

		try {

			if (Br.available() > 0) {

				Functions.Log("do responsedata");
				StructResponse responseDispenser = new StructResponse(Br);
				StructRequest requestDispenser = new StructRequest();
				int readbyte;
				// The stream is a run of records, each a start byte, two shorts and an array whose
				// length field is a short or an int, ended by an END_FLAG byte; every byte read is
				// copied out, so the result is the raw packet including the closing brace.
				while (true) {
					readbyte = responseDispenser.readByte(); // 读一个字节
					requestDispenser.writeByte(readbyte); // 写一个字节
					if (readbyte == NetConstants.END_FLAG) {
						// 读到结束标志}，包已读完
						return requestDispenser.getBytes();
					}
					if (readbyte != NetConstants.START_FLAG && readbyte != NetConstants.OTHER_FLAG) {
						// 不是包的起始位置
						return buff;
					}
					int protocolId = responseDispenser.readShort();
					int attrs = responseDispenser.readShort();
					requestDispenser.writeShort(protocolId);
					requestDispenser.writeShort(attrs);
					int arrayType = NetConstants.STRUCT_LENGTH_SHORT;
					// Bit 3 of attrs set gives int lengths, as in the main reader.
					if ((attrs & 0x08) == 0x08) {
						arrayType = NetConstants.STRUCT_LENGTH_INT;
					}
					requestDispenser.writeByteArray(responseDispenser.readByteArray(arrayType), arrayType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buff;
	}

	/**
	 * Reads the stream to its end in 2048-byte chunks, adding each chunk's size to the global
	 * Globe.dataLength counter; returns null if either argument is null or reading fails.
	 */
	private byte[] readResponse(HttpURLConnection conn, InputStream is) {
		byte result[] = null;
		try {
			if (conn != null && is != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] b = new byte[1024 * 2];
				int count;
				while ((count = is.read(b, 0, b.length)) != -1) {
					bos.write(b, 0, count);
					// 计算当前已经收到的字节数
					Globe.dataLength += count;
				}
				// 接收完毕，释放接收输入流
				result = bos.toByteArray();
				bos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Delivers on the calling thread and then runs cleanUp, which clears mInitScreen, so later
	 * calls deliver nothing.
	 */
	final void receiveDataFinish(Response response) {
		if (mInitScreen != null)
			mInitScreen.onHandleResponse(response);
		cleanUp();
	}

	/**
	 * 在接收包线程中,将Response保存在message中，发送出去。 由于各类Screen 各自不同handler
	 * 最后通过screen自己的handler将Response发送到UI线程中去。
	 * 
	 * @param response
	 */
	final void receiveDataFinishOnBkgThread(Response response) {
		if (mInitScreen != null) {
			Message msg = Message.obtain();
			// The screen's handler must match what code 1000 to find the Response in obj.
			msg.what = 1000;
			msg.obj = response;
			mInitScreen.getHandler().sendMessage(msg);
		}
		cleanUp();
	}

	/**
	 * cancel(true) may interrupt tasks still running; sendPings must run before this, since its
	 * default branch stores into mSendSocketTask, which is set to null here.
	 */
	public void cleanUp() {
		if (mSendSocketTask != null) {
			for (int i = 0; i < mSendSocketTask.length; i++) {
				if (mSendSocketTask[i] != null) {
					mSendSocketTask[i].cancel(true);
					mSendSocketTask[i] = null;
				}
			}
			mSendSocketTask = null;
		}
		if (mSendHttpTask != null) {
			for (int i = 0; i < mSendHttpTask.length; i++) {
				if (mSendHttpTask[i] != null) {
					mSendHttpTask[i].cancel(true);
					mSendHttpTask[i] = null;
				}
			}
			mSendHttpTask = null;
		}

		mInitScreen = null;
	}

	public void sendPings(Executor execute) {
		String urlAPI;

		// With a manually set IP the task is not kept in mSendSocketTask, so cleanUp cannot cancel
		// it.
		if (Globe.isSetIp) {
			urlAPI = Network.sSerHangIP;
			String[] url1 = Functions.getAdsPort(urlAPI);
			DiskFunctions.logTxt("调度请求 类名：NetFirstInit，调度IP "+url1[0]+"\n");
			SocketConnectTask socketTask = new SocketConnectTask(this);
			socketTask.executeConnect(url1, execute);
		}else {
			BootstrapManager mBootstrapManager = BootstrapManager.getInstance();
			urlAPI = mBootstrapManager.getServerIp();
			String[] url1 = Functions.getAdsPort(urlAPI);
			DiskFunctions.logTxt("调度请求 类名：NetFirstInit，调度IP "+url1[0]+"\n");
			mSendSocketTask[0] = new SocketConnectTask(this);
			mSendSocketTask[0].executeConnect(url1, execute);
		}
	}
}
