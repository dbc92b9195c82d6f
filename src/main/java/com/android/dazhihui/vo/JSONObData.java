package com.android.dazhihui.vo;

/**
 * A loaded advert picture: its position in the advert list and its link (saved as "index" and
 * "href").
 */
public class JSONObData {
	private int index;
	private String url;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
