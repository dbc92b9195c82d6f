/*
 * Opens one socket connection on its own thread for a SocketHandler, then starts the reader
 * handler on a separate thread if the connection succeeds. The reader's isTradeHandler() decides
 * two things: whether a SocketClientTrade or a SocketClient is built, and which Network address it
 * connects to (trade, dispatch or quote). All results go back through the owner's fields:
 * mSocketClient, mSocketState, isActiveReading, connectThread and mIsConnecting. The owner must
 * set mIsConnecting to true before start(), or run() does nothing.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;

class SocketConnectThread extends Thread{
	/**
	 * Receives the new client and the resulting state; reader picks the client type and is the
	 * Runnable started once connected.
	 */
	final SocketHandler owner;
	SocketHandler reader=null;
	/* When set, a non-trade handler connects to the dispatch server instead of the quote server */
	boolean useDispatch = false;
	/**
	 * Leaves useDispatch false, so a non-trade reader connects to the quote address.
	 */
	public SocketConnectThread(SocketHandler s ,SocketHandler h){
		owner=s;
		reader = h;
	}
	
	public SocketConnectThread(SocketHandler s ,SocketHandler h,boolean useDispatch){
		owner=s;
		this.useDispatch = useDispatch;
		reader = h;
	}
	@Override
	public void run() {
		// If mIsConnecting was cleared before this thread ran, no owner field is touched.
		if (!owner.mIsConnecting)
			return;
		/* Attempt Socket connection */
		
		try {
			// Nulled first so that if a constructor below throws, the owner holds no earlier
			// client.
			owner.mSocketClient = null;
			if(reader.isTradeHandler()){
				owner.mSocketClient = new SocketClientTrade();
				owner.mSocketClient.setConnectingFlag(true);
			}else{
				owner.mSocketClient = new SocketClient();
				owner.mSocketClient.setConnectingFlag(true);
			}
			
			// Trade readers use sSerTradeIP2; other readers use sSerDDIP2 when useDispatch is set
			// and sSerHangIP2 otherwise.
			if(!reader.isTradeHandler()){
				if(useDispatch){
					owner.mSocketClient.connect(Network.sSerDDIP2, Network.sSerDDPort);
					DiskFunctions.logTxt("开始建立 调度 socke连接 类名：ConnectThread，方法：connect 调度IP"+Network.sSerDDIP+"\n");
				}else{
					owner.mSocketClient.connect(Network.sSerHangIP2, Network.sSerHangPort);
					DiskFunctions.logTxt("开始建立 行情 socke连接 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
				}
			}else{
				owner.mSocketClient.connect(Network.sSerTradeIP2, Network.sSerTradePort);
				DiskFunctions.logTxt("开始建立 委托 socke连接 类名：ConnectThread，方法：connect 委托IP"+Network.sSerTradeIP+"\n");
			}
			Functions.Log("Now end connect");
			// Only -1 becomes 0; for example, -1 plus a normal return from connect gives 0 and the
			// reader starts below, while any other earlier value goes to the failure branch.
			if (owner.mSocketState == -1) {
				Functions.Log("Now Available");
				owner.mSocketState = 0;
			}
		} catch (Exception e) {

			// Any exception while building or connecting sets the state to -2, reports it to the
			// owner, clears mIsConnecting and returns before the reader is started.
			DiskFunctions.logTxt("建立socke连接发生异常 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
			owner.mSocketState = -2;
			owner.trackException(e, "EXCEPTION_SOCKET_CONN_TIMEOUT");
			Functions.Log("Socket Connect Failed!");
			owner.mIsConnecting = false;
			return;
		}
		Functions.Log("socketState = " + owner.mSocketState);
		if (owner.mSocketState == 0) {
			/* Start reading thread */
			owner.isActiveReading = true;
			{
				new Thread(reader).start();
				Functions.Log("Socket Connect OK.");
				if(!reader.isTradeHandler()){
					if(useDispatch){
						DiskFunctions.logTxt("建立调度socke连接成功 类名：ConnectThread，方法：connect 调度IP"+Network.sSerDDIP+"\n");
					}else{
						DiskFunctions.logTxt("建立行情socke连接成功 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
					}
				}else{
					DiskFunctions.logTxt("建立委托socke连接成功 类名：ConnectThread，方法：connect 委托IP"+Network.sSerTradeIP+"\n");
				}
			}
		} else {
			Functions.Log("Socket Connect Failed.");
			DiskFunctions.logTxt("建立socke连接失败（超时） 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
		}
		// Reached on both success and timeout; mIsConnecting must be set true again before another
		// connect thread's run() does anything.
		owner.connectThread = null;
		owner.mIsConnecting = false;

		Functions.Log(">>> ConnectThread exiting...");
	}
	
	
}
