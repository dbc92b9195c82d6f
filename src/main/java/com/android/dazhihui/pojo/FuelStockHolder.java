package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class FuelStockHolder implements Serializable{

	private static final long serialVersionUID = 1L;
	private ArrayList<MarketStockVo> mList;

	/**
	 * A null argument gives an empty list. Any other list is kept as the same object, not copied.
	 */
	public FuelStockHolder(ArrayList<MarketStockVo> list) {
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
