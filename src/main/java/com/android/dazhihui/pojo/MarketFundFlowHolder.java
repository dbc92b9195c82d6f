package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketFundFlowHolder implements Serializable {
		
	private ArrayList<MarketStockVo> mList;
	
	/**
	 * A null input leaves an empty list. A non-null list is shared with the caller, not copied.
	 */
	public MarketFundFlowHolder(ArrayList<MarketStockVo> list) {
		this.mList = new ArrayList<MarketStockVo>();
		if(list!=null){
			this.mList=list;
		}
	}

	public ArrayList<MarketStockVo> getStkInfoList() {
		return mList;
	}
	
	public void setList(ArrayList<MarketStockVo> l) {
		this.mList = l;
	}

}
