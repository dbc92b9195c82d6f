package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;
import android.view.View;

/**
 * Adds a card of another bank; a card added (result 513 to request 258) reloads the accounts.
 */
class AddCardClickListener implements View.OnClickListener {
    final AccountSelectActivity activity;

    AddCardClickListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, AddCardActivity.class), 258);
    }
}
