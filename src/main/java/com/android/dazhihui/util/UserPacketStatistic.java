/*
 * Holds one packet statistic as strings. copy returns a new instance with all five fields equal,
 * so changing the copy's fields leaves the original unchanged.
 */
package com.android.dazhihui.util;

/**
 * 一条收发包统计：协议号、子协议号，发送/接收时由网络层填入时间、流水号与方向（"0" 发送，"1" 接收）。
 */
public class UserPacketStatistic {
	public String time = "";
	public String telid = "";
	public String protocol;
	public String subProtocol;
	public String type = "";

	public UserPacketStatistic(String protocol, String subProtocol) {
		this.protocol = protocol;
		this.subProtocol = subProtocol;
	}

	public UserPacketStatistic copy() {
		UserPacketStatistic p = new UserPacketStatistic(protocol, subProtocol);
		p.time = time;
		p.telid = telid;
		p.type = type;
		return p;
	}
}
