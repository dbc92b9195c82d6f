package com.android.dazhihui.view.userInfo;

import android.view.View;

/** Title back: leaves like the back key, handing the bind states back. */
class BackClickListener implements View.OnClickListener {
    final ThirdAccountInfo activity;

    BackClickListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
