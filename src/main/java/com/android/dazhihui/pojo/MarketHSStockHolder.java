package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.util.ArrayList;

public class MarketHSStockHolder {
	private ArrayList<MarketStockVo> mList;

	/**
	 * A null input gives an empty list. Otherwise the given list is held directly.
	 */
	public MarketHSStockHolder(ArrayList<MarketStockVo> list) {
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
