/*
 * Request holder for a list page. The constructor stores type, page and size as decimal strings,
 * so page 3 becomes "3", and keeps func unchanged.
 */
package com.android.dazhihui.vo.ldb;

import com.android.dazhihui.vo.news.FieldBase;

public class LdbListReqVo extends FieldBase {
	private String type = "";	
	private String func = "";	
	private String page = "";	
	private String size = "";    
	public LdbListReqVo(int type, String func, int page, int size) {
		super();
		this.type =     String.valueOf(type);
		this.func =     func;
		this.page =     String.valueOf(page);
		this.size =     String.valueOf(size);
	}	
}
