/*
 * Wraps a list of MainStockVo so it can be passed as one Serializable object. A null list in the
 * constructor leaves an empty list. A non-null list is stored as the same reference.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class ExchangeStockHolder implements Serializable {

	private static final long serialVersionUID = 1L;
	private ArrayList<MainStockVo> mList;

	public ExchangeStockHolder(ArrayList<MainStockVo> list) {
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
