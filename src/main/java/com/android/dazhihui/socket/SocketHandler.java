/*
 * Keeps a socket connection to the market server, or to the trade server when the type id is 1,
 * and moves data through four queues. sendRequest appends to requestBuf, which is capped at 30.
 * run() starts a ReceiveThread and then drains requestBuf every 20 ms, parking each request that
 * needs an ack in requestSendedBuf before it is sent. The reader parses each reply, pairs it with
 * the oldest parked request and appends it to respBuf, which getResponse polls; failures are
 * queued in mException for getException. connect() installs a fresh SocketClient and starts a
 * SocketConnectThread that is given this handler.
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
import java.util.concurrent.TimeoutException;

/**
 * Market socket handler: run() sends from requestBuf on the calling thread while a ReceiveThread
 * reads. Both loops run only while the static isActiveReading is true, so that flag is shared by
 * every SocketHandler instance, and while the handler's client is the one they started with.
 */
public class SocketHandler implements Runnable {
	/**
	 * Replaced by every connect and set to null by cleanup; the send and receive loops compare it
	 * with the client they started with, so either change ends them.
	 */
	SocketClient mSocketClient = null;

	private NetListener socketListener = null;

	private Response resp = null;

	/**
	 * Any constructor, cleanup, queue overflow or loop failure that clears this one static flag
	 * stops the loops of every handler at once.
	 */
	public static volatile boolean isActiveReading = false;

	SocketConnectThread connectThread = null;

	// 接收队列
	LinkedList<Response> respBuf = new LinkedList<Response>();

	// 发送队列
	private LinkedList<Request> requestBuf = new LinkedList<Request>();

	// 发送后等待队列
	private LinkedList<Request> requestSendedBuf = new LinkedList<Request>();
	// 网络异常队列
	private LinkedList<Exception> mException = new LinkedList<Exception>();

	/**
	 * When 30 requests are waiting, sendRequest removes the oldest before adding, so the queue
	 * never holds more than 30.
	 */
	private static final int REQUEST_BUF_MAX_LENGTH = 30;

	private Object mSynchronizedObject = new Object();

	private final String RESPONSE_KEY = "response_key";

	/**
	 * Cleared from the reader and sender loops on failure and read by isConnecting, hence
	 * volatile.
	 */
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
	 * Constructor 行情Socket构造函数
	 * 
	 * @param listener
	 *            NetListener
	 */
	public SocketHandler(NetListener listener) {
		// Clearing the static flag here also ends the loops of any handler created earlier.
		isActiveReading = false;
		mSocketState = -2;
	}

	/**
	 * Constructor
	 * 
	 * @param listener
	 *            NetListener
	 * @param handlerTypeId
	 *            int
	 */
	public SocketHandler(NetListener listener, int handlerTypeId) {
		this(listener);
		// Only id 1 makes isTradeHandler true; the one-argument constructor leaves 0, a market
		// handler.
		mHandlerTypeId = handlerTypeId;
	}

	/**
	 * Runs only when sSerHangIP2 or sSerHangPort is missing and splits the combined sSerHangIP:
	 * element 0 is the host and element 1 the port. A bad or short split is caught and only
	 * logged.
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
	 * The trade handler copies the request's ids onto the response before analysisData runs; the
	 * market handler parses first, so hasSyncRequest is asked of the already parsed response.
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
	 * ReceiveThread calls this on each pass; the state is raised by 2 for the length of the
	 * blocking client read.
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
	 * On success, finally takes the 4 off again and content.length is added to the global request
	 * byte count. On failure the state becomes -2, finally sees that and leaves it, and the error
	 * is queued and rethrown as SendingFailedException, which ends run(). Example: from -1, a send
	 * makes 3 and finally restores -1.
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
	 * Replies are taken to arrive in the order the requests were sent, so each response gets the
	 * ids of the oldest waiting request, with trade ids only on a trade handler. Each statistic
	 * entry of that request is copied, stamped with the receive time and type "1", and added to
	 * the global list; the sent entries keep their type "0".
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
						resp.setMarketRequestId(request
								.getMarketRequestId());
					}
					if (isTradeHandler()) {
						resp.setCommId(request.getCommId());
						resp.setTradeRequestId(request.getTradeRequestId());
					}

					Vector<UserPacketStatistic> userPacketRevcStatisticVect = request
							.getPacketStatisticVector();

					Date d = new Date();
					SimpleDateFormat dd = new SimpleDateFormat(
							"yyMMddHHmmss.S");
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
			// A reply without a sync request leaves requestSendedBuf untouched.
			Functions.Log(">>> A resp without request recved:" + resp.hash.toString());
		}

	}

	/**
	 * Queued exceptions stay until getException takes them oldest first or cleanupExceptionQueue
	 * clears them; cleanup does not clear them.
	 */
	final void trackException(Exception exceptionType, String excStr) {

		Functions.Log("SocketHandlerException", exceptionType.toString());

		synchronized (mException) {
			mException.add(exceptionType);
		}
	}

	/**
	 * Setting the client to null ends this handler's loops through their client check, and
	 * clearing the static flag ends every other handler's loops too. Queued requests and responses
	 * are dropped, but exceptions are kept.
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

	public void cleanupExceptionQueue() {
		synchronized (mException) {
			Functions.Log(">>> SocketHandler: cleanup exception queue elems-"
					+ mException.size());
			mException.clear();
		}
	}

	/**
	 * Each queue is cleared under the same lock that the loops and getResponse use for it.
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
	}

	/**
	 * Derives the market address and port from sSerHangIP when either is missing, then connects
	 * only when both are set. Otherwise it logs and queues a TimeoutException, so a poller of
	 * getException sees the failure.
	 */
	public void connect() {
		// run to building ip and port
		prepareNetworkAddress();
		// If this check fails, no new client is made, so mSocketClient keeps whatever it held
		// before.
		if(!TextUtils.isEmpty(Network.sSerHangIP2)&&Network.sSerHangPort!=0){
		mIsConnecting = true;

		mSocketClient = new SocketClient();
		mSocketClient.setConnectingFlag(true);
		dropUnansweredRequests();

		mSocketState = -1;

		connectThread = new SocketConnectThread(this, this);

		connectThread.start();
		} else {
			DiskFunctions.logTxt("重建Socket失败 类名：SocketHandler，方法：connect 行情IP"+Network.sSerHangIP + "\n");
			trackException(new TimeoutException("hangqing ip is null"), "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");
		}
	}

	/**
	 * Same setup as connect but with no address preparation or check, and with true passed as the
	 * extra SocketConnectThread argument.
	 */
	public void connectDD() {
		mIsConnecting = true;

		mSocketClient = new SocketClient();
		mSocketClient.setConnectingFlag(true);
		dropUnansweredRequests();

		mSocketState = -1;

		connectThread = new SocketConnectThread(this, this,true);

		connectThread.start();
	}

	/**
	 * A new socket never carries the replies to requests sent on the old one, so they leave the
	 * queue the replies are paired with in order.
	 */
	private void dropUnansweredRequests() {
		synchronized (requestSendedBuf) {
			requestSendedBuf.clear();
		}
	}

	/**
	 * Delegates to the client, so it needs connect to have installed one.
	 */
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
	 * Removes and returns the oldest parsed response, or null when the reader has queued none.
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

		// Captured once, so a later connect, which installs a new client, makes this loop exit.
		SocketClient client = mSocketClient;
		ReceiveThread sendProcess = new ReceiveThread(this);
		sendProcess.start();
		try {
			// 发送数据
			DiskFunctions.logTxt("进入发送队列线程\n");
			// Ends after cleanup(), a reconnect, a queue overflow in sendRequest, an interrupted
			// sleep or a send failure.
			while (isActiveReading && mSocketClient == client) {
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
						// Sent entries are stamped in place, not copied, with type "0" and a telid
						// made of the current millis followed by the index as text: millis 5000
						// and index 2 give "50002".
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
							// A trade send failure is handled inside sendTradeData and does not
							// throw, so this loop keeps running; sendData throws instead and ends
							// the loop.
							sendTradeData(request.getContent());
						} else {
							sendData(request.getContent(), request
									.getContent().length);
						}

					}
				}
				// flowState controller
				try {
					// Pauses 20 ms on each pass, whether or not a request was sent.
					Thread.sleep(20);
				} catch (Exception ex) {
					mIsConnecting = false;
					isActiveReading = false;
				}
			}
			DiskFunctions.logTxt("退出发送队列线程\n");
		} catch (Exception e) {
			// Any exception, such as a SendingFailedException from sendData, clears the flags,
			// asks the network to clean up the market socket and queues the error.
			mIsConnecting = false;
			isActiveReading = false;
			BaseThread.getInstance().getNetWork().cleanUpMarketSocket();
			DiskFunctions.logTxt("socket发送数据出现异常 类名：SocketHandler mIsConnecting =false，行情IP "
					+ Network.sSerHangIP + "  委托IP " + Network.sSerTradeIP + "\n");
			trackException(e, "EXCEPTION_SOCKET_SENDDATA_EXCEPTION");
		}
	}

	/**
	 * When the queue is full, the static flag is also cleared: the oldest request is dropped and
	 * every handler's loops stop, but the new request is still queued.
	 */
	public void sendRequest(Request request) {
		if (request != null) {
			synchronized (requestBuf) {
				if (requestBuf.size() >= REQUEST_BUF_MAX_LENGTH) {
					DiskFunctions.logTxt("大于最大队列长度!!!!\n");
					isActiveReading = false;
					requestBuf.remove(0);
				}
				requestBuf.add(request);
			}
		}
	}

	/**
	 * On failure the state goes to -2, the network's trade cleanup runs, and the error is only
	 * logged, neither queued nor thrown; the byte count is still added afterwards.
	 */
	public void sendTradeData(byte[] buf) {
		if (buf != null) {
			try {
				mSocketState += 4;
				mSocketClient.sendTradeData(buf);
				Logger.Log("Socket sent data " + buf.length + " bytes.");
			} catch (Exception e) {
				mSocketState = -2;
				BaseThread.getInstance().getNetWork().tradeCleanUp();
				DiskFunctions.logTxt("委托socket连接异常 类名：、SocketHandler，方法：sendTradeData 委托IP"
						+ Network.sSerTradeIP + "\n");
				e.printStackTrace();
				Logger.Log("Socket Trade send data failed.");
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
