/*
 * Holds one HGT capital row. Every text field defaults to "--" and the currency to NONE. A
 * non-null table overrides a field only when its key maps to a non-null value.
 */
package com.android.dazhihui.trade.datamodel;

import java.util.Hashtable;

/**
 * 沪港通账户
 *
 */
public class ResponseHGTCapitalListItemData {
	/** 资金账号 **/
	public String Account;
	/** 总资产 **/
	public String TotalAssets;
	/** 资金余额 **/
	public String Balance;
	/** 冻结/可用资金 **/
	public String HGTAvailable;
	/** 冻结/可用证券市值 **/
	public String HGTStockValue;
	/** 买方资金 **/
	public String Available;
	/** 卖方证券市值 **/
	public String StockValue;
	/** 币种 **/
	public int currencyType;
	/** 币种 **/
	public String currencyTypeString;

	public ResponseHGTCapitalListItemData(Hashtable hashtable) {
		Account = "--";
		TotalAssets = "--";
		Balance = "--";
		HGTAvailable = "--";
		HGTStockValue = "--";
		Available = "--";
		StockValue = "--";
		currencyType = CurrencyType.NONE;
		// With a null table, currencyTypeString also stays null.
		if (hashtable != null) {
			// This three-argument getString keeps the current "--" when the key is missing.
			Account = ResponseDataTradeBase.getString(hashtable,"1017", Account);
			TotalAssets = ResponseDataTradeBase.getString(hashtable,"1087",TotalAssets);
			Balance = ResponseDataTradeBase.getString(hashtable,"1077", Balance);
			HGTAvailable = ResponseDataTradeBase.getString(hashtable,"6029", HGTAvailable);
			HGTStockValue = ResponseDataTradeBase.getString(hashtable,"6030", HGTStockValue);
			Available = ResponseDataTradeBase.getString(hashtable,"1078", Available);
			StockValue = ResponseDataTradeBase.getString(hashtable,"1065", StockValue);
			// The two-argument form returns its empty default for a missing key. parseInt rejects
			// that, and the swallowed exception leaves currencyType at NONE.
			currencyTypeString = ResponseDataTradeBase.getString(hashtable,"1028");	
			try {
				currencyType = Integer.parseInt(currencyTypeString);
			} catch (Exception e) {
			}
		}
	}

}
