package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketAHStockHolder implements Serializable {
	private ArrayList<MarketStockVo> mList;

	/**
	 * An empty list replaces null. A non-null list is stored by reference, not copied.
	 */
	public MarketAHStockHolder(ArrayList<MarketStockVo> list) {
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
