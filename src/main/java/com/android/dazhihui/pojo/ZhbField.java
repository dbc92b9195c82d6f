/*
 * FieldBase subclass holding a user name, begin and end date strings, and start and end indexes
 * stored as decimal strings, so 20 becomes "20".
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.news.FieldBase;

public class ZhbField extends FieldBase {
	private String UserName = "";
	private String BeginDate = "";
	private String EndDate = "";
	private String StartIndex = "";
	private String EndIndex = "";

	public ZhbField(String name, String start, String end, int startindex,
			int endindex) {
		UserName = name;
		BeginDate = start;
		EndDate = end;
		StartIndex = String.valueOf(startindex);
		EndIndex = String.valueOf(endindex);
	}

}
