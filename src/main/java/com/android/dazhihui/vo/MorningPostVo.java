package com.android.dazhihui.vo;

import org.json.JSONObject;

/**
 * One morning post of the "data" array read by JpMornPostVo: title, topic, star rating (numeric
 * text), time ("yyyy-MM-dd HH:mm"), detail url and image url.
 */
public class MorningPostVo {
	private String title;
	private String topical;
	private String star;
	private String otime;
	private String url;
	private String imgurl;

	/** Missing keys read as empty strings. */
	public void decode(JSONObject json) {
		title = json.optString("title");
		topical = json.optString("topical");
		star = json.optString("star");
		otime = json.optString("otime");
		url = json.optString("url");
		imgurl = json.optString("imgurl");
	}

	public String getTitle() {
		return title;
	}

	public String getTopical() {
		return topical;
	}

	public String getStar() {
		return star;
	}

	public String getOtime() {
		return otime;
	}

	public String getUrl() {
		return url;
	}

	public String getImgurl() {
		return imgurl;
	}
}
