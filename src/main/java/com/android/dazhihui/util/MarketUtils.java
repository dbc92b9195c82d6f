/*
 * Per-market table settings for list quotes. Both methods ignore the market type and return the
 * same sort flags and header resource for every market.
 */
package com.android.dazhihui.util;

import com.obravan.dazhihui.R;

/**
 * 
 * 列表行情工具类
 *
 */
public class MarketUtils {
	public static boolean[] findCanSorted4Market(int marketType){
		// One flag per column of 16. Columns 0, 3, 4, 7 and 8 stay false and are not sortable.
		boolean[] bl = new boolean[16];
		bl[1] = true;
		bl[2] = true;
		bl[5] = true;
		bl[6] = true;
		bl[9] = true;
		bl[10] = true;
		bl[11] = true;
		bl[12] = true;
		bl[13] = true;
		bl[14] = true;
		bl[15] = true;
		return bl;
	}
	public static int findHeaderResId4Market(int marketType) {
		int resid;
		switch (marketType) {
		default:
			resid = R.array.cash_table_header;
			break;
		}
		return resid;
	}
}
