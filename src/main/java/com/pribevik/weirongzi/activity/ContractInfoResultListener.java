/*
 * Receives text from a selection callback and shows it as a toast on the contract information
 * page.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.adapter.OnTextSelectedListener;

/**
 * 将回调文本交给页面提示
 */
class ContractInfoResultListener implements OnTextSelectedListener {
    final ContractInfoActivity activity;

    ContractInfoResultListener(ContractInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
        activity.showToast(text);
    }
}
