/*
 * Named int color constants for a divider and for red, green, gray and blue.
 */
package com.android.dazhihui.util;

public class DetailColor {
	// 分割线
	public static final int DIVIDER = -1055799;
	// 红色
	public static final int RED = -2349051;
	// 绿色
	public static final int GREEN = -8867045;
	// 灰色
	public static final int GRAY = -1184275;
	// 蓝色
	public static final int BLUE = -12889438;
}
