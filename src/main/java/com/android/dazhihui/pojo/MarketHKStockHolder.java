/*
 * Serializable wrapper around a list of MainStockVo. The list passed in is kept by reference, and
 * a null argument yields an empty list.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHKStockHolder implements Serializable {
	private ArrayList<MainStockVo> mList;

	public MarketHKStockHolder(ArrayList<MainStockVo> list) {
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
