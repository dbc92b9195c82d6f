/*
 * Holds one user-action record; callers set and read its fields directly.
 */
package com.android.dazhihui.util;

/**
 * 一项用户行为统计（见 WindowsManager.sendUserAction）：首次时间、股票代码、行为号、次数。
 */
public class UserActionStruct {
	public int time;
	public String stockCode;
	public int id;
	public int frequency;
}
