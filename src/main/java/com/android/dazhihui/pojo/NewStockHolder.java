/*
 * Serializable holder for a String-keyed map of MainStockVo that starts empty; setStockMap ignores
 * null and keeps the current map.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.HashMap;

public class NewStockHolder implements Serializable{

	HashMap<String,MainStockVo> stockMap = new HashMap<String,MainStockVo>();

	public HashMap<String, MainStockVo> getStockMap() {
		return stockMap;
	}

	public void setStockMap(HashMap<String, MainStockVo> stockMap) {
		if(stockMap != null){
			this.stockMap = stockMap;
		}
	}
	
	
}
