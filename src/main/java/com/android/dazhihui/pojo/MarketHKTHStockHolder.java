/*
 * Carries a list of MainStockVo as a single Serializable object. The constructor keeps the given
 * list, or an empty list when passed null.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHKTHStockHolder implements Serializable {
	private ArrayList<MainStockVo> mList;

	public MarketHKTHStockHolder(ArrayList<MainStockVo> list) {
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
