/*
 * Converts dp to pixels with the system display density; dp2px rounds, so 10dp at density 1.5
 * gives 15.
 */
package com.android.dazhihui.util;

import android.content.res.Resources;

/**
 * dp 与像素换算（按系统屏幕密度）。
 */
public class DensityUtil {

	public static int dp2px(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static float dpToPx(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
