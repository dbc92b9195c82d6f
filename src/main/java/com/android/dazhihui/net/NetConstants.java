/*
 * Gathers shared network settings as interface constants: a web root and path pieces, dispatch
 * server addresses, packet frame marker bytes, server and connection kind codes, length-type codes
 * for packet arrays and timeouts, plus nested groups for socket and HTTP use.
 */
package com.android.dazhihui.net;

public interface NetConstants {

	public final static String WEB_REQUEST_ROOT = "http://web.example/";
	// =======服务器数据=======
	public final static String KLINE_REQUEST_SEGMENT = "/wap/data/ipad/stock/";
	public final static String KLINE_BASIC_URL = "/f10/F10_Jbm.json";
	public final static String KLINE_DATA_URL = "/f10/F10_Sjm.json";

	// 服务器ip，端口
	public final static String[] HTTP_SERVER = new String[] {
			"203.0.113.1:12346",
			"203.0.113.2:12346",
			"203.0.113.3:12346",
			"203.0.113.4:12346" };

	/**
	 * NetFirstInit and NetUtil accept a packet record only when its first byte is START_FLAG or
	 * OTHER_FLAG, and finish the packet when they read END_FLAG.
	 */
	public final static byte START_FLAG = 0x7B;// 起始标志位 {
	public final static byte OTHER_FLAG = 0x3a; // 行情服务器返回的起始标志位
	public final static byte START_WARNING_FLAG = 0x00;// 预警结构中开头正常的包格式略有不同
	public final static byte END_FLAG = 0x7D; // }

	// ---------------------服务器链接类型------------------
	public final static int SERVER_KIND_MARKET = 0; // 行情服务器
	public final static int SERVER_KIND_TRADE_MARKET = 1; // 交易位置
	public final static int SERVER_KIND_TRADE = 2; // 交易服务器

	public final static int SERVER_KIND_MESSAGE = 3; // 消息服务器
	public final static int SERVER_KIND_UPDATE = 4; // 更新服务器
	

	public final static int CONNECT_CMNET = 1;
	public final static int CONNECT_CMWAP = 2;
	public final static int CONNECT_CTWAP = 3;
	public final static int CONNECT_WIFI = 4;

	// ----------------包的结构数据类型，所占字节数-----------------
	public final static int STRUCT_LENGTH_SHORT = 0;
	/**
	 * STRUCT_LENGTH_INT is chosen when bit 3 (0x08) of a packet's attribute word is set; otherwise
	 * array lengths are read as STRUCT_LENGTH_SHORT.
	 */
	public final static int STRUCT_LENGTH_INT = 1;

	/**
	 * PROTOCOL_TIMEOUT is twice PACKET_BACK_TIMEOUT, so a single late reply times out before the
	 * link is treated as broken.
	 */
	public static final int PACKET_BACK_TIMEOUT = 20000;// 包响应超时
	public static final int PROTOCOL_TIMEOUT = 40000;// 通信中断超时
	public static final int SLEEP_TIME_MILLIS_NET = 20;

	/**
	 * 主要是socket使用
	 * 
	 */
	public interface SocketConstants {

		// 接收缓冲区大小
		public static final int RECEIVE_BUFFER_SIZE = 10 * 1024;
		// 发送缓冲区大小
		public static final int SEND_BUFFER_SIZE = 1024;// 发送长度固定，用多少申请多少
		// 发送，接受数据类
		public static final int HANDLER_TYPE_HQ = 0;
		public static final int HANDLER_TYPE_TRADE = 1;
		public static final int HANDLER_TYPE_WARNING = 2;

		/**
		 * Available is zero while the two not-ready states are negative, so a sign check separates
		 * them.
		 */
		public static final int STATE_AVAILABLE = 0;
		public static final int STATE_CONNECTING = -1;
		public static final int STATE_UNAVAILABLE = -2;

		/**
		 * STATE_READING_WRITING equals STATE_READING plus STATE_WRITING (2 + 4 = 6), so these
		 * states combine like bit flags.
		 */
		public static final int STATE_READING = 2;
		public static final int STATE_WRITING = 4;
		public static final int STATE_READING_WRITING = 6;
		// 发送类型
		public final static int TYPE_WMLC = 1;
		public final static int TYPE_GAME_PACK = 2;
		// IO 失败异常
		public static final String EXCEPTION_PACKAGE_ILLEGIMATE = "PACKAGE_ILLEGIMATE";
		public static final String EXCEPTION_SOCKET_TIMEOUT = "SOCKET_TIMEOUT";
		public static final String EXCEPTION_SOCKET_CONN_TIMEOUT = "EXCEPTION_SOCKET_CONN_TIMEOUT";
		public static final String EXCEPTION_SOCKET_SENDDATA_EXCEPTION = "EXCEPTION_SOCKET_SENDDATA_EXCEPTION";
		// 读socket超时
		public static final String EXCEPTION_SOCKET_READ_TIMEOUT = "SOCKET_TIMEOUT";
		public static final String EXCEPTION_SOCKET_ABNORMITY = "SOCKET_ABNORMITY";
	}

	/**
	 * 主要是http使用
	 * 
	 */
	public interface HttpConstants {
		/**
		 * NetUtil.readResponseHttp reads replies in chunks of this size, 2048 bytes.
		 */
		int BUFFER_SIZE = 2 * 1024;
		long MONITOR_INTERVAL = 100;// 网络状态检测间隔
		/**
		 * makeHttpConnectionFirst falls back to this port when the proxy port is not positive.
		 */
		int DEFAULT_PORT = 80;// 通信端口
		/**
		 * Used by makeHttpConnectionFirst as the HTTP connect timeout.
		 */
		int DEFAULT_OVERTIME_MILLIS = 10000;// http默认超时
	}
}
