/*
 * Serializable holder for a map from String keys to MyStockInfo; a null map given to the
 * constructor keeps the empty default, while setmListMap stores null as given.
 */
package com.android.dazhihui.pojo;

import java.io.Serializable;
import java.util.HashMap;

public class MyStockHolder implements Serializable {
	private HashMap<String, MyStockInfo> mListMap = new HashMap<String, MyStockInfo>();

	public MyStockHolder(HashMap<String, MyStockInfo> map) {
		if (map != null) {
			mListMap = map;
		}
	}

	public HashMap<String, MyStockInfo> getmListMap() {
		return mListMap;
	}

	public void setmListMap(HashMap<String, MyStockInfo> mListMap) {
		this.mListMap = mListMap;
	}

}
