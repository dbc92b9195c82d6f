package com.android.dazhihui;

/**
 * Hushen block 201xx, numbered 20101 to 20119.
 */
public interface GameConst$MarketId$Hushen {
	int HUSHEN_A = 20101;
	int SECTORS = 20102;
	int INDEXS = 20103;
	int GEM = 20104;
	/**
	 * GEM and SME also exist in Futures with other values, so qualify by interface.
	 */
	int SME = 20105;
	int SH_A = 20106;
	int SZ_A = 20107;
	int SH_B = 20108;
	int SZ_B = 20109;
	int SZ_H = 20110;
	int SZ_THIRD = 20111;
	int ZGC_THIRD = 20112;
	int SH_RISK = 20113;
	int SH_DELISTED = 20114;
	int SZ_DELISTED = 20115;
	int SH_FUND = 20116;
	int SZ_FUND = 20117;
	int ETF = 20118;
	int LOF = 20119;
}
