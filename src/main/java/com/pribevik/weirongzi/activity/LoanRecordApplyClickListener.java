/*
 * Opens the first financing application screen from the loan record list. It builds the intent
 * from the application context and plays the shared exit animation pair.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 借款记录页申请按钮点击监听器
 */
class LoanRecordApplyClickListener implements View.OnClickListener {

    final LoanRecordListActivity activity;

    LoanRecordApplyClickListener(LoanRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), ApplyFinancingOneActivity.class));
        activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
    }
}
