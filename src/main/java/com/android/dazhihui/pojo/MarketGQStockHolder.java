/*
 * Wraps a list of MainStockVo for passing as one Serializable object. The caller's list is kept by
 * reference, and null becomes an empty list.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketGQStockHolder implements Serializable {
	private ArrayList<MainStockVo> mList;

	public MarketGQStockHolder(ArrayList<MainStockVo> list) {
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
