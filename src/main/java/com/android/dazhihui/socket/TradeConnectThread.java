/*
 * Connects a TradeSocketHandler on its own thread and starts the reader handler on a new thread
 * when the state reaches 0, without the dispatch option. Results go back through the owner's
 * mSocketClient, mSocketState, isActiveReading, connectThread and mIsConnecting. The owner must
 * set mIsConnecting to true before start().
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;

class TradeConnectThread extends Thread{
	final TradeSocketHandler owner;
	TradeSocketHandler reader=null;
	public TradeConnectThread(TradeSocketHandler s ,TradeSocketHandler h){
		owner=s;
		reader = h;
	}
	@Override
	public void run() {
		// Returns at once, leaving owner fields untouched, if connecting was cancelled before this
		// ran.
		if (!owner.mIsConnecting)
			return;
		/* Attempt Socket connection */
		
		try {
			// Nulled first so a throwing constructor leaves no earlier client on the owner.
			owner.mSocketClient = null;
			if(reader.isTradeHandler()){
				owner.mSocketClient = new SocketClientTrade();
				owner.mSocketClient.setConnectingFlag(true);
			}else{
				owner.mSocketClient = new SocketClient();
				owner.mSocketClient.setConnectingFlag(true);
			}
			// Trade readers connect to sSerTradeIP2; any other reader connects to sSerHangIP2.
			if(!reader.isTradeHandler()){
				owner.mSocketClient.connect(Network.sSerHangIP2, Network.sSerHangPort);
				DiskFunctions.logTxt("开始建立 行情 socke连接 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
			}else{
				owner.mSocketClient.connect(Network.sSerTradeIP2, Network.sSerTradePort);
				DiskFunctions.logTxt("开始建立 委托 socke连接 类名：ConnectThread，方法：connect 委托IP"+Network.sSerTradeIP+"\n");
			}
			Functions.Log("Now end connect");
			// Only -1 is promoted to 0; any other earlier value skips starting the reader and logs
			// failure.
			if (owner.mSocketState == -1) {
				Functions.Log("Now Available");
				owner.mSocketState = 0;
			}
		} catch (Exception e) {

			// On any exception the state becomes -2, mIsConnecting is cleared and run() returns
			// before the reader starts.
			DiskFunctions.logTxt("建立委托socke连接发生异常 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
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
					DiskFunctions.logTxt("建立行情socke连接成功 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
				}else{
					DiskFunctions.logTxt("建立委托socke连接成功 类名：ConnectThread，方法：connect 委托IP"+Network.sSerTradeIP+"\n");
				}
			}
		} else {
			Functions.Log("Socket Connect Failed.");
			DiskFunctions.logTxt("建立socke连接失败（超时） 类名：ConnectThread，方法：connect 行情IP"+Network.sSerHangIP+"\n");
		}
		// Runs on both success and timeout, so a later attempt needs mIsConnecting set true again.
		owner.connectThread = null;
		owner.mIsConnecting = false;

		Functions.Log(">>> ConnectThread exiting...");
	}
	
	
}
