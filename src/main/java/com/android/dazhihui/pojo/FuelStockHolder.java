/*
 * Carries a list of MainStockVo as one Serializable object. The constructor keeps the given list
 * itself, or an empty list when given null. setList replaces it directly.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class FuelStockHolder implements Serializable{

	private static final long serialVersionUID = 1L;
	private ArrayList<MainStockVo> mList;

	public FuelStockHolder(ArrayList<MainStockVo> list) {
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
