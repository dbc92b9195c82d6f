package com.android.dazhihui.view.market.data;

/**
 * One point of the minute chart of the quote page: time (hhmm), price, average price and volume.
 */
public class MinuteData {
	public int time;
	public int price;
	public int avgPrice;
	public int volume;
}
