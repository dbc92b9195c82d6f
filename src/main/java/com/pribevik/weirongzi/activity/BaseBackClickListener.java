/*
 * Closes the page on a back click and plays the enter animations; overridePendingTransition is
 * called right after finish so it applies to this close.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;

import com.pribevik.weirongzi.AnimRes;

/**
 * 后退按钮点击事件
 */
class BaseBackClickListener implements View.OnClickListener {
    private final BaseActivity activity;

    BaseBackClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.overridePendingTransition(AnimRes.animEnter, AnimRes.animEnterBack);
    }
}
