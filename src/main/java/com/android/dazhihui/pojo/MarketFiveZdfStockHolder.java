/*
 * Holds a list of MainStockVo as one Serializable object. The constructor keeps the caller's list,
 * or an empty list when passed null.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketFiveZdfStockHolder implements Serializable {
	private ArrayList<MainStockVo> mList;

	public MarketFiveZdfStockHolder(ArrayList<MainStockVo> list) {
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
