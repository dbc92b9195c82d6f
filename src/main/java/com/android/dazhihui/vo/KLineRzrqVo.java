package com.android.dazhihui.vo;

/**
 * 融资融券 of the K-line data page.
 */
public class KLineRzrqVo {

	/** 截止日期, 融券卖出量, 融券余额, 融券余量, 融资买入额, 融资余额 */
	public static class RzrqItem {
		public String jzrq;
		public String rqmcl;
		public String rqye;
		public String rqyl;
		public String rzmre;
		public String rzye;
	}
}
