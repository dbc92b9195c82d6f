package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * One stock of a morning post topic (JpMornPostTopicVo "data"): name, code and summary.
 */
public class MorningPostTopicVo {
	private String sname;
	private String scode;
	private String summary;

	/** Missing keys read as empty strings. */
	public void decode(JSONObject json) {
		sname = json.optString("sname");
		scode = json.optString("scode");
		summary = json.optString("summary");
	}

	public String getSname() {
		return sname;
	}

	public String getScode() {
		return scode;
	}

	public String getSummary() {
		return summary;
	}
}
