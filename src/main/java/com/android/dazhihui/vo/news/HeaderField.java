/*
 * Request header values kept as strings, with client defaulting to "2" and apiVersion to "1.0".
 */
package com.android.dazhihui.vo.news;

import com.android.dazhihui.Globe;

public class HeaderField extends FieldBase {

	private String service = "";// 业务ID
	private String channelNum = "";// 频道号
	private String client = "2";// 客户端类型
	private String clientVersion = "";// 客户端版本号
	private String apiVersion = "1.0";

	public HeaderField(int service) {
		this.service = String.valueOf(service);
	}

	public HeaderField(int service, String channelNum) {
		this.service = String.valueOf(service);
		this.channelNum = channelNum;
		// Only this constructor copies Globe.version into clientVersion; the one-argument form
		// leaves it empty.
		this.clientVersion = Globe.version;
	}
}
