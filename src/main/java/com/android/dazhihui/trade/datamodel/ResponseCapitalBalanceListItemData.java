/*
 * Holds one currency's balance row. Until values from a row table are copied in, the amounts show
 * "--", the currency is NONE and the account type is "-1". isMainAccount accepts either "主" or "1"
 * as the main-account marker.
 */
package com.android.dazhihui.trade.datamodel;

import java.util.Hashtable;

/**
 * 余额
 *
 */
public class ResponseCapitalBalanceListItemData {

	/**
	 * True only when the object was built with no table or a null one;
	 * ResponseCapitalBalanceListData relies on it to find slots that are still empty.
	 */
	private boolean isEmptyInit;//是否空数据
	/**证券市值*/
	public String StockValue;
	/**资产总值*/
	public String TotalAssets;
	/**可用金额*/
	public String Available;
	/**可取金额*/
	public String Desirable;
	/**币种*/
	public int currencyType;
	/**币种*/
	public String currencyTypeString;
	/**主次账户*/
	public String AccountType;
	/**主账户字符串1*/
	public static final String ACCOUNT_MAIN = "主";
	/**主账户字符串2*/
	public static final String ACCOUNT_MAIN_INT = "1";
	/**无效账户*/
	public static final String INVALID_ACCOUNT = "-1";
	
	public ResponseCapitalBalanceListItemData()
	{
		isEmptyInit=true;
		StockValue="--";
		TotalAssets="--";
		Available="--";
		Desirable="--";
		currencyType=CurrencyType.NONE;
		AccountType = INVALID_ACCOUNT;
	}
	public ResponseCapitalBalanceListItemData(Hashtable hashtable)
	{
        isEmptyInit=true;
        StockValue="--";
        TotalAssets="--";
        Available="--";
        Desirable="--";
        currencyType=CurrencyType.NONE;
        AccountType = INVALID_ACCOUNT;
        if(hashtable!=null)
        {
			// Cleared for any non-null table, even one that holds none of the keys.
			isEmptyInit=false;
            if (hashtable.containsKey("1065")) StockValue=(String)hashtable.get("1065");
            if (hashtable.containsKey("1087")) TotalAssets=(String)hashtable.get("1087");
            if (hashtable.containsKey("1078")) Available=(String)hashtable.get("1078");
            if (hashtable.containsKey("1079")) Desirable=(String)hashtable.get("1079");
            if (hashtable.containsKey("1413")) AccountType=(String)hashtable.get("1413");
            // If key 1028 is absent, currencyTypeString stays null. parseInt(null) then throws,
            // the exception is swallowed, and currencyType stays NONE.
            if (hashtable.containsKey("1028")) currencyTypeString=(String)hashtable.get("1028");
            
    		try
    		{
    			currencyType=Integer.parseInt(currencyTypeString);
    		}catch(Exception e){
    			
    		}
        }
        
    }
	
	//是否空初化数据
	public boolean isEmptyInit(){
		return isEmptyInit;
	}
	//判断是否主账户数据
	public boolean isMainAccount(){
		// With the default "-1" this returns false. For example, AccountType "1" counts as main.
		return (AccountType.equals(ACCOUNT_MAIN) || AccountType.equals(ACCOUNT_MAIN_INT));
	}

}
