package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketFiveZdfStockHolder implements Serializable {
	private ArrayList<MarketStockVo> mList;

	/**
	 * With null, the list is empty. Otherwise the caller's list is the one held and returned.
	 */
	public MarketFiveZdfStockHolder(ArrayList<MarketStockVo> list) {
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
