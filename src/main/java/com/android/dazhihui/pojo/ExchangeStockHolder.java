package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ExchangeStockHolder implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<MarketStockVo> mList;

	/**
	 * A null argument leaves an empty list. Otherwise the caller's list object itself is kept.
	 */
	public ExchangeStockHolder(ArrayList<MarketStockVo> list) {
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
