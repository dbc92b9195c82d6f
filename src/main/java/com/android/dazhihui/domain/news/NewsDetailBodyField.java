/*
 * Request body for one news detail, carrying the detail operation id and the news id as text.
 */
package com.android.dazhihui.domain.news;

import com.android.dazhihui.vo.news.FieldBase;

public class NewsDetailBodyField extends FieldBase {
	private int type = OperationType.OPERATION_NEWS_DETAIL.getOperationId();
	private String NewsId; // 新闻编号

	public NewsDetailBodyField(int newsId) {
		this.NewsId = String.valueOf(newsId);
	}
}
