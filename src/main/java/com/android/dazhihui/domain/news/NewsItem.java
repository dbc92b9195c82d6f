/*
 * Read-only news list entry holding a news id, a time and a title, each exposed through a getter.
 */
package com.android.dazhihui.domain.news;

public class NewsItem {
	private int NewsId;
	private String Time;
	private String Title;

	/**
	 * 新闻编号
	 * 
	 * @return
	 */
	public int getNewsId() {
		return NewsId;
	}

	/**
	 * 新闻时间
	 * 
	 * @return
	 */
	public String getTime() {
		return Time;
	}

	/**
	 * 新闻标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return Title;
	}
}
