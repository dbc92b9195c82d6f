package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketGQStockHolder implements Serializable {
	private ArrayList<MarketStockVo> mList;

	/**
	 * Null becomes an empty list. Any other list is kept as the same object the caller passed.
	 */
	public MarketGQStockHolder(ArrayList<MarketStockVo> list) {
		this.mList = new ArrayList<MarketStockVo>();
		if (list != null) {
			this.mList = list;
		}
	}

	public ArrayList<MarketStockVo> getStkInfoList() {
		return mList;
	}

	public void setList(ArrayList<MarketStockVo> l) {
		this.mList = l;
	}
	

}
