package com.android.dazhihui;

/**
 * Hong Kong block 202xx; INDEXS also exists in Hushen with another value.
 */
public interface GameConst$MarketId$Hongkong {
	int INDEXS = 20201;
	int H_SHARES = 20202;
	int AH_SHARES = 20203;
	int MAIN = 20204;
	int RED_CHIP = 20205;
	int BLUE_CHIP = 20206;
}
