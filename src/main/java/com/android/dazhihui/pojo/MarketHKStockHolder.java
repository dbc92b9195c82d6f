package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHKStockHolder implements Serializable {
	private ArrayList<MarketStockVo> mList;

	/**
	 * With a null argument the list is empty. Otherwise it is the caller's list object.
	 */
	public MarketHKStockHolder(ArrayList<MarketStockVo> list) {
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
