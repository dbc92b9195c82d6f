package com.android.dazhihui.trade.fund.model;

/**
 * A fund found by code or name for the entrust screens: code, name and trading status text.
 */
public class FundEntrustItem {
    public String fundCode;
    public String fundName;
    public String statusName;
}
