/*
 * Builds the capital query for function 12666 in default mode, with field 1028 set to the RMB code
 * 0 and field 2315 set to 3.
 */
package com.android.dazhihui.trade.datamodel;

import com.android.dazhihui.trade.n.TradeHelper;

public class RequestHGTCapitalQuery extends RequestDataTradeBase
{
	public RequestHGTCapitalQuery() 
	{ 
		super(MODE_DEFULT, TradeFunctionType.ID12666,TradeFunctionType.NAME12666);
        dataHolder = TradeHelper.getDataHolder(getFunctionIDString())
                        .setInt("1028", CurrencyType.RMB)
                        .setInt("2315", 3);
	}
}
