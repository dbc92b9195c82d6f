package com.android.dazhihui.trade.datamodel;

import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;

import java.util.Hashtable;

/**
 * 交易返回数据基类
 */
public class ResponseDataTradeBase
{
	protected DataHolder dataHolder;
	
	/**
	 * 构造
	 * @param pack 交易返回上下文对象
	 */
	public ResponseDataTradeBase(TradePack pack)
	{
		// With a null pack, dataHolder stays null, so subclasses must check it before use.
		if(pack!=null){
			dataHolder=DataHolder.getFrom(pack.getData());
		}
	}
	
	/**
	 * 获取字典数据（取为空时默认为空串）
	 * @param hashtable 字典数据
	 * @param key key值
	 * @return 字符串
	 */
	public static String getString(Hashtable hashtable,String key){
		return getString(hashtable,key,"");
	}
	
	/**
	 * 获取字典数据
	 * @param hashtable 字典数据
	 * @param key key值
	 * @param defaultString 缺省值
	 * @return 字符串
	 */
	public static String getString(Hashtable hashtable,String key,String defaultString){
		// hashtable must not be null. A missing key or a null value yields defaultString.
		if(hashtable.containsKey(key)&&hashtable.get(key)!=null)
			return (String) hashtable.get(key);
		return defaultString;
	}
	
	/**
	 * 获取数据体的字符串表示形式
	 * @return 数据体的字符串表示形式
	 */
	@Override
	public String toString(){
		// Returns an empty string when no pack was given.
		if(dataHolder!=null){
			return dataHolder.toString();
		}
		return "";
	}
}
