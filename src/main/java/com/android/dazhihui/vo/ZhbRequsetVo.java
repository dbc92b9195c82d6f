/*
 * Bundles a user, a date range and an item index range for a request. The constructor sets every
 * field and the class has no getters.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.vo.news.FieldBase;

public class ZhbRequsetVo extends FieldBase{
       private String UserName; //用户名或用户ID
       private String BeginDate; //开始时间
       private String EndDate; //结束时间
       private int StartIndex; //起始项索引
       private int EndIndex; //结束项索引
       public ZhbRequsetVo(String userName, String beginDate, String endDate,
			int startIndex, int endIndex) {
		super();
		UserName = userName;
		BeginDate = beginDate;
		EndDate = endDate;
		StartIndex = startIndex;
		EndIndex = endIndex;
	}
   
}
