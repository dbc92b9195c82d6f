/*
 * Builds the won-new-stock query from a date range and row paging fields. In margin mode it uses
 * function 12522 instead of 12024.
 */
package com.android.dazhihui.trade.datamodel;

import com.android.dazhihui.trade.n.TradeHelper;

public class RequestNewStockWonQuery extends RequestDataTradeBase
{
	public RequestNewStockWonQuery(int mode, int startRow, int edge, String startDate, String endDate) 
	{ 
		super(mode, TradeFunctionType.ID12024,TradeFunctionType.NAME12024);
		// The ID is switched before getDataHolder, so the holder is built with the final ID
		// string, e.g. mode 1 gives "12522".
		if(functionMode==RequestDataTradeBase.MODE_MARGIN){
			super.setFunctionID(TradeFunctionType.ID12522);
		}
		dataHolder = TradeHelper.getDataHolder(getFunctionIDString())
				.setString("1022", startDate)
				.setString("1023", endDate)
				.setInt("1206",startRow)
				.setInt("1277",edge);
	}
}
