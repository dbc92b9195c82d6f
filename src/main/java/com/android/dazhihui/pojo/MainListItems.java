/*
 * Row data for a stock list: a name, a code, three text cells with a color for each, and a
 * direction flag. Cells and colors are stored as given. setFlag reduces any int to one of the
 * three FLAG constants by its sign.
 */
package com.android.dazhihui.pojo;

public class MainListItems {

	/**
	 * These three values are the only ones setFlag ever stores.
	 */
	public static final int FLAG_UP = 1;
	public static final int FLAG_JUST = 0;
	public static final int FLAG_DOWN = -1;

	private String mStockName;
	private String mStockCode;
	private String mTv1;
	private String mTv2;
	private String mTv3;

	/**
	 * Colors default to 0 until set; the five-argument constructor sets only the text fields.
	 */
	private int mColor1;
	private int mColor2;
	private int mColor3;

	/**
	 * Stays 0, equal to FLAG_JUST, until setFlag is called.
	 */
	private int flag;

	public MainListItems() {
		super();

	}

	public MainListItems(String stockName, String stockCode, String tv1,
			String tv2, String tv3) {
		super();
		mStockName = stockName;
		mStockCode = stockCode;
		mTv1 = tv1;
		mTv2 = tv2;
		mTv3 = tv3;
	}

	public int getColor1() {
		return mColor1;
	}

	public int getColor2() {
		return mColor2;
	}

	public int getColor3() {
		return mColor3;
	}

	public int getFlag() {
		return flag;
	}

	public String getmStockCode() {
		return mStockCode;
	}

	public String getmStockName() {
		return mStockName;
	}

	public String getmTv1() {
		return mTv1;
	}

	public String getmTv2() {
		return mTv2;
	}

	public String getmTv3() {
		return mTv3;
	}

	public void setColor1(int color1) {
		mColor1 = color1;
	}

	public void setColor2(int color2) {
		mColor2 = color2;
	}

	public void setColor3(int color3) {
		mColor3 = color3;
	}

	/**
	 * Keeps only the sign of pFlag, so 250 becomes FLAG_UP, -3 becomes FLAG_DOWN and 0 becomes
	 * FLAG_JUST. This lets callers pass a raw difference.
	 */
	public void setFlag(int pFlag) {
		if (pFlag < 0) {
			flag = FLAG_DOWN;
		} else if (pFlag > 0) {
			flag = FLAG_UP;
		} else {
			flag = FLAG_JUST;
		}
	}

	public void setmStockCode(String mStockCode) {
		this.mStockCode = mStockCode;
	}

	public void setmStockName(String mStockName) {
		this.mStockName = mStockName;
	}

	public void setmTv1(String mTv1) {
		this.mTv1 = mTv1;
	}

	public void setmTv2(String mTv2) {
		this.mTv2 = mTv2;
	}

	public void setmTv3(String mTv3) {
		this.mTv3 = mTv3;
	}

}
