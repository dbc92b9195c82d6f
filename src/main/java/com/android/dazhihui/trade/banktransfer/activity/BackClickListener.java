package com.android.dazhihui.trade.banktransfer.activity;

import android.content.Intent;
import android.view.View;

/**
 * The back arrow leaves like the back key: a changed selection of the other-bank list goes back
 * as result 512, anything else as RESULT_OK.
 */
class BackClickListener implements View.OnClickListener {
    final AccountSelectActivity activity;

    BackClickListener(AccountSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.bankType == 1 && activity.changed) {
            Intent intent = new Intent();
            intent.putExtra("selected", activity.selectedIndex);
            intent.putExtra("bank_type", activity.bankType);
            activity.setResult(512, intent);
        } else {
            activity.setResult(AccountSelectActivity.RESULT_OK);
        }
        activity.finish();
    }
}
