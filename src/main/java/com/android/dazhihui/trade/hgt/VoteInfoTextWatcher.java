/*
 * Hands a completed code to VoteInfo, storing the code and resetting the table before sendVoteInfo
 * runs, so the query goes out with the new code onto an emptied table.
 */
package com.android.dazhihui.trade.hgt;

/**
 * 证券代码输入框监听器：输满 5 位时隐藏键盘，从第一页起重新查询。
 */
class VoteInfoTextWatcher extends FiveDigitCodeWatcher {
    final VoteInfo voteInfo;

    VoteInfoTextWatcher(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    @Override
    void codeEntered(String code) {
        voteInfo.code = code;
        hideKeyboard(voteInfo, voteInfo.mCodeEt);
        voteInfo.resetTableLayout();
        voteInfo.sendVoteInfo();
    }
}
