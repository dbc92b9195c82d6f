/*
 * Serializable holder for a list of MyStockInfo, kept by reference; a null constructor argument
 * leaves the empty default, but setList accepts null.
 */
package com.android.dazhihui.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class StockInfoHolder implements Serializable{

	private ArrayList<MyStockInfo> mList = new ArrayList<MyStockInfo>();

	public StockInfoHolder(ArrayList<MyStockInfo> list) {
		if (list != null) {
			mList = list;
		}
	}

	public ArrayList<MyStockInfo> getStkInfoList() {
		return mList;
	}

	public void setList(ArrayList<MyStockInfo> list) {
		mList = list;
	}

}
