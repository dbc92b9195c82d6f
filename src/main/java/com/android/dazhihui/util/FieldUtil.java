/*
 * Parses a trade field as an int after trimming; null, non-digit or out-of-range text gives
 * defValue.
 */
package com.android.dazhihui.util;

/**
 * 交易应答字段值的转换。
 */
public class FieldUtil {

	/** 字段值转 int；为空或不是数字时为 defValue。 */
	public static int toInt(String value, int defValue) {
		if (value == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
