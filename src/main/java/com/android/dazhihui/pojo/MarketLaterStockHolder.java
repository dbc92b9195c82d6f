/*
 * Serializable holder for a list of StockInfo; the caller's list is kept by reference, and setList
 * replaces it without a null check.
 */
package com.android.dazhihui.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketLaterStockHolder implements Serializable{
	private ArrayList<StockInfo> mList = new ArrayList<StockInfo>();
	public MarketLaterStockHolder(ArrayList<StockInfo> list){
		if(list != null){
			mList = list;
		}
	}
	
	public ArrayList<StockInfo> getStkInfoList(){
		return mList;
	}
	
	public void setList(ArrayList<StockInfo> list){
		mList = list;
	}
}
