/*
 * Packs a list of MainStockVo into a single Serializable holder. A null constructor argument
 * yields an empty list. Otherwise the caller's own list is kept, so later changes to it show
 * through getList.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class GlobalIndexStockHolder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private ArrayList<MainStockVo> mList;

	public GlobalIndexStockHolder(ArrayList<MainStockVo> list) {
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
