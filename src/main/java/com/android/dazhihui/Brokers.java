package com.android.dazhihui;

/**
 * 股票池行情请求的编号：requestQuoteID 为最近一次发出的，curRequestQuoteID 为当前有效的（-1 为无）。
 */
public class Brokers {
	public static int requestQuoteID = -1;
	public static int curRequestQuoteID = -1;
}
