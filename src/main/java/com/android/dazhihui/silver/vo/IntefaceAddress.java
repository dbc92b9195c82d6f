/*
 * Holds endpoint address strings as public static fields. They are not final, so any code can
 * reassign them at runtime and every later reader sees the new value.
 */
package com.android.dazhihui.silver.vo;

public class IntefaceAddress
{
	public static String	HOMEPAGE_LIST	= "http://news.example/wap/data/gold/silver.json";
	public static String	HOMEADVER_LIST	= "http://news.example/wap/data/mobile/advImg.json";
	public static String	UPDATE			= "https://news.example/wap/data/mobile/version.json";
	public static String	APP_URL			= "http://news.example/wap/news/news/config/square.json";
	public static String	MONIGAMEBAOMING	= "http://10.15.88.54/btc/mobilecreateaccount.aspx";
}
