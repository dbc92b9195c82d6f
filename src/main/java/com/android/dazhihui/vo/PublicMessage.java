package com.android.dazhihui.vo;

/**
 * A public announcement about one of the user's stocks: the stock, the time and the text.
 */
public class PublicMessage {
	private String stockCode;
	private String stockName;
	private String time;
	private String message;

	public String getStockCode() {
		return stockCode;
	}

	public String getStockName() {
		return stockName;
	}

	public String getTime() {
		return time;
	}

	public String getMessage() {
		return message;
	}
}
