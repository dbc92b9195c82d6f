/*
 * Watches the amount input and posts the current text to the page's handler as message 0 whenever
 * an edit changes its length.
 */
package com.pribevik.weirongzi.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入框文本变化监听，长度变化时通知页面
 */
class ApplyFinancingOneAmountWatcher implements TextWatcher {
    private final ApplyFinancingOneActivity activity;
    /**
     * Length captured just before each edit, so afterTextChanged can tell a same-length
     * replacement, such as swapping one digit, from a real growth or shrink.
     */
    private int lastLength;

    ApplyFinancingOneAmountWatcher(ApplyFinancingOneActivity activity) {
        this.activity = activity;
        lastLength = 0;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field posts nothing, so deleting the last character sends no message.
        if (s == null || s.length() <= 0) return;
        if (s.length() != lastLength) {
            Message msg = activity.handler.obtainMessage();
            msg.what = 0;
            msg.obj = s.toString();
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        lastLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
