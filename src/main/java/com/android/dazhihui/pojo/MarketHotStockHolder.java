/*
 * Serializable holder for a list of StockInfo; a null list given to the constructor leaves the
 * empty default in place.
 */
package com.android.dazhihui.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHotStockHolder implements Serializable{
	private ArrayList<StockInfo> mList = new ArrayList<StockInfo>();
	public MarketHotStockHolder(ArrayList<StockInfo> list){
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
