package com.android.dazhihui.pojo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Serializable wrapper for an Integer-to-AdvInfoList map.
 */
public class WrapAdv implements Serializable {
	public HashMap<Integer, AdvInfoList> wrapAdv = new HashMap<Integer, AdvInfoList>();

	// 清空后添加在表中
	public void addMap(HashMap<Integer, AdvInfoList> tempMap) {
		// Refilling in place keeps the same map object, so references obtained earlier see the new
		// contents.
		wrapAdv.clear();
		wrapAdv.putAll(tempMap);
	}

	public HashMap<Integer, AdvInfoList> getMap() {
		return wrapAdv;
	}

}
