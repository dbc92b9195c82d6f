/*
 * Holds one package-private name string and has no methods.
 */
package com.android.dazhihui.vo;

public class MarketSelectorVo {
	//标签名字
	String name;
}
