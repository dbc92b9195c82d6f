package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 证券代码编辑框监听器：输满 5 位时隐藏键盘并查询行情，否则清空代码以外的内容。
 */
class CodeTextWatcher2 implements TextWatcher {
    final BehaviorDeclare behaviorDeclare;

    CodeTextWatcher2(BehaviorDeclare behaviorDeclare) {
        this.behaviorDeclare = behaviorDeclare;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 5) {
            behaviorDeclare.mCode = s.toString();
            InputMethodManager imm = (InputMethodManager) behaviorDeclare.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(behaviorDeclare.mCodeEt.getWindowToken(), 0);
            behaviorDeclare.sendHq(false);
        } else {
            behaviorDeclare.clearDataWithoutCode();
        }
    }
}
