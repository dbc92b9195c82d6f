package com.android.dazhihui.trade.fund.model;

/**
 * One open-end fund holding of the fund menu: name, code, share balance and available shares,
 * cost price, market value, state, net value and its date.
 */
public class FundHolding {
    public String fundName;
    public String fundCode;
    public String balance;
    public String available;
    public String cost;
    public String marketValue;
    public String state;
    public String netValue;
    public String date;
}
