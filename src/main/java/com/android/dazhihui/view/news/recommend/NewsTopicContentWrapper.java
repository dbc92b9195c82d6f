/*
 * Adds a topic title, count and URL to NewsBaseWrapper through plain getters and setters, with no
 * checks or derived values.
 */
package com.android.dazhihui.view.news.recommend;

import com.android.dazhihui.view.news.NewsBaseWrapper;

public class NewsTopicContentWrapper extends NewsBaseWrapper {

	private String topicTitle;
	private int topicCount;
	private String topicUrl;

	public String getTopicTitle() {
		return this.topicTitle;
	}

	public void setTopicTitle(String topicTitle) {
		this.topicTitle = topicTitle;
	}

	public int getTopicCount() {
		return this.topicCount;
	}

	public void setTopicCount(int topicCount) {
		this.topicCount = topicCount;
	}

	public String getTopicUrl() {
		return this.topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}
}
