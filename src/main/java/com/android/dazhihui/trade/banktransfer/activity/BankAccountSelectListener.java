package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;

import com.android.dazhihui.trade.banktransfer.adapter.BankAccountAdapter;

/**
 * A depository bank account was picked: it becomes the selection (the other list is cleared) and is returned to the
 * transfer screen (result 512 with "selected" and "bank_type" 0). ThirdPartyBankSelectListener does the same for
 * the other bank cards (bank_type 1).
 */
class BankAccountSelectListener implements BankAccountAdapter.OnBankSelectListener {
    final AccountSelectActivity activity;
    private final int bankType;

    BankAccountSelectListener(AccountSelectActivity activity) {
        this(activity, 0);
    }

    BankAccountSelectListener(AccountSelectActivity activity, int bankType) {
        this.activity = activity;
        this.bankType = bankType;
    }

    @Override
    public void onBankSelected(int position) {
        activity.bankType = bankType;
        activity.selectedIndex = position;
        activity.bankCardAdapter.setSelectedPosition(bankType == 0 ? position : -1);
        activity.thirdPartyAdapter.setSelectedPosition(bankType == 1 ? position : -1);
        Intent intent = new Intent();
        intent.putExtra("selected", position);
        intent.putExtra("bank_type", bankType);
        activity.setResult(512, intent);
        activity.finish();
    }
}
