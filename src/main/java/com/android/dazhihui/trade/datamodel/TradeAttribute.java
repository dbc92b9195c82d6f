/*
 * Four distinct integer attribute codes, 0 to 3, with no behavior of their own.
 */
package com.android.dazhihui.trade.datamodel;

/**
 * 交易属性
 */
public final class TradeAttribute
{
	public static final int NON_STOCK_OPTION = 0;	//非期权账户
	public static final int STOCK_OPTION = 1;		//期权账户
	public static final int MULTI_FINACE = 2;		//	多空融资
	public static final int SHANGHAI_HONGKONG_STOCK_CONNECT= 3;	//	沪港通交易
}
