/*
 * Read-only full news article with content, id, nickname, source, time and title.
 * LotteryInfoManager caches these by getNewsId and keeps only the first one stored for each id.
 */
package com.android.dazhihui.domain.news;

public class NewsItemDetail {
	private String Content;
	private int NewsId;
	private String NickName;
	private String Source;
	private String Time;
	private String Title;
	
	public String getContent() {
		return Content;
	}

	public int getNewsId() {
		return NewsId;
	}

	public String getNickName() {
		return NickName;
	}

	public String getSource() {
		return Source;
	}

	public String getTime() {
		return Time;
	}

	public String getTitle() {
		return Title;
	}
}
