/*
 * Request body whose values are all kept as strings: the numeric type and page are converted with
 * String.valueOf, and stocks stays empty unless the five-argument constructor supplies it.
 */
package com.android.dazhihui.vo.news;

public class BodyField extends FieldBase {
	private String type = "";
	private String mac = "";
	private String user = "";
	private String page = "0";
	private String stocks = "";

	public BodyField(int type, String mac, String user, int page) {
		this.type = String.valueOf(type);
		this.mac = mac;
		this.user = user;
		this.page = String.valueOf(page);
	}

	public BodyField(int type, String mac, String user, int page, String stocks) {
		this.type = String.valueOf(type);
		this.mac = mac;
		this.user = user;
		this.page = String.valueOf(page);
		this.stocks = stocks;
	}

	public String getType() {
		return type;
	}
}
