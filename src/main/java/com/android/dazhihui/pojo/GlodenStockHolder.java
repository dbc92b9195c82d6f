/*
 * Wraps a list of MainStockVo as a Serializable object. The constructor stores the given list by
 * reference, or an empty list when the argument is null.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class GlodenStockHolder implements Serializable {
	private ArrayList<MainStockVo> mList;

	public GlodenStockHolder(ArrayList<MainStockVo> list) {
		this.mList = new ArrayList<MainStockVo>();
		if (list != null) {
			this.mList = list;
		}
	}

	public ArrayList<MainStockVo> getList() {
		return mList;
	}

	public void setList(ArrayList<MainStockVo> l) {
		this.mList = l;
	}

}
