/*
 * Wraps a list of MainStockVo. Unlike the other holders it is not Serializable. A null constructor
 * argument leaves an empty list, and otherwise the caller's list is kept.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.util.ArrayList;

public class MarketHSStockHolder {
	private ArrayList<MainStockVo> mList;

	public MarketHSStockHolder(ArrayList<MainStockVo> list) {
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
