package com.android.dazhihui;

/**
 * Global block 203xx, numbered 20301 to 20303.
 */
public interface GameConst$MarketId$Global {
	int COMMON = 20301;
	int AISA_PACIFIC = 20302;
	int EURO_AMERICA = 20303;
}
