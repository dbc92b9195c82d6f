package com.android.dazhihui;

/**
 * Exchange block 205xx, numbered 20501 to 20503.
 */
public interface GameConst$MarketId$exchange {
	int RMB = 20501;
	int GLOBAL = 20502;
	int METAL = 20503;
}
