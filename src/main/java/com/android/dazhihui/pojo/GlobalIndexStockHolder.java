package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalIndexStockHolder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private ArrayList<MarketStockVo> mList;

	/**
	 * Null falls back to an empty list. A non-null list is stored as given, so later changes to it
	 * show here.
	 */
	public GlobalIndexStockHolder(ArrayList<MarketStockVo> list) {
		this.mList = new ArrayList<MarketStockVo>();
		if (list != null) {
			this.mList = list;
		}
	}

	public ArrayList<MarketStockVo> getList() {
		return mList;
	}

	public void setList(ArrayList<MarketStockVo> l) {
		this.mList = l;
	}
	

}
