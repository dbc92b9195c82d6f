/*
 * Holds a list of MainStockVo in a Serializable wrapper. The constructor stores the given list
 * itself, or an empty list when given null.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHCStockHolder  implements Serializable {
		
	private ArrayList<MainStockVo> mList;

	public MarketHCStockHolder(ArrayList<MainStockVo> list) {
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
