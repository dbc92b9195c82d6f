/*
 * Comment-list request body; the type and page numbers become strings, so page 2 is stored as "2".
 */
package com.android.dazhihui.vo.news;

public class CommentListBodyField extends FieldBase {
	private String type = "";
	private String opid = "";
	private String page = "0";

	public CommentListBodyField(int type, String opid, int page) {
		this.type = String.valueOf(type);
		this.opid = opid;
		this.page = String.valueOf(page);
	}

	public String getType() {
		return type;
	}
}
