package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class GlodenStockHolder implements Serializable {
	private ArrayList<MarketStockVo> mList;

	/**
	 * Null yields an empty list. Otherwise the given list is kept as is and shared with the
	 * caller.
	 */
	public GlodenStockHolder(ArrayList<MarketStockVo> list) {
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
