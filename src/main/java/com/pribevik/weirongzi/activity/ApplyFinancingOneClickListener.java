/*
 * Opens the financing-term chooser by calling the page's showTermDialog whenever the bound view is
 * clicked.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;

/**
 * 点击弹出融资期限选择框
 */
class ApplyFinancingOneClickListener implements View.OnClickListener {
    private final ApplyFinancingOneActivity activity;

    ApplyFinancingOneClickListener(ApplyFinancingOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showTermDialog();
    }
}
