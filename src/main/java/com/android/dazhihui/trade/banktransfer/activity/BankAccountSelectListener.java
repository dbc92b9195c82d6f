package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;

import com.android.dazhihui.trade.banktransfer.adapter.BankAccountAdapter;

/**
 * A depository bank account was picked: it becomes the selection (the other list is cleared) and is returned to the
 * transfer screen (result 512 with "selected" and "bank_type" 0).
 */
class BankAccountSelectListener implements BankAccountAdapter.OnBankSelectListener {
    final AccountSelectActivity activity;

    BankAccountSelectListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankSelected(int position) {
        activity.bankType = 0;
        activity.selectedIndex = position;
        activity.bankCardAdapter.setSelectedPosition(0 == 0 ? position : -1);
        activity.thirdPartyAdapter.setSelectedPosition(0 == 1 ? position : -1);
        Intent intent = new Intent();
        intent.putExtra("selected", position);
        intent.putExtra("bank_type", 0);
        activity.setResult(512, intent);
        activity.finish();
    }
}
