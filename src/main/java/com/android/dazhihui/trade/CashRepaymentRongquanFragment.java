package com.android.dazhihui.trade;

/** 现金还款 of 融券 debts only (repayment type 1558 = 2). */
public class CashRepaymentRongquanFragment extends CashRepaymentAllFragment {
    @Override
    protected int repayType() {
        return 2;
    }
}
