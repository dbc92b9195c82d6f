package com.android.dazhihui.trade;

/** 现金还款 of 融资 debts only (repayment type 1558 = 1). */
public class CashRepaymentRongziFragment extends CashRepaymentAllFragment {
    @Override
    protected int repayType() {
        return 1;
    }
}
