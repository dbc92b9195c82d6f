/*
 * Singleton facade over the network: getClient, getTradeSession and getConnection all return this
 * same instance. Every operation is forwarded to the Network that BaseThread's singleton returns,
 * which is fetched again on each call.
 */
package com.android.dazhihui;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;

/**
 * 网络入口：客户端、交易会话与行情连接都由 BaseThread 的 Network 承担。
 */
public class NetworkManager {
	private static final NetworkManager sInstance = new NetworkManager();

	public static NetworkManager getInstance() {
		return sInstance;
	}

	private Network network() {
		return BaseThread.getInstance().getNetWork();
	}

	public NetworkManager getClient() {
		return this;
	}

	public NetworkManager getTradeSession() {
		return this;
	}

	public NetworkManager getConnection() {
		return this;
	}

	/** 切换服务器后断开交易连接，下次请求时按新地址重连。 */
	public void reset() {
		network().tradeCleanUp();
	}

	/** 直接经行情连接发送，不设为自动刷新请求。 */
	public void send(Request request, boolean showDialog) {
		network().sendMarketRequest(request, showDialog);
	}
}
