/*
 * Opens the user information page with the extra userway set to "2", builds the intent from the
 * application context, and plays the exit transition.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.view.View;

import com.pribevik.weirongzi.AnimRes;

/**
 * 用户信息点击事件
 */
class ApplyFinancingOneUserInfoListener implements View.OnClickListener {
    private final ApplyFinancingOneActivity activity;

    ApplyFinancingOneUserInfoListener(ApplyFinancingOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity.getApplicationContext(), UserInfoActivity.class);
        intent.putExtra("userway", "2");
        activity.startActivity(intent);
        // Called right after startActivity so the animation applies to this transition.
        activity.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
    }
}
