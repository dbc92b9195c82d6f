/*
 * Wraps a list of MainStockVo in a Serializable holder. The given list is kept by reference, and a
 * null argument leaves an empty list.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketAHStockHolder implements Serializable {
	private ArrayList<MainStockVo> mList;

	public MarketAHStockHolder(ArrayList<MainStockVo> list) {
		this.mList = new ArrayList<MainStockVo>();
		if (list != null) {
			this.mList = list;
		}
	}

	public ArrayList<MainStockVo> getStkInfoList() {
		return mList;
	}

	public void setList(ArrayList<MainStockVo> l) {
		this.mList = l;
	}

}
