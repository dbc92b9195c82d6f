package com.android.dazhihui.trade.newstockbuy;

/**
 * Which new-share detail a tab shows ("tag" argument): won lots (BUY) or allotted numbers
 * (APPOINT).
 */
public class NewStockTabType {
    public static final int BUY = 1;
    public static final int APPOINT = 2;
}
