package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 证券代码输入框监听器：输满 5 位时隐藏键盘，从第一页起重新查询。
 */
class VoteInfoTextWatcher implements TextWatcher {
    final VoteInfo voteInfo;

    VoteInfoTextWatcher(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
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
            voteInfo.code = s.toString();
            InputMethodManager imm = (InputMethodManager) voteInfo.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(voteInfo.mCodeEt.getWindowToken(), 0);
            voteInfo.resetTableLayout();
            voteInfo.sendVoteInfo();
        }
    }
}
