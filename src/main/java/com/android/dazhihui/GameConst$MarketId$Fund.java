package com.android.dazhihui;

/**
 * Fund block 206xx, numbered 20601 to 20605.
 */
public interface GameConst$MarketId$Fund {
	int STOCK_FUND = 20601;
	int BOND_FUND = 20602;
	int COMMINGLED_FUND = 20603;
	int GUARANTEED_FUND = 20604;
	int MONETARY_FUND = 20605;
}
