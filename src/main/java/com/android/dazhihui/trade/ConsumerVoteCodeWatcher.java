/*
 * Watches the customer-vote code field. A 6-character code is stored on the vote screen and sent
 * for a name lookup; any other length clears the code and the form.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 客户投票的证券代码输入：满 6 位即记下代码并查询证券名称（请求 1），其余长度清空表单。
 */
class ConsumerVoteCodeWatcher implements TextWatcher {
    final ConsumerVote vote;

    ConsumerVoteCodeWatcher(ConsumerVote vote) {
        this.vote = vote;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, "60000" (5 characters) clears the form, while "600000" stores the code and
        // calls sendCode(). A seventh character clears the form again.
        if (s.length() == 6) {
            this.vote.code = s.toString();
            this.vote.sendCode();
        } else {
            // code is reset to "" before resetData(), so no code from an earlier entry stays on
            // the vote screen.
            this.vote.code = "";
            this.vote.resetData();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
