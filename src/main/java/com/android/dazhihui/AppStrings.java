package com.android.dazhihui;

/**
 * 界面上的固定文字列表。
 */
public class AppStrings {
	/** 港股交易方式，下标即 GGTEntrust 的 kind（0 沪港通，1 深港通）。 */
	public static final String[] tradeMethods = { "沪港通", "深港通" };
}
