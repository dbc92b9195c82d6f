package com.android.dazhihui;

/**
 * Futures block 204xx; LME/SME and BOCE/COMMODITY_FUTURES are declared out of numeric order.
 */
public interface GameConst$MarketId$Futures {
	int COMMON = 20401;
	int STOCK_INDEX = 20402;
	int SHFE = 20403;
	int GEM = 20404;
	int LME = 20406;
	int SME = 20405;
	int NYMEX = 20407;
	int BOCE = 20409;
	int COMMODITY_FUTURES = 20408;
	int SHGE = 20410;
	int SHSE = 20411;
	int COMEX = 20412;
	int CBOT = 20413;
	int ICE = 20414;
	int SIMEX = 20415;
	int ELECTRONIC = 20416;
}
