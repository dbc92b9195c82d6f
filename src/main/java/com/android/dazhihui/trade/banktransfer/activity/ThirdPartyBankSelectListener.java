package com.android.dazhihui.trade.banktransfer.activity;

/**
 * A card of another bank was picked: it becomes the selection (the other list is cleared) and is returned to the
 * transfer screen (result 512 with "selected" and "bank_type" 1).
 */
class ThirdPartyBankSelectListener extends BankAccountSelectListener {

    ThirdPartyBankSelectListener(AccountSelectActivity activity) {
        super(activity, 1);
    }
}
