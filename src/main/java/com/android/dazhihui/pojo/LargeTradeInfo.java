package com.android.dazhihui.pojo;

import java.util.ArrayList;

/**
 * One page of the big-order summary: net inflow text, extra-large/large buy and sell order counts
 * with their ratios, order totals, average hands per order, and the big trades themselves.
 */
public class LargeTradeInfo {

	private String mInFlow;
	private int[] mBigBuy;
	private int[] mBigSell;
	private String[] mBuyRatio;
	private String[] mSellRatio;
	private int mBuyNum;
	private int mAveBuyHand;
	private int mSellNum;
	private int mAveSellHand;
	private ArrayList<LargeTradeElem> mTradeElems;

	public LargeTradeInfo(String inFlow, int[] bigBuy, int[] bigSell, String[] buyRatio, String[] sellRatio,
			int buyNum, int aveBuyHand, int sellNum, int aveSellHand, ArrayList<LargeTradeElem> tradeElems) {
		mInFlow = inFlow;
		mBigBuy = bigBuy;
		mBigSell = bigSell;
		mBuyRatio = buyRatio;
		mSellRatio = sellRatio;
		mBuyNum = buyNum;
		mAveBuyHand = aveBuyHand;
		mSellNum = sellNum;
		mAveSellHand = aveSellHand;
		mTradeElems = tradeElems;
	}

	public String getInFlow() {
		return mInFlow;
	}

	public int[] getBigBuy() {
		return mBigBuy;
	}

	public int[] getBigSell() {
		return mBigSell;
	}

	public String[] getBuyRatio() {
		return mBuyRatio;
	}

	public String[] getSellRatio() {
		return mSellRatio;
	}

	public int getBuyNum() {
		return mBuyNum;
	}

	public int getAveBuyHand() {
		return mAveBuyHand;
	}

	public int getSellNum() {
		return mSellNum;
	}

	public int getAveSellHand() {
		return mAveSellHand;
	}

	public ArrayList<LargeTradeElem> getTradeElems() {
		return mTradeElems;
	}
}
