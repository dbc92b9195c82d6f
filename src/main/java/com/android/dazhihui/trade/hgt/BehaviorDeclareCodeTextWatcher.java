/*
 * A complete code is stored in BehaviorDeclare.mCode before sendHq runs, so the quote request uses
 * it. Any shorter code clears everything but the code.
 */
package com.android.dazhihui.trade.hgt;

/**
 * 证券代码编辑框监听器：输满 5 位时隐藏键盘并查询行情，否则清空代码以外的内容。
 */
class BehaviorDeclareCodeTextWatcher extends FiveDigitCodeWatcher {
    final BehaviorDeclare behaviorDeclare;

    BehaviorDeclareCodeTextWatcher(BehaviorDeclare behaviorDeclare) {
        this.behaviorDeclare = behaviorDeclare;
    }

    @Override
    void codeEntered(String code) {
        // Set first, because sendHq reads mCode.
        behaviorDeclare.mCode = code;
        hideKeyboard(behaviorDeclare, behaviorDeclare.mCodeEt);
        behaviorDeclare.sendHq(false);
    }

    @Override
    void codeIncomplete() {
        behaviorDeclare.clearDataWithoutCode();
    }
}
