/*
 * Opens the user info screen from the loan record list with userway "1" as an extra, then plays
 * the shared exit animation.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.view.View;

/**
 * 借款记录页用户信息按钮点击监听器
 */
class LoanRecordUserInfoClickListener implements View.OnClickListener {

    final LoanRecordListActivity activity;

    LoanRecordUserInfoClickListener(LoanRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), UserInfoActivity.class);
        intent.putExtra("userway", "1");
        activity.startActivity(intent);
        activity.overridePendingTransition(com.pribevik.weirongzi.AnimRes.animExit, com.pribevik.weirongzi.AnimRes.animExitBack);
    }
}
