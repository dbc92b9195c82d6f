package com.android.dazhihui.trade.fund.model;

/**
 * One wealth-management product row of FinancialMainActivity's product list; the screen fills and
 * shows it only in its hidden native bodies.
 */
public class FundProduct {
}
