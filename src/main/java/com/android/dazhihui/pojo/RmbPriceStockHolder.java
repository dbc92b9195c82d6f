/*
 * Serializable holder for a list of MainStockVo; the fixed serialVersionUID keeps the stream class
 * identifier stable, and a null constructor argument leaves the empty default list.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class RmbPriceStockHolder implements Serializable {
	private static final long serialVersionUID = 1L;
private ArrayList<MainStockVo> mList = new ArrayList<MainStockVo>();
	
	public RmbPriceStockHolder(ArrayList<MainStockVo> list){
		if(list != null){
			mList = list;
		}
	}
	public ArrayList<MainStockVo> getList() {
		return mList;
	}

	public void setList(ArrayList<MainStockVo> list) {
		mList = list;
	}
	


	
}
