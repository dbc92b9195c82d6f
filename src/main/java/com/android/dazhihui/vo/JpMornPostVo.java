/*
 * Parses a JSON reply whose first array element holds a "data" array, turning each entry into a
 * MorningPostVo through that class's decode method.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JpMornPostVo {
	
	private List<MorningPostVo> dataList;
	
	public void decode(String content) {
		try {
			if (content != null && content.length() > 1) {
				int index = content.indexOf("[");
				content = content.substring(index);
			}
			
			// The list is replaced only after the prefix strip succeeds. Later failures are
			// printed, and any items already added remain.
			dataList = new ArrayList<MorningPostVo>();
			JSONArray json = new JSONArray(content);
			JSONObject jsonObj = json.getJSONObject(0);
			JSONArray data = jsonObj.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				MorningPostVo morningPostVo = new MorningPostVo();
				morningPostVo.decode(data.getJSONObject(i));
				dataList.add(morningPostVo);
			}
			
			JSONObject header = jsonObj.getJSONObject("header");
			errorCount = header.optString("error");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String errorCount;
	
	public List<MorningPostVo> getDataList() {
		return dataList;
	}
}
