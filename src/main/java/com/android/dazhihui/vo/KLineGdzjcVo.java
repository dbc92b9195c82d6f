package com.android.dazhihui.vo;

/**
 * 股东增减持 of the K-line data page.
 */
public class KLineGdzjcVo {

	/** 变动方向, 变动均价, 变动数量, 股东类型, 股东名称, 占总股本比例 */
	public static class GdzjcItem {
		public String bdfx;
		public String bdjz;
		public String bdsl;
		public String gdlx;
		public String gdmc;
		public String zzgb;
	}
}
