/*
 * Integer currency codes, with getShowString mapping each code from 0 to 8 to its display name.
 * Count and ALL share the value 9, so arrays sized by Count cover codes 0 to 8 and leave ALL out.
 */
package com.android.dazhihui.trade.datamodel;

/**
 * 币种
 * 
 *
 */
public final class CurrencyType {
	/** 无效 */
	public static final int NONE = -1;
	/** 人民币 */
	public static final int RMB = 0;
	/** 美元 */
	public static final int USD = 1;
	public static final int HKD = 2;
	public static final int JPY = 3;
	/** 新加坡元 */
	public static final int SGD = 4;
	/** 加拿大元 */
	public static final int CAD = 5;
	/** 澳大利亚 */
	public static final int AUD = 6;
	/** 韩元 */
	public static final int KER = 7;
	/** 台币 */
	public static final int TWD = 8;
	/** 有效币种的数量 */
	public static final int Count = 9;
	/** 聚合 */
	public static final int ALL = 9;

	/**
	 * 获得币种显示名称
	 * 
	 * @param currencyType
	 *            币种编号
	 * @return 币种名称
	 */
	public static String getShowString(int currencyType) {
		// Kept for any code no case matches, such as NONE (-1) or ALL (9).
		String string = "无效币种";
		switch (currencyType) {
			case RMB: {
				string = "人民币";
				break;
			}
			case USD: {
				string = "美元";
				break;
			}
			case HKD: {
				string = "港币";
				break;
			}
			case JPY: {
				string = "日元";
				break;
			}
			case SGD: {
				string = "新加坡元";
				break;
			}
			case CAD: {
				string = "加拿大元";
				break;
			}
			case AUD: {
				string = "澳元";
				break;
			}
			case KER: {
				string = "韩元";
				break;
			}
			case TWD: {
				string = "台币";
				break;
			}
			default:
				break;
		}
		return string;
	}
}
