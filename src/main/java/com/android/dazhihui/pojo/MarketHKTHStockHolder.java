package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHKTHStockHolder implements Serializable {
	private ArrayList<MarketStockVo> mList;

	/**
	 * Null gives an empty list. A non-null list is stored as passed and shared.
	 */
	public MarketHKTHStockHolder(ArrayList<MarketStockVo> list) {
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
