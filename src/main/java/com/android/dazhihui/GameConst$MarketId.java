/*
 * Market ids are grouped by nested interface, each group in its own block: Hushen 201xx, Hongkong
 * 202xx, Global 203xx, Futures 204xx, exchange 205xx, Fund 206xx, Bond 207xx.
 */
package com.android.dazhihui;

/**
 * Holds no constants; each nested interface keeps its own 20x01 block.
 */
public interface GameConst$MarketId {

	public interface Bond {
		int SH_SE_BOND = 20701;// 上交所固定收益证券综合电子平台
		int SZ_SE_BOND = 20702;
		int SH_CON_BOND = 20703;
		int SZ_CON_BOND = 20704;
		int SH_BUY_BACK = 20705;
		/**
		 * SZ_BUY_BACK is 20707 and SH_IN_OUT is 20706, so declaration order here does not follow
		 * value order.
		 */
		int SZ_BUY_BACK = 20707;
		int SH_IN_OUT = 20706;
	}

	public interface Fund {
		int STOCK_FUND = 20601;
		int BOND_FUND = 20602;
		int COMMINGLED_FUND = 20603;
		int GUARANTEED_FUND = 20604;
		int MONETARY_FUND = 20605;
	}

	public interface Futures {
		int COMMON = 20401;
		int STOCK_INDEX = 20402;
		int SHFE = 20403;
		int GEM = 20404;
		/**
		 * LME (20406) is declared before SME (20405); match on values, not on position.
		 */
		int LME = 20406;
		int SME = 20405;
		int NYMEX = 20407;
		/**
		 * BOCE (20409) comes before COMMODITY_FUTURES (20408), another break in numeric order.
		 */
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

	public interface Global {
		int COMMON = 20301;
		int AISA_PACIFIC = 20302;
		int EURO_AMERICA = 20303;
	}

	public interface Hongkong {
		int INDEXS = 20201;
		int H_SHARES = 20202;
		int AH_SHARES = 20203;
		int MAIN = 20204;
		int RED_CHIP = 20205;
		int BLUE_CHIP = 20206;
	}

	public interface Hushen {
		/**
		 * GEM and SME here are 20104 and 20105, unlike the Futures names 20404 and 20405, so
		 * always qualify them by interface.
		 */
		int HUSHEN_A = 20101;
		int SECTORS = 20102;
		int INDEXS = 20103;
		int GEM = 20104;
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

	public interface exchange {
		int RMB = 20501;
		int GLOBAL = 20502;
		int METAL = 20503;
	}
}
