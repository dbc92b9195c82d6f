/*
 * Turns each reply row into an HGT capital item. getHGTCapital returns the first row, or an
 * all-"--" item when the pack was null or had no rows.
 */
package com.android.dazhihui.trade.datamodel;

import com.android.dazhihui.trade.n.TradePack;

import java.util.Hashtable;

public class ResponseHGTCapitalListData extends ResponseDataTradeBase
{
	private ResponseHGTCapitalListItemData[] datas;

	public ResponseHGTCapitalListData(TradePack pack)
	{
		super(pack);
		if (dataHolder != null)
		{
			//获取行数据
			int size = dataHolder.getRowCount();
			// Stays null when dataHolder is null; getHGTCapital covers that case.
			datas = new ResponseHGTCapitalListItemData[size];
			Hashtable<String, String>[] results = dataHolder.getBody();
			for (int i = 0; i < size; i++)
			{
				datas[i] = new ResponseHGTCapitalListItemData(results[i]);
			}
		}
	}
	/**
	 * @return 沪港通账户
	 */
	public ResponseHGTCapitalListItemData getHGTCapital(){
		if(datas==null||datas.length==0) return new ResponseHGTCapitalListItemData(null);
		return datas[0];
	}
}
