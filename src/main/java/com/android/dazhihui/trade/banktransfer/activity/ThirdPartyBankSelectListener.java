package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;

import com.android.dazhihui.trade.banktransfer.adapter.ThirdPartyBankAdapter;

/**
 * A card of another bank was picked: it becomes the selection (the other list is cleared) and is returned to the
 * transfer screen (result 512 with "selected" and "bank_type" 1).
 */
class ThirdPartyBankSelectListener implements ThirdPartyBankAdapter.OnBankSelectListener {
    final AccountSelectActivity activity;

    ThirdPartyBankSelectListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBankSelected(int position) {
        activity.bankType = 1;
        activity.selectedIndex = position;
        activity.bankCardAdapter.setSelectedPosition(1 == 0 ? position : -1);
        activity.thirdPartyAdapter.setSelectedPosition(1 == 1 ? position : -1);
        Intent intent = new Intent();
        intent.putExtra("selected", position);
        intent.putExtra("bank_type", 1);
        activity.setResult(512, intent);
        activity.finish();
    }
}
