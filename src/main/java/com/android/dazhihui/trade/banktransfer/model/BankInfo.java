/*
 * Plain public holder that pairs a bank code with its name.
 */
package com.android.dazhihui.trade.banktransfer.model;

/**
 * 银行信息
 */
public class BankInfo {
    public String code;
    public String name;
}
