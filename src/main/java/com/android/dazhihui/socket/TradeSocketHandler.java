/*
 * Runs a per-instance version of the market handler's queue pipeline. sendRequest feeds
 * requestBuf; run() starts a TradeReadThread and then drains that queue every 20 ms, parking
 * ack-needed requests in requestSendedBuf, and processResponse pairs each parsed reply with the
 * oldest parked request, while getResponse takes from respBuf. connect() installs a fresh
 * SocketClient and starts a TradeConnectThread. The send loop does not compare clients, so it ends
 * only when this instance's flag is cleared, whether by cleanup, an interrupt or a send failure;
 * trade send failures are queued and rethrown, so they end the loop.
 */
package com.android.dazhihui.socket;

import android.text.TextUtils;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.NetListener;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.ParsingSockDataException;
import com.android.dazhihui.net.RecvingFailedException;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.SendingFailedException;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Logger;
import com.android.dazhihui.util.UserPacketStatistic;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

/**
 * <p>
 * Description: pipes while comunicating with server through socket.
 * </p>
 */
public class TradeSocketHandler implements Runnable {
	/**
	 * Replaced by connect and set to null by cleanup; run() does not watch it, so a reconnect
	 * alone does not end a running loop.
	 */
	SocketClient mSocketClient = null;

	private NetListener socketListener = null;

	private Response resp = null;

	/**
	 * Volatile so that a clear made on one thread is seen by both loops.
	 */
	public volatile boolean isActiveReading = false;

	TradeConnectThread connectThread = null;

	// 接收队列
	LinkedList<Response> respBuf = new LinkedList<Response>();

	// 发送队列
	private LinkedList<Request> requestBuf = new LinkedList<Request>();

	// 发送后等待队列
	private LinkedList<Request> requestSendedBuf = new LinkedList<Request>();
	// 网络异常队列
	private LinkedList<Exception> mException = new LinkedList<Exception>();

	/**
	 * When 30 requests are waiting, the oldest is dropped; unlike the market handler, the loop
	 * flag is left alone.
	 */
	private static final int REQUEST_BUF_MAX_LENGTH = 30;

	private Object mSynchronizedObject = new Object();

	private final String RESPONSE_KEY = "response_key";

	volatile boolean mIsConnecting = false;

	// 连接套接字的次数
	private int connectCounter;

	/**
	 * 句柄Id，1代表委托的句柄，其它暂定为Socket的句柄。
	 */
	private int mHandlerTypeId;

	/**
	 * Socket state: -2 closed, -1 connecting; raised by 2 while reading and
	 * by 4 while sending.
	 */
	int mSocketState = -2;

	/**
	 * The flag is this handler's own: a new handler does not stop the loops of another.
	 */
	public TradeSocketHandler(NetListener listener) {
		isActiveReading = false;
		mSocketState = -2;
	}

	public TradeSocketHandler(NetListener listener, int handlerTypeId) {
		this(listener);
		// Only id 1 makes isTradeHandler true.
		mHandlerTypeId = handlerTypeId;
	}

	/**
	 * Reads and fills the market address fields (sSerHangIP, sSerHangIP2, sSerHangPort) by the
	 * same rules as the market handler.
	 */
	private void prepareNetworkAddress() {
		if (TextUtils.isEmpty(Network.sSerHangIP2) || Network.sSerHangPort == 0) {
			if (!TextUtils.isEmpty(Network.sSerHangIP)) {
				try {
					String[] strIPPort = Functions.getAdsPort(Network.sSerHangIP);
					Network.sSerHangIP2 = strIPPort[0].trim();
					Network.sSerHangPort = Integer.parseInt(strIPPort[1].trim());
				} catch (Exception ex) {
					Functions.Log(">>> SocketHandler:Network address setting error");
				}
			}
		}
	}

	/**
	 * Trade replies receive their request ids before analysisData runs; other replies are parsed
	 * first and then paired.
	 */
	final void processResponse(Response resp, byte[] buf) {
		if (isTradeHandler()) {
			syncRespWithDequeuedRequest(resp);

			resp.analysisData(buf);
		} else {
			resp.analysisData(buf);
			syncRespWithDequeuedRequest(resp);
		}

	}

	/**
	 * Raises the state by 2 for the length of the blocking client read.
	 */
	final byte[] readResponse() throws ParsingSockDataException,
			RecvingFailedException {

		// socket state control
		mSocketState += 2;

		byte[] buffer;

		buffer = mSocketClient.readResponse();

		// socket state control
		mSocketState -= 2;

		return buffer;
	}

	/**
	 * On failure the state stays -2 and the error is queued and rethrown; on success finally
	 * subtracts the 4 and the global byte count grows.
	 */
	private boolean sendData(byte[] content, int length)
			throws SendingFailedException {

		try {
			mSocketState += 4;

			mSocketClient.sendData(content, length);

			Functions.Log("Socket sent data " + length + " bytes.");
		} catch (Exception e) {

			mSocketState = -2;

			trackException(e, "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");

			Functions.Log("Socket send data failed.");

			e.printStackTrace();

			throw new SendingFailedException(e.getMessage());
		} finally {
			if (mSocketState > -2)
				mSocketState -= 4;
		}

		// 计算请求数据总量
		Network.sRequestLength += content.length;

		return true;
	}

	/**
	 * Pairs the reply with the oldest parked request; trade ids are copied only for type id 1, and
	 * the received statistic entries are copies stamped with type "1".
	 */
	private void syncRespWithDequeuedRequest(Response resp) {

		// Response与Request的同步
		if (resp.hasSyncRequest()) {
			synchronized (requestSendedBuf) {
				if (requestSendedBuf != null && requestSendedBuf.size() > 0) {
					Request request = null;
					try {
						request = requestSendedBuf.remove(0);
					} catch (Exception e) {
						e.printStackTrace();
					}

					resp.setSyncId(request.getSyncId());
					resp.setScreenId(request.getScreenId());
					resp.setFragmentId(request.getFragmentId());
					if (request != null) {
						resp.setPipeIndex(request.getPipeIndex());
						resp.setMarketRequestId(request.getMarketRequestId());
					}
					if (isTradeHandler()) {
						resp.setCommId(request.getCommId());
						resp.setTradeRequestId(request.getTradeRequestId());
					}

					Vector<UserPacketStatistic> userPacketRevcStatisticVect = request
							.getPacketStatisticVector();

					Date d = new Date();
					SimpleDateFormat dd = new SimpleDateFormat("yyMMddHHmmss.S");
					String dateString = dd.format(d);

					for (int i = 0; i < userPacketRevcStatisticVect.size(); i++) {
						UserPacketStatistic userPacket = userPacketRevcStatisticVect
								.get(i).copy();

						userPacket.time = dateString;
						userPacket.type = "1";
						Globe.sUserPacketStatistic.add(userPacket);
					}

				}
			}
		} else {
			Functions.Log(">>> A resp without request recved:" + resp.hash.toString());
		}

	}

	/**
	 * Exceptions queued here are removed by getException or dropped by cleanupNetworkQueue.
	 */
	final void trackException(Exception exceptionType, String excStr) {

		Functions.Log("SocketHandlerException", exceptionType.toString());

		synchronized (mException) {
			mException.add(exceptionType);
		}
	}

	/**
	 * Sets the client to null and clears this instance's flag, which ends only its own loop;
	 * because cleanupNetworkQueue also empties the exception queue, a failure not yet read by
	 * getException is gone after cleanup.
	 */
	public void cleanup() {
		Functions.Log(">>>SocketHandler: socket pre-cleanup");

		Functions.Log(">>>SocketHandler: ...Socket cleanup");

		mIsConnecting = false;

		if (mSocketClient != null) {
			mSocketClient.close();
			mSocketClient = null;
		}
		isActiveReading = false;

		mSocketState = -2;

		cleanupNetworkQueue();

	}

	/**
	 * Clears requests, responses and exceptions, each under its own lock; requestSendedBuf is
	 * kept.
	 */
	public void cleanupNetworkQueue() {
		synchronized (requestBuf) {
			Functions.Log(">>> SocketHandler: cleanup request queue elems-"
					+ requestBuf.size());
			requestBuf.clear();
		}
		synchronized (respBuf) {
			if (respBuf.size() > 0) {
				Functions.Log(">>>BThrd running:"
						+ BaseThread.getInstance().isRunning);

			}
			Functions.Log(">>> SocketHandler: cleanup response queue elems-"
					+ respBuf.size());
			respBuf.clear();
		}
		synchronized (mException) {
			Functions.Log(">>> SocketHandler: cleanup exception queue elems-"
					+ mException.size());
			mException.clear();
		}
	}

	/**
	 * Does not check the address and leaves requestSendedBuf as it is across reconnects; address
	 * preparation runs only after the new client is created.
	 */
	public void connect() {
		mIsConnecting = true;

		mSocketClient = new SocketClient();
		mSocketClient.setConnectingFlag(true);

		mSocketState = -1;

		// run to building ip and port
		prepareNetworkAddress();

		connectThread = new TradeConnectThread(this, this);

		connectThread.start();
	}

	public int getBufferSize() {
		return mSocketClient.getBufferSize();
	}

	public int getCurrentState() {
		return mSocketState;
	}

	/**
	 * Removes and returns the oldest queued exception, or null when none is queued.
	 */
	public Exception getException() {
		synchronized (mException) {
			Exception exceptionType = null;
			if (mException.size() > 0) {
				exceptionType = mException.remove(0);
			}
			return exceptionType;
		}
	}

	public int getRemainBytes() {
		return mSocketClient.getRemainBytes();
	}

	/**
	 * Removes and returns the oldest response, or null when respBuf is empty.
	 */
	public Response getResponse() {
		synchronized (respBuf) {
			Response msg = null;
			if (respBuf.size() > 0) {
				msg = respBuf.remove(0);
			}
			return msg;
		}
	}

	public boolean isActiveReading() {
		return isActiveReading;
	}

	public boolean isConnecting() {
		return mIsConnecting;
	}

	public boolean isTradeHandler() {
		return mHandlerTypeId == 1;
	}

	/**
	 * 主线程耗时任务，暂时用来发送数据，接收数据用另外一个线程。
	 */
	@Override
	public void run() {

		// The reader is started before the send loop. Both loops run only while this handler's flag
		// is true.
		TradeReadThread sendProcess = new TradeReadThread(this);
		sendProcess.start();
		try {
			// 发送数据
			while (isActiveReading) {
				Request request = null;
				synchronized (requestBuf) {
					if (requestBuf.size() > 0) {
						request = requestBuf.remove(0);
					}

				}

				if (request != null) {
					if (request.getContent() != null) {
						// 进入等待应答数据队列
						if (request.isAckNeeded()) {
							synchronized (requestSendedBuf) {
								request.initTimeOut();
								requestSendedBuf.add(request);
							}
						}
						// Entries are stamped in place with type "0" and a telid made of the
						// millis followed by the index as text.
						Vector<UserPacketStatistic> userPacketSendStatisticVect = request
								.getPacketStatisticVector();

						Date d = new Date();
						SimpleDateFormat dd = new SimpleDateFormat(
								"yyMMddHHmmss.S");
						String dateString = dd.format(d);

						for (int i = 0; i < userPacketSendStatisticVect.size(); i++) {
							UserPacketStatistic userPacket = userPacketSendStatisticVect
									.get(i);

							userPacket.time = dateString;
							userPacket.telid = "" + System.currentTimeMillis()
									+ i;
							userPacket.type = "0";
							Globe.sUserPacketStatistic.add(userPacket);
						}

						// 实际进行发送
						if (isTradeHandler()) {
							// A failure here throws SendingFailedException, which the catch below
							// handles, ending the loop.
							sendTradeData(request.getContent());
						} else {
							sendData(request.getContent(), request
									.getContent().length);
						}

					}
				}
				// flowState controller
				try {
					// An interrupt clears both flags and ends the loop.
					Thread.sleep(20);
				} catch (Exception ex) {
					mIsConnecting = false;
					isActiveReading = false;
				}
			}
		} catch (Exception e) {
			// Clears this handler's flags, runs the network's trade cleanup and queues the error.
			mIsConnecting = false;
			isActiveReading = false;
			BaseThread.getInstance().getNetWork().tradeCleanUp();
			DiskFunctions.logTxt("socket发送 ！！！！委托 数据出现异常 类名：SocketHandler mIsConnecting =false，  委托IP "
					+ Network.sSerTradeIP + "\n");

			trackException(e, "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");
		}
	}

	public void sendRequest(Request request) {
		if (request != null) {
			synchronized (requestBuf) {
				if (requestBuf.size() >= REQUEST_BUF_MAX_LENGTH) {
					requestBuf.remove(0);
				}
				requestBuf.add(request);
			}
		}
	}

	/**
	 * State bookkeeping matches sendData: the failure is queued and rethrown, and the byte count
	 * is added only on success.
	 */
	public void sendTradeData(byte[] buf) throws SendingFailedException {
		if (buf != null) {
			try {
				mSocketState += 4;
				mSocketClient.sendTradeData(buf);
				Logger.Log("Socket sent data " + buf.length + " bytes.");
			} catch (Exception e) {
				mSocketState = -2;
				trackException(e,
						"EXCEPTION_SOCKET_SENDDATA_EXCEPTION");
				e.printStackTrace();
				throw new SendingFailedException(e.getMessage());
			} finally {
				if (mSocketState > -2)
					mSocketState -= 4;
			}
			// 计算请求数据总量
			Network.sRequestLength += buf.length;
		}

	}

	public void setSocketListener(NetListener socketListener) {
		this.socketListener = socketListener;
	}
}
