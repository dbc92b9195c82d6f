package com.android.dazhihui;

/**
 * Bond block 207xx; values are not in declaration order.
 */
public interface GameConst$MarketId$Bond {
	int SH_SE_BOND = 20701;// 上交所固定收益证券综合电子平台
	int SZ_SE_BOND = 20702;
	int SH_CON_BOND = 20703;
	int SZ_CON_BOND = 20704;
	int SH_BUY_BACK = 20705;
	int SZ_BUY_BACK = 20707;
	int SH_IN_OUT = 20706;
}
