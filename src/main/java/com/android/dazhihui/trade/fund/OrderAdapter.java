package com.android.dazhihui.trade.fund;

/**
 * The order / history list of FinancialOrderActivity (rows are String arrays); the screen builds
 * and drives it only in its hidden native bodies.
 */
class OrderAdapter {
}
