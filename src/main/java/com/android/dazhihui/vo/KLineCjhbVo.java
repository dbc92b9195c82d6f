package com.android.dazhihui.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交回报 of the K-line data page: the unit (dw) of the amounts and one item per report, each
 * with its seats' buy and sell amounts.
 */
public class KLineCjhbVo {
	private String dw;
	private List<CjhbItem> items = new ArrayList<CjhbItem>();

	public String getDw() {
		return dw;
	}

	public List<CjhbItem> getItems() {
		return items;
	}

	public static class CjhbItem {
		public String newsid;
		/** 截止日期 */
		public String jzrq;
		public String zdfname;
		public String zdfvalue;
		public List<MinData> minDataItems = new ArrayList<MinData>();
	}

	/** One seat: 营业部名称, buy amount, sell amount. */
	public static class MinData {
		public String yybmc;
		public String mrje;
		public String mcje;
	}
}
