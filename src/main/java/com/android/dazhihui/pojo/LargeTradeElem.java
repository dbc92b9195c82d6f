/*
 * Plain value object for one trade record: a time string, an amount string and an int type. The
 * values are set through the three-argument constructor or the setters and are stored unchanged.
 */
package com.android.dazhihui.pojo;

public class LargeTradeElem {

	private String mTime;
	private String mNum;
	private int mType;

	public LargeTradeElem() {

	}

	public LargeTradeElem(String time, String num, int type) {
		mTime = time;
		mNum = num;
		mType = type;
	}

	public String getNum() {
		return mNum;
	}

	public String getTime() {
		return mTime;
	}

	public int getType() {
		return mType;
	}

	public void setNum(String num) {
		mNum = num;
	}

	public void setTime(String time) {
		mTime = time;
	}

	public void setType(int type) {
		mType = type;
	}

}
