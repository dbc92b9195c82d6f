/*
 * Carries a list of MainStockVo as a Serializable object. A null constructor argument gives an
 * empty list; otherwise the same list reference is stored.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketFundFlowHolder implements Serializable {
		
	private ArrayList<MainStockVo> mList;
	
	public MarketFundFlowHolder(ArrayList<MainStockVo> list) {
		this.mList = new ArrayList<MainStockVo>();
		if(list!=null){
			this.mList=list;
		}
	}

	public ArrayList<MainStockVo> getStkInfoList() {
		return mList;
	}
	
	public void setList(ArrayList<MainStockVo> l) {
		this.mList = l;
	}

}
