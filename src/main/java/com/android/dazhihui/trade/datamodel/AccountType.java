package com.android.dazhihui.trade.datamodel;

/**交易代码*/
public final class AccountType
{
	/**深A*/
        public static final int SZ_A=2;
      /**深B*/
        public static final int SZ_B=4;
        /**上A*/
        public static final int SH_A=3;
      /**上B*/
        public static final int SH_B=5;
}
