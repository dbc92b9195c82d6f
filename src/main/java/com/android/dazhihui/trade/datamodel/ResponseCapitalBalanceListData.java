/*
 * Parses a balance reply into one entry per currency code 0 to 8. Each entry starts as an empty
 * placeholder, so GetData never returns null for a valid code. Rows whose currency code falls
 * outside that range are dropped.
 */
package com.android.dazhihui.trade.datamodel;

import com.android.dazhihui.trade.n.TradePack;

import java.util.Hashtable;

public class ResponseCapitalBalanceListData extends ResponseDataTradeBase
{
	private ResponseCapitalBalanceListItemData[] datas;

	public ResponseCapitalBalanceListData(TradePack pack)
	{
		super(pack);
		datas = new ResponseCapitalBalanceListItemData[CurrencyType.Count];
		//为各币种创建账户数据类
		for (int i = 0; i < CurrencyType.Count; i++)
		{
			datas[i] = new ResponseCapitalBalanceListItemData();
		}
		if (dataHolder != null)
		{
			//获取数据行数
			int size = dataHolder.getRowCount();
			//获取数据
			Hashtable<String, String>[] results = dataHolder.getBody();
			//遍历每一行
			for (int i = 0; i < size; i++)
			{
                ResponseCapitalBalanceListItemData item = new ResponseCapitalBalanceListItemData(results[i]);
				//币种可用，保存币种数据
				if(item.currencyType >= 0 && item.currencyType<CurrencyType.Count){
					// The first main-account row of a currency wins, and it replaces any secondary
					// row. For example, rows [secondary RMB, main RMB] keep the main one.
					if(item.isMainAccount()){ //添加主账户
						if(!datas[item.currencyType].isMainAccount()){//当前币种账户信息不是主账户信息
							datas[item.currencyType] = item;
						}
					}else{ //添加副账户
						// A secondary row only fills a slot that is still the placeholder.
						if(datas[item.currencyType].isEmptyInit()){//当前币种信息为空初化状态
							datas[item.currencyType] = item;
						}
					}
				}
			}
		}
	}
	
	//获取币种数据
	public ResponseCapitalBalanceListItemData GetData(int index){
		// Returns null for out-of-range codes, e.g. ALL (9) or NONE (-1).
		if(index<0 || index >= CurrencyType.Count){
        	return null;
        }
		return datas[index];
	}
}
