/*
 * Trade function ID constants, each equal to the number in its name, plus display names for some
 * of them. Request classes pass an ID and name pair to RequestDataTradeBase; for example, 12024
 * goes with NAME12024, and 12522 takes its place in margin mode.
 */
package com.android.dazhihui.trade.datamodel;

/**
 * 交易功能号
 */
public final class TradeFunctionType
{
	/**新股配号查询 */
	public static final int ID11148 = 11148;
	public static final String NAME11148 = "新股配号查询";
    public static final int ID11149 = 11149;
	
	/**新股中签查询 */
	public static final int ID12024 = 12024;
	public static final String NAME12024 = "新股中签查询";
	public static final int ID12025 = 12025;

	/**融资融券新股中签数据查询 */
	public static final int ID12522 = 12522;
	public static final int ID12524 = 12524;
    /**未到期回购查询 */
    public static final int ID12176 = 12176;
    public static final String NAME12176 = "未到期回购查询";
	public static final int ID12177 = 12177;

	public static final int ID12510 = 12510;


	/**沪港通资产查询 */
	public static final int ID12666 = 12666;
	/**
	 * Given as the function name by RequestHGTCapitalQuery.
	 */
	public static final String NAME12666 = "沪港通资产查询";
	public static final int ID12667 = 12667;
}
