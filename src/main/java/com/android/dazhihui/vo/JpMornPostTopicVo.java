/*
 * Parses a JSON reply into a list of MorningPostTopicVo items, each decoded by its own decode
 * method, plus the header's title, star and summary strings.
 */
package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JpMornPostTopicVo {
	
	private List<MorningPostTopicVo> dataList;
	private String title;
	private String star;
	private String summary;
	
	public void decode(String content) {
		try {
			// Drops any text before the first "[" so that a prefixed reply still parses as an
			// array. A string with no "[" makes substring(-1) throw; the catch handles it and
			// dataList keeps its old value.
			if (content != null && content.length() > 1) {
				int index = content.indexOf("[");
				content = content.substring(index);
			}
			
			// The list is replaced before parsing, so a failure part way keeps the items already
			// decoded. Header values are read after the items and keep their old values if
			// "header" is missing.
			dataList = new ArrayList<MorningPostTopicVo>();
			JSONArray json = new JSONArray(content);
			JSONObject jsonObj = json.getJSONObject(0);
			JSONArray data = jsonObj.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				MorningPostTopicVo morningPostTopicVo = new MorningPostTopicVo();
				morningPostTopicVo.decode(data.getJSONObject(i));
				dataList.add(morningPostTopicVo);
			}
			
			JSONObject header = jsonObj.getJSONObject("header");
			errorCount = header.optString("error");
			title = header.optString("title");
			star = header.optString("star");
			// The header key for the summary is "Summary", with a capital S.
			summary = header.optString("Summary");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String errorCount;
	
	public List<MorningPostTopicVo> getDataList() {
		return dataList;
	}

	public String getStar() {
		return star;
	}

	public String getSummary() {
		return summary;
	}

	public String getTitle() {
		return title;
	}
	
	public void setStar(String star) {
		this.star = star;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
