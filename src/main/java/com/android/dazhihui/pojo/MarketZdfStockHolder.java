package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketZdfStockHolder implements Serializable{

	private ArrayList<MarketStockVo> mList = new ArrayList<MarketStockVo>();
	
	/**
	 * A null list is ignored; otherwise the caller's list itself is kept, not copied.
	 */
	public MarketZdfStockHolder(ArrayList<MarketStockVo> list){
		if(list != null){
			mList = list;
		}
	}
	public ArrayList<MarketStockVo> getStkInfoList(){
		return mList;
	}
	
	public void setList(ArrayList<MarketStockVo> list){
		mList = list;
	}
}
