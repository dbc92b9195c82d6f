/*
 * Routes market, trade and warning requests to socket or HTTP handlers, polls those handlers for
 * responses and errors, and passes results to the current window, the warning service and the
 * registered parsers. A sender can mark a request as blocking. It then waits in one of three
 * static lists while a loading dialog shows, and leaves the list when a response with a matching
 * pipe index (market, warning) or command id (trade, head of list only) arrives. checkNetEvent and
 * dispatchResponse each make one polling pass. Only a market socket failure or a market timeout
 * triggers reconnection: the last socket request is replayed, or, once the retry limit is reached,
 * the client reconnects to the dispatch server. When no window is set, completed responses go to
 * the warning service instead.
 */
package com.android.dazhihui.net;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.domain.news.OperationType;
import com.android.dazhihui.http.HttpHandler;
import com.android.dazhihui.listener.IDataLoadingEventListener;
import com.android.dazhihui.listener.IDataParser;
import com.android.dazhihui.listener.INetworkClient;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.socket.SocketHandler;
import com.android.dazhihui.socket.TradeSocketHandler;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.KlineScreen;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class Network implements INetworkClient, NetListener {
	
	/**
	 * Filled from the part after the host in a trade address by setSerTradeIP; the market and
	 * dispatch ports are set outside the shown code.
	 */
	public static int sSerDDPort;
    public static int sSerHangPort;
	public static int sSerTradePort;
	/**
	 * Static, so blocking requests are shared by every instance; entries are matched by pipe index
	 * and only the head is checked for timeout.
	 */
	private static ArrayList<Request> mBlockingRequestMarket = new ArrayList<Request>();
	/**
	 * Trade blocking list, kept in strict FIFO order: only the head is ever unblocked or timed
	 * out.
	 */
	private static ArrayList<Request> mBlockingRequestTrade = new ArrayList<Request>();
	private static ArrayList<Request> mBlockingRequestWarning = new ArrayList<Request>();
	/**
	 * Picks the trade transport for server kind 2: values 1, 3 and 4 use the trade socket, and any
	 * other value uses HTTP.
	 */
	public static int        sGprsChoice         = 0;
	public static int        sServerChoice       = 0;
	public static String     sApn                = "";
	public static String     sProxy              = null;
	public static int        sPort               = 0;
	
	public static String     sSerHangIP          = "";
	public static String     sSerHangIP2         = "";
	public static String     sSerTradeIP         = "";
	public static String     sSerTradeIP2        = "";
	
	public static String sSerDDIP="";
	public static String sSerDDIP2="";
	
	public static int        sRequestLength      = 0;
	public static int        sResponseLength     = 0;
	
	
	
	/**
	 * Charset used to decode the JSON body of field 3004 responses.
	 */
	private static String    sCharsetName        = "UTF-8";
	
	/**
	 * Last market request sent over the socket; reconnection resends it on the new socket to
	 * restore the session.
	 */
	protected Request             socketFirstRequest     = null;
	/**
	 * Keyed by the screen id as a string, so each screen holds at most one auto request and a
	 * newer one replaces the older.
	 */
	protected Hashtable<String, Request> autoHash               = new Hashtable<String, Request>();				// 自动发送请求集合
	
	private WindowsManager        mWindowActivity;
	private WarningService		mWarningService;
	
	public HttpHandler            httpHandler            = null;											//行情请求
	public SocketHandler          socketHandler          = null;											//行情socket连接
	
	protected Request             socketFirstTradeRequest= null;											//交易请求
	public TradeSocketHandler     socketTradeHandler     = null;
	public HttpHandler            httpTradeHandler       = null;
	
	public SocketHandler          socketGThandler        = null;
	public Request                socketFirstGTRequest   = null;
	/**
	 * Wrapping counter behind getPipeIndex; it stays in 1..127 after the first call.
	 */
	private byte                  mPipeIndex              = 0;
	/**
	 * A set, so registering the same parser twice has no extra effect; iteration order is not
	 * defined.
	 */
	private Set<IDataParser> mParsers = new HashSet<IDataParser>();
	
	/**
	 * The market socket goes first: a timed-out head request counts as abnormal and skips the
	 * socket exception check, because timeoutMarket has already torn the socket down.
	 */
	private void checkMarketEvents() {
		boolean abnormal = false;
		synchronized (mBlockingRequestMarket) {
			if (!mBlockingRequestMarket.isEmpty()) {
				Request firstTask = mBlockingRequestMarket.get(0);
				if (firstTask.checkTimeOut()) {
					abnormal = true;
					// timeoutMarket clears the whole list, not only this request, so every pending
					// dialog is released together.
					timeoutMarket(mBlockingRequestMarket.get(0));
				}
			}
		}

		if (abnormal) {
			Exception e = new SendingFailedException("Send timeout");
			// The socket handler's exception queue is flushed inside scheduleNetworkReconnection,
			// so the same error is not seen again on the next pass.
			scheduleNetworkReconnection(e);
		} else {
			if (socketHandler != null) {
				Exception e = socketHandler.getException();
				if (e != null) {
					DiskFunctions.logTxt(">>>Network Exception: " + e
							+ e.getMessage());
					cleanUpMarketSocket();
					netException(e);
					
					scheduleNetworkReconnection(e);
				}
			}
		}
		
		// HTTP failures are only reported and cleaned up; they never start a socket reconnection.
		if (httpHandler != null) {
			Exception e = httpHandler.getException();
			if (e != null) {
				httpHandler.cleanup();
				netException(e);
			}
		}
	}
	
	private void checkTradeEvents() {
		
		// Trade errors are reported but never reconnect; the next sendRequest builds a new trade
		// socket if the old one is neither reading nor connecting.
		if (socketTradeHandler != null) {
			Exception e = socketTradeHandler.getException();
			if (e != null) {
				socketTradeHandler.cleanup();
				netException(e);
			}
		}
		if (httpTradeHandler != null) {
			Exception e = httpTradeHandler.getException();
			if (e != null) {
				httpTradeHandler.cleanup();
				netException(e);
			}
		}
		
		synchronized (mBlockingRequestTrade) {
			if (!mBlockingRequestTrade.isEmpty()) {
				Request firstTask = mBlockingRequestTrade.get(0);
				if (firstTask.checkTimeOut()) {
					timeoutTrade(mBlockingRequestTrade.get(0));
				}
			}
		}
	}
	
	/**
	 * Takes at most one response from each market handler per call. Socket responses release both
	 * the market and warning blocking lists, because warning requests share socketHandler.
	 */
	private void dispatchMarketResponse() {
		if (socketHandler != null) {
			Response responseData = socketHandler.getResponse();
			if (responseData != null) {
				completed(responseData);
				unblockMarketProtocol(responseData.getPipeIndex());
				unblockWarningProtocol(responseData.getPipeIndex());
			}
		}
		if (httpHandler != null) {
			Response responseData = httpHandler.getResponse();
			// HTTP responses with screen id 111111 are dropped here entirely: not completed and
			// not unblocked.
			if (responseData != null
					&& responseData.getScreenId() != 111111) {
				completed(responseData);
				unblockMarketProtocol(responseData.getPipeIndex());
			}
		}
	}
	
	private void dispatchTradeResponse() {
		if (socketTradeHandler != null) {
			Response responseData = socketTradeHandler.getResponse();
			if (responseData != null) {
				completed(responseData);
				// Trade responses unblock by command id, not by pipe index.
				unblockTradeProtocol(responseData.getCommId());
			}
		}
		if (httpTradeHandler != null) {
			Response responseData = httpTradeHandler.getResponse();
			if (responseData != null
					&& responseData.getScreenId() != 111111) {
				completed(responseData);
				unblockTradeProtocol(responseData.getCommId());
			}
		}
	}
	
	/**
	 * A byte overflows from 127 to -128, and the check turns that into 0. After 127 the next value
	 * is 0, and the call after that returns 1.
	 */
	private byte getPipeIndex() {
		mPipeIndex++;
		if (mPipeIndex < 0) {
			mPipeIndex = 0;
		}
		return mPipeIndex;
	}
	
	private void processLotteryResp(Response response) {
		// Handles a response whose only field is 3004. Byte 0 is a status flag (1 means failure)
		// and the remaining bytes are UTF-8 JSON.
		byte[] rawContent = response.hash.get("3004");
		if (rawContent == null || rawContent.length == 0) {
			Functions.logV("Protocol", "3004 invalid response:" + rawContent);
			
		} else {
			byte resopnseFlag = rawContent[0];
			if (resopnseFlag == 1) {
				Functions.logV("Protocol", ">>>3004 request failed. Resp flag="
						+ resopnseFlag);
				
			} else {
				// -- Successful response, parsing JSON
				Functions.logV("Protocol", ">>>3004 JSON content recved");
				String respJson = "";
				try {
					// Skips the flag byte: a 10-byte payload yields a 9-byte string starting at
					// offset 1.
					respJson = new String(rawContent, 1, rawContent.length - 1,
							sCharsetName);
				} catch (UnsupportedEncodingException exception) {
					exception.printStackTrace();
				}
				if (TextUtils.isEmpty(respJson)) {
					Functions.logV("Protocol", ">>>3004 empty response found");
					
				} else {
					// A full JSON parse is not done. The text after "header" is cut out up to the
					// first closing brace, so the colon must follow the key directly and the
					// header object must not contain nested objects.
					int headerPosition = respJson
							.indexOf("\"header\"");
					if (headerPosition != -1) {
						// skip the key and the following colon
						int respHdPosi = headerPosition + "\"header\"".length() + 1;
						int respHdEndPosi = respJson.indexOf("}",
								respHdPosi) + 1;
						String respString = respJson.substring(respHdPosi,
								respHdEndPosi);
						
						try {
							JSONObject jObject = new JSONObject(respString);
							int service_go = jObject
									.optInt("service");
							int type = jObject.optInt("type");
							// The type packs two parts: 3005 gives category 3 and action 5, and
							// the action is mapped to an OperationType.
							int category = type
									/ 1000;
							int action = type
									% 1000;
							OperationType type_execute = OperationType
									.fromTypeValue(action);
							String errorNo = jObject
									.optString("error");
							
							// The flag is true when an error code is present. An empty error, "0"
							// or "9" counts as success, so the flag is false for those.
							boolean respFlag = true;
							if (TextUtils.isEmpty(errorNo)
									|| errorNo.equals("0")
									|| errorNo.equals("9")) {
								respFlag = false;
							} else {
								Functions.Log(">> 3004 request error");
							}
							// Parsers receive the whole JSON text, not only the header.
							recvResponseJson(response.getSyncId(), service_go,
									category, type_execute, respFlag, respJson);
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	/**
	 * Used once the retry limit is reached: it drops the HTTP key, opens a fresh socket to the
	 * dispatch server and resends the bootstrap init request. Failures are swallowed silently.
	 */
	private void reconnectDispatchServer(){
		try {
				Globe.resetHttpKey();
				socketHandler = new SocketHandler(this);
				socketHandler
						.connectDD();
				Request request=BootstrapManager.getInstance().getInitRequest();
				socketHandler.sendRequest(request);
				Functions.Log(">>> re-send initialization packet 1000 now...");
		} catch (Exception e) {
		}
	}
	
	/**
	 * Replays socketFirstRequest on a new socket without touching the reconnect counter or the
	 * network-availability check.
	 */
	private void restoreConnectionImmediately() {
		socketHandler = new SocketHandler(this);
		socketHandler.connect();
		socketHandler.sendRequest(socketFirstRequest);
	}
	
	/**
	 * Blocking lists are cleared first, so no stale entry can time out again while the connection
	 * is rebuilt.
	 */
	private void scheduleNetworkReconnection(Exception e) {
		cleanupBlockingCheckList();
		if (socketHandler != null) {
			socketHandler.cleanupExceptionQueue();
		}
		if (!BootstrapManager.getInstance().isNetworkAvailable()) {
			Functions.Log("network statue is N/A, reconnection abort...");
		} else {
			BootstrapManager  bootStrapManager = BootstrapManager
					.getInstance();
			
			// At the limit, the network config and retry counter are reset and the dispatch server
			// is contacted; below it, the counter grows by one per attempt.
			if (bootStrapManager.isMaxReconnectTime()) {
				// -- Need reset network configuration.
				DiskFunctions
						.logTxt("重新请求调度 类名：Network，方法：scheduleNetworkReconnection 行情IP"
								+ sSerHangIP + "hasMaxRetryTime \n");

				bootStrapManager.resetNetConfig();
				bootStrapManager.resetSrvReconnectCount();
					reconnectDispatchServer();
			} else { // -- Haven't reached the max reconnect time, trying.
				DiskFunctions
						.logTxt("没有达到最大次数直接尝试重连 类名：Network，方法：scheduleNetworkReconnection 行情IP"
								+ sSerHangIP + " \n");

				if (bootStrapManager.isMaxReconnectTime() == false) {
					bootStrapManager.addSrvReconnectCount();
					 try {
						 	// The old socketHandler is replaced without cleanup here;
						 	// checkMarketEvents has already cleaned it up before calling in.
						 	socketHandler = new SocketHandler(this);
							socketHandler.connect();
							if(socketHandler!=null){
								// Requests still queued on the new handler are discarded, so that
								// only the session request is resent.
								socketHandler.cleanupNetworkQueue();
								socketHandler.sendRequest(socketFirstRequest);
							}
						} catch (Exception e1) {
						}
				}
			}
		}
	}
	
	/**
	 * Existing trade connections are torn down first, so the next trade request connects to the
	 * new address. Functions.getAdsPort splits the address: element 0 becomes sSerTradeIP2 and
	 * element 1 is parsed as the port, which throws NumberFormatException if it is not numeric.
	 */
	public static void setSerTradeIP(String serTradeIP) {
		BaseThread.getInstance().getNetWork().tradeCleanUp();
		sSerTradeIP = serTradeIP;
		String[]adsPort = Functions.getAdsPort(sSerTradeIP);
		sSerTradeIP2 = adsPort[0];
		sSerTradePort = Integer.parseInt(adsPort[1]);
	}
	
	public static void setSerTradeIPYunCaoPan(String address) {
		BaseThread.getInstance().getNetWork().tradeCleanUp();
    	// Globe.CloudAddr is only filled when empty, so the first address supplied stays in use
    	// and later arguments are ignored.
    	if(TextUtils.isEmpty(Globe.CloudAddr)){
    		Globe.CloudAddr = address;
    	}
    	sSerTradeIP =Globe.CloudAddr;
    	// With no address, the host and port keep their previous values.
    	if(!TextUtils.isEmpty(sSerTradeIP)){
    		String[]adsPort = Functions.getAdsPort(sSerTradeIP);
    		sSerTradeIP2 = adsPort[0];
    		sSerTradePort = Integer.parseInt(adsPort[1]);
    	}
	}
	
	
	/**
	 * Asks the system directly instead of trusting Globe.sNetAvailable; it returns false when
	 * there is no window to get the service from.
	 */
	private boolean testNetwork() {
		if (mWindowActivity != null) {
			ConnectivityManager mNetCM = (ConnectivityManager) mWindowActivity
					.getSystemService("connectivity");
			NetworkInfo[] info = mNetCM.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Releases all UI waiting state, then closes both market transports and reports through
	 * netException, so parsers see the timeout as an exception.
	 */
	private void timeoutMarket(Request request) {
		if (mWindowActivity != null) {
			mWindowActivity.dismissNetLoadingDialog();
			mWindowActivity.dismissFloatGressBar();
			if (mWindowActivity instanceof IDataLoadingEventListener) {
				((IDataLoadingEventListener) mWindowActivity)
						.loadDataComplete();
			}
		}
		// Called while checkMarketEvents holds the lock on this list.
		mBlockingRequestMarket.clear();
		Functions.Log(toString(), "timeout dissmiss dialog");
		Functions.Log("Network Block TimeOut", "" + request.getCommId()
				+ "PipeIndex:" + request.getPipeIndex() + " First PackId:"
				+ request.getDebugPackType());
		cleanUpMarketSocket();
		if (httpHandler != null) {
			httpHandler.cleanup();
		}
		netException(new Exception("Network Block TimeOut"));
	}
	
	private void timeoutTrade(Request request) {
		if (mWindowActivity != null) {
			mWindowActivity.dismissNetLoadingDialog();
		}
		mBlockingRequestTrade.clear();
		Functions.Log(toString(), "trade timeout dissmiss dialog");
		Functions.Log("Network Trade Block TimeOut CommID:",
				"" + request.getCommId());
		if (socketTradeHandler != null) {
			socketTradeHandler.cleanup();
		}
		if (httpTradeHandler != null) {
			httpTradeHandler.cleanup();
		}
		netException(new Exception("Network Block TimeOut"));
	}
	
	/**
	 * Does nothing while no window is set, so entries added then stay until a timeout or a
	 * cleanup. Only the first entry with the matching pipe index is removed.
	 */
	private void unblockMarketProtocol(int pipeIndex) {
		Functions.Log("Unblock PipeIndex:", "" + pipeIndex);
		if (mWindowActivity != null) {
			synchronized (mBlockingRequestMarket) {
				if (!mBlockingRequestMarket.isEmpty()) {
					int i = 0;
					boolean containProtocol = false;
					for (; i < mBlockingRequestMarket.size(); i++) {
						if (mBlockingRequestMarket.get(i).getPipeIndex() == pipeIndex) {
							containProtocol = true;
							break;
						}
					}
					if (containProtocol) {
						Functions.Log("done Unblock Market PipeIndex:", ""
								+ pipeIndex);
						mBlockingRequestMarket.remove(i);
						// The dialog is dismissed only when the last blocking request is released,
						// so overlapping requests keep one dialog up.
						if (mBlockingRequestMarket.isEmpty()) {
							mWindowActivity.dismissNetLoadingDialog();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Strict FIFO: a response whose command id differs from the head's leaves the list untouched,
	 * even if the id appears further down.
	 */
	private void unblockTradeProtocol(int commId) {
		Functions.Log("Unblock CommId:", "" + commId);
		if (mWindowActivity != null) {
			synchronized (mBlockingRequestTrade) {
				if (!mBlockingRequestTrade.isEmpty()
						&& mBlockingRequestTrade.get(0).getCommId() == commId) {
					Functions.Log("done Unblock Trade CommId:", "" + commId);
					mBlockingRequestTrade.remove(0);
					if (mBlockingRequestTrade.isEmpty()) {
						mWindowActivity.dismissNetLoadingDialog();
					}
				}
			}
		}
	}
	
	/**
	 * Unlike the market version this runs without a window, but the dialog is still dismissed only
	 * when a window exists.
	 */
	private void unblockWarningProtocol(int pipeIndex) {
		Functions.Log("UnblockWarning PipeIndex:", "" + pipeIndex);
		synchronized (mBlockingRequestWarning) {
			if (!mBlockingRequestWarning.isEmpty()) {
				int i = 0;
				boolean containProtocol = false;
				for (; i < mBlockingRequestWarning.size(); i++) {
					if (mBlockingRequestWarning.get(i).getPipeIndex() == pipeIndex) {
						containProtocol = true;
						break;
					}
				}
				if (containProtocol) {
					Functions.Log("done Unblock Market PipeIndex:", ""
							+ pipeIndex);
					mBlockingRequestWarning.remove(i);
					if (mBlockingRequestWarning.isEmpty()) {
						if (mWindowActivity != null) {
							mWindowActivity.dismissNetLoadingDialog();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Unlike marketCleanUp, this also drops trade transports and clears the market and warning
	 * blocking lists; the trade list is left as is.
	 */
	public void allCleanUp() {
		Functions.Log("Base@@@", "base socket(all) cleanup");
		if (socketHandler != null) {
			socketHandler.cleanup();
			socketHandler = null;
		}
		if (httpHandler != null) {
			httpHandler.cleanup();
			httpHandler = null;
		}
		tradeCleanUp();
		cleanupBlockingCheckList();
	}
	
	/** 更新所有自动请求的 live key */
	public void autoRequestChangeLiveKey() {
		// Each stored request refreshes its own live key; an exception thrown by any request stops
		// the remaining updates silently.
		try {
			Enumeration<String> iter = autoHash.keys();
			while (iter.hasMoreElements()) {
				String key = (String) iter.nextElement();
				Request cloneRequest = (Request) autoHash.get(key);
				cloneRequest.changeLiveKey();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Resends the auto request registered for the current screen without a dialog. With no window,
	 * the lookup throws, gets caught, and nothing happens.
	 */
	public void autoSend() {
		Functions.Log("Base@@@", "auto send");
		Request suidRequest = null;
		try {
			Log.e("Base@@", "" + mWindowActivity.getScreenId());
			suidRequest = (Request) autoHash.get("" + mWindowActivity.getScreenId());
		} catch (Exception e) {
		}
		if (suidRequest != null) {
			sendMarketRequest(suidRequest, false);
		}
		if (suidRequest == null) {
			if (mWindowActivity != null) {
				mWindowActivity.dismissFloatGressBar();
			}
		}
	}

	/**
	 * Reads only the global flag; sendMarketRequest calls testNetwork to refresh it when it is
	 * false.
	 */
	public boolean checkNet() {
		return Globe.sNetAvailable;
	}
	
	public void checkNetEvent() {
		checkMarketEvents();
		checkTradeEvents();
	}

	/**
	 * Closes the socket but keeps the handler object, so later sends reuse it and reconnect when
	 * it is neither reading nor connecting.
	 */
	public void cleanUpMarketSocket() {
		if (socketHandler != null) {
			socketHandler.cleanup();
		}
	}
	
	public void cleanupBlockingCheckList() {
		synchronized (mBlockingRequestMarket) {
			mBlockingRequestMarket.clear();
		}
		synchronized (mBlockingRequestWarning) {
			mBlockingRequestWarning.clear();
		}
	}
	
	/**
	 * Bootstrap and home-page managers see the response first, except when its trade request id is
	 * 111111.
	 */
	public void completed(Response response) {
		if (response != null && response.getTradeRequestId() != 111111) {
			try {
				BootstrapManager.getInstance().httpCompleted(response);
				HomePageDataManager.get().httpCompleted(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mWindowActivity != null) {
			mWindowActivity.dismissFloatGressBar();
			if (response != null) {
				try {
					// Order matters: the window's Base hook, then httpCompleted (skipped for trade
					// id 111111), then Later, then the parsers.
					mWindowActivity.httpCompleted_Base(response);
					if(response.getTradeRequestId()!=111111){
						mWindowActivity.httpCompleted(response);
					}
					mWindowActivity.httpCompleted_Later(response);
					// A response made up of field 3004 alone takes the JSON path. Otherwise each
					// key is parsed as an integer field id, and a key that is not numeric throws
					// and dismisses the loading dialog.
					if (response.hash.size() == 1 && response.hash.get("3004") != null) {
						processLotteryResp(response);
					} else {
						Set<String> set = response.hash.keySet();
						for (String field : set) {
							recvResponse(response.getSyncId(),
									Integer.parseInt(field),
									(byte[]) response.hash.get(field));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					mWindowActivity.dismissNetLoadingDialog();
				}
			}
			// Runs even when the response is null.
			mWindowActivity.resetFlashIndex();
		} else if (mWarningService != null) {
			try {
				mWarningService.httpCompleted(response);
			} catch (Exception e) {
			}
		}
	}
	
	public void delAutoRequest(int screenId) {
		autoHash.remove("" + screenId);
	}
	
	public void delAutoRequest(Request request) {
		if (request != null) {
			autoHash.remove("" + request.getScreenId());
		}
	}
	
	public void dispatchResponse() {
		dispatchMarketResponse();
		dispatchTradeResponse();
	}
	
	public Hashtable<String, Request> getAutoHash() {
		return autoHash;
	}
	
	public WindowsManager getCurWindow() {
		return mWindowActivity;
	}
	
	/**
	 * Reacts only to exceptions with a null message while a BrowserScreen is shown: it opens
	 * WarnActivity with type 1 and closes the browser.
	 */
	public void httpException_Base(Exception e) {
		if (e.getMessage() == null) {
			if (mWindowActivity != null
					&& mWindowActivity instanceof BrowserScreen) {
				Intent intent = new Intent();
				intent.setClass(mWindowActivity, WarnActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				mWindowActivity.startActivity(intent);
				mWindowActivity.finish();
			}
		}
	}
	
	/**
	 * Drops both market transports but leaves the blocking lists, so pending market dialogs can
	 * still time out.
	 */
	public void marketCleanUp() {
		if (socketHandler != null) {
			socketHandler.cleanup();
			socketHandler = null;
		}
		if (httpHandler != null) {
			httpHandler.cleanup();
			httpHandler = null;
		}
	}
	
	/**
	 * All UI steps sit in one try block, so an exception in the window's handler stops the
	 * bootstrap and parser notifications; the KlineScreen read flag is still reset in finally.
	 */
	@Override
	public void netException(Exception e) {
		Functions.Log("netexception", e.toString());
		if (mWindowActivity != null) {
			try {
				mWindowActivity.dismissNetLoadingDialog();
				mWindowActivity.dismissFloatGressBar();
				if (mWindowActivity instanceof IDataLoadingEventListener) {
					((IDataLoadingEventListener) mWindowActivity)
							.loadDataComplete();
				}
				Functions.Log(toString(), "exception dissmiss dialog");
				Functions.Log(toString(), "netError");
				httpException_Base(e);
				mWindowActivity.httpException(e);
				BootstrapManager.getInstance().httpException(e);
				processNetworkException(e);
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				if (mWindowActivity instanceof KlineScreen) {
					((KlineScreen) mWindowActivity).setReadData(false);
				}
			}
			mWindowActivity.resetFlashIndex();
		}
	}
	
	@Override
	public void processNetworkException(Exception e) {
		// Each registered parser is told about the failure; none can stop the others.
		for(IDataParser parser: mParsers){
			if (parser != null) {
				parser.processException(e);
			}
		}
	}
	
	@Override
	public void recvResponse(long syncId, int field, byte[] rawData) {
		// Every parser sees every field and must ignore fields it does not own.
		for(IDataParser parser: mParsers){
			if (parser != null) {
				parser.parse(syncId, field, rawData);
			}
		}
	}
	
	
	@Override
	public void recvResponseJson(long syncId, int service, int category,
			OperationType type, boolean responseFlag, String response) {
		for(IDataParser parser: mParsers){
			if (parser != null) {
				parser.parseJson(syncId, service, category, type, responseFlag,
						response);
			}
		}
	}
	
	@Override
	public void registerResultListener(IDataParser listener) {
		if (listener != null) {
			mParsers.add(listener);
		}
	}
	
	/**
	 * Reuses the market HTTP handler without checking network state or adding a blocking entry.
	 */
	public void sendHttpWarnRequest(Request request) {
		if (httpHandler == null) {
			httpHandler = new HttpHandler(this);
		}
		Functions.Log("Base@@@", "httpHandler send");
		httpHandler.sendRequest(request);
	}
	
	@Override
	public void sendHttpWebRequest(HttpWebPacket httpWebPacket) {
		// The web packet's URL and request id become a market request, sent without a dialog.
		Request request = new Request(httpWebPacket.getURL(),
				httpWebPacket.getRequestID(),
				255);
		sendMarketRequest(request, false);
	}
	
	@Override
	public void sendMarketRawRequest(StructRequest structRequest, long syncId,boolean showDialog) {
		Request request = new Request(structRequest);
		Vector<UserPacketStatistic> userFieldsModelVector = structRequest
				.getPacketStatisticVector();
		// Packet statistics are copied from the struct request; with none, a single 3004 entry
		// with value "0" is added.
		if (userFieldsModelVector != null
				&& userFieldsModelVector.size() > 0) {
			for (int i = 0; i < userFieldsModelVector.size(); i++) {
				request.addPacketStatisticItem(userFieldsModelVector.get(i));
			}
		} else {
			request.addPacketStatisticItem(new UserPacketStatistic(
					String.valueOf(3004),
					"0"));
		}
		// The sync id lets parsers match responses carried back through recvResponse or
		// recvResponseJson.
		request.setSyncId(syncId);
		sendMarketRequest(request, showDialog);
	}
	
	public void sendMarketRequest(Request request, boolean showDialog) {
		// While the flag says offline, the request is never sent. If the system reports a
		// connected network, the flag is set again and the whole client state is rebuilt through
		// BaseThread and BootstrapManager; if that init fails, the warning service is restarted.
		if (!checkNet()) {
			if (mWindowActivity != null) {
				mWindowActivity.dismissNetLoadingDialog();
				if (showDialog) {
					mWindowActivity.showToast(R.string.network_exception);
				}
			}
			if (testNetwork()) {
				Globe.sNetAvailable = true;
				WarningService.stopService(mWindowActivity
						.getApplicationContext());
				BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
				BaseThread.getInstance().notifyLoadingComplete();
				BaseThread.getInstance().removeHandler();
				BaseThread.getInstance().resetClientStates();
				BaseThread.getInstance().makePostingMsgServiceReady();
				BaseThread.getInstance().getNetWork().cleanUpMarketSocket();
				
				try {
						BootstrapManager.getInstance().initNet();
						BootstrapManager.getInstance().checkConnectionToDispatchSrv();
				} catch (Exception e) {
					e.printStackTrace();
					WarningService.startService(mWindowActivity.getApplicationContext());
				}
			}
		} else {
			// Server kind 0 goes over the socket and becomes the request replayed on reconnection;
			// every other kind goes over HTTP.
			if (request.getServerKind() == 0) {
				this.socketFirstRequest = request;
				if (socketHandler == null) {
					socketHandler = new SocketHandler(this);
					socketHandler.connect();
				} else if(!socketHandler.isActiveReading() && !socketHandler.isConnecting()){
					socketHandler.connect();
				}
				socketHandler.sendRequest(request);
			} else {
				if (httpHandler == null) {
					httpHandler = new HttpHandler(this);
				}
				Functions.Log("Base@@@", "httpHandler send");
				httpHandler.sendRequest(request);
			}
				
			// A pipe index of -1 means none has been assigned yet; an existing index is kept, so a
			// resend matches the same blocking entry.
			if (request.getPipeIndex() == -1) {
				request.setPipeIndex(getPipeIndex());
			}
			Functions.Log("Send PipeIndex:", "" + request.getPipeIndex());
			// Only requests that show a dialog are tracked for blocking and timeout.
			if (showDialog) {
				if (mWindowActivity != null) {
					mWindowActivity.showNetLoadingDialog();
				}
				synchronized (mBlockingRequestMarket) {
					Functions.Log("Blocking PipeIndex:", ""
							+ request.getPipeIndex());
					mBlockingRequestMarket.add(request);
					
				}
			}
		}

	}
	
	/** 发送交易请求 */
	public void sendRequest(Request request, int commID, boolean blocking) {
		// Trade send: when offline, the only effect is feedback to the window. Blocking requests
		// go into the trade FIFO before they are sent.
		if (!checkNet()) {
			if (mWindowActivity != null) {
				mWindowActivity.dismissNetLoadingDialog();
				if (blocking) {
					mWindowActivity.showToast(R.string.network_exception);
				}
			}
		} else {
			if (blocking) {
				mWindowActivity.showNetLoadingDialog();
				synchronized (mBlockingRequestTrade) {
					Functions.Log("Blocking Protocol:", "" + request.getCommId());
					mBlockingRequestTrade.add(request);
					if (mBlockingRequestTrade.size() == 1) {
						mWindowActivity.showNetLoadingDialog();
					}
				}
			}
			// Kind 2 uses the trade socket when sGprsChoice is 1, 3 or 4, and HTTP otherwise; kind
			// 1 always uses HTTP; other kinds are not sent.
			if (request.getServerKind() == 2) {
				if (sGprsChoice == 1
						|| sGprsChoice == 4
						|| sGprsChoice == 3) {
					// The command id travels on the request, so the response can release the
					// matching head of the trade list.
					request.setTradeRequestId(commID);
					this.socketFirstTradeRequest = request;
					
					if (socketTradeHandler == null
							|| (!socketTradeHandler.isActiveReading() && !socketTradeHandler
									.isConnecting())) {
						Functions.Log("Base@@@", "socketTradeHandler new");
						socketTradeHandler = new TradeSocketHandler(this,
								1);
						socketTradeHandler.connect();
					}
					Functions.Log("Base@@@", "socketTradeHandler sendData");
					socketTradeHandler.sendRequest(request);
				} else {
					request.setTradeRequestId(commID);
					if (httpTradeHandler == null) {
						httpTradeHandler = new HttpHandler(this);
					}
					httpTradeHandler.sendRequest(request, commID);
				}
			} else if (request.getServerKind() == 1) {
				if (httpTradeHandler == null) {
					httpTradeHandler = new HttpHandler(this);
				}
				httpTradeHandler.sendRequest(request, commID);
			}
		}
	}
	
	/**
	 * Warning requests share socketHandler with market traffic and skip the checkNet test. They
	 * are tracked for blocking only when a window is present.
	 */
	public void sendWarningRequest(Request request, boolean isblocking) {
		if (socketHandler == null
				|| (!socketHandler.isActiveReading() && !socketHandler
						.isConnecting())) {
			Functions.Log("Base@@@", "socketWarningHandler new");
			socketHandler = new SocketHandler(this);
			socketHandler.connect();
		}
		Functions.Log("Base@@@", "socketWarningHandler sendData");
		socketHandler.sendRequest(request);
		if (request.getPipeIndex() == -1) {
			request.setPipeIndex(getPipeIndex());
		}
		Functions.Log("Send PipeIndex:", "" + request.getPipeIndex());
		if (isblocking && mWindowActivity != null) {
			mWindowActivity.showNetLoadingDialog();
			synchronized (mBlockingRequestWarning) {
				Functions.Log("Blocking PipeIndex:", ""
						+ request.getPipeIndex());
				mBlockingRequestWarning.add(request);
			}
		}
	}
	
	/** Tag request for automatic sending.*/
	public void setAutoRequest(Request request) {
		// Replaces any auto request already stored for the same screen id.
		if (request != null) {
			autoHash.put("" + request.getScreenId(), request);
		}
	}
	
	public void setCurrentService(WarningService warningservice) {
		mWarningService = warningservice;
	}
	
	/**
	 * A null window switches completed() to the warning-service path and turns off market
	 * unblocking.
	 */
	public void setCurrentWindow(WindowsManager activity) {
		mWindowActivity = activity;
	}
	
	public void tradeCleanUp() {
		if (socketTradeHandler != null) {
			socketTradeHandler.cleanup();
			socketTradeHandler = null;
		}
		if (httpTradeHandler != null) {
			httpTradeHandler.cleanup();
			httpTradeHandler = null;
		}
	}
	
	/**
	 * Removing a parser that was never registered is harmless.
	 */
	@Override
	public void unregisterResultListener(IDataParser listener) {
		if (listener != null) {
			Functions.Log(">>> remove Result listener : " + listener.toString());
			mParsers.remove(listener);
		}
	}
}
