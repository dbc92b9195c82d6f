/*
 * Stores a complete code in VoteDeclare.mCode, then hides the keyboard and requests the quote. Any
 * other length clears everything but the code.
 */
package com.android.dazhihui.trade.hgt;

/**
 * 证券代码编辑框监听器：输满 5 位时隐藏键盘并查询行情，否则清空代码以外的内容。
 */
class CodeTextWatcher extends FiveDigitCodeWatcher {
    final VoteDeclare declare;

    CodeTextWatcher(VoteDeclare declare) {
        this.declare = declare;
    }

    @Override
    void codeEntered(String code) {
        declare.mCode = code;
        hideKeyboard(declare, declare.mCodeEt);
        declare.sendHq(false);
    }

    @Override
    void codeIncomplete() {
        declare.clearDataWithoutCode();
    }
}
