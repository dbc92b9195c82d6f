/*
 * Serializable holder for a list of MainStockVo, stored by reference.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketLCStockHolder implements Serializable{
private ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
	
	/**
	 * Null keeps the empty default list; only setList can make the getter return null.
	 */
	public MarketLCStockHolder(ArrayList<MainStockVo> list){
		if(list != null){
			mList = list;
		}
	}
	public ArrayList<MainStockVo> getStkInfoList(){
		return mList;
	}
	
	public void setList(ArrayList<MainStockVo> list){
		mList = list;
	}
}
