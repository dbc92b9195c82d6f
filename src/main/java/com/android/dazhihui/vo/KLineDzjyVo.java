package com.android.dazhihui.vo;

/**
 * 大宗交易 of the K-line data page.
 */
public class KLineDzjyVo {

	/** 成交金额, 成交量, 当日收盘, 价格, 交易日期, 卖方, 买方, 折溢价比率 */
	public static class DzjyItem {
		public String cjje;
		public String cjl;
		public String drsp;
		public String jg;
		public String jyrq;
		public String mcf;
		public String mrf;
		public String zyjbl;
	}
}
