package com.android.dazhihui.trade.newstockbuy;

/**
 * Helper of the risk warning page (RiskWarming.helper) with its listener (RiskWarming.listener);
 * neither is created in the page's Java code.
 */
class StrategyWarningHelper {

    interface HelperListener {
    }
}
