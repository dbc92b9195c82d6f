/*
 * Request body for one page of a news list. type packs the news type and the list operation id
 * together, e.g. news type 2 gives 2000 plus that id.
 */
package com.android.dazhihui.domain.news;

import com.android.dazhihui.vo.news.FieldBase;

public class NewsBodyField extends FieldBase {
	private int type = 0;
	private String pageNumber = "1"; // 页码
	private String pageSize = "20";

	public NewsBodyField(NewsType newsType, int pageNo, int pageSize) {
		this.type = newsType.getType() * 1000 + OperationType.OPERATION_NEWS_LIST.getOperationId();
		this.pageNumber = String.valueOf(pageNo);
		this.pageSize = String.valueOf(pageSize);
	}

}
