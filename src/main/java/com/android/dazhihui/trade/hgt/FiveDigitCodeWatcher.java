/*
 * Dispatches on length in onTextChanged, which runs before afterTextChanged. Typing or deleting
 * back to exactly five characters calls codeEntered again, and every other length, including
 * empty, calls codeIncomplete. hideKeyboard gives the subclasses one way to close the soft
 * keyboard.
 */
package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 证券代码编辑框监听器（CodeTextWatcher、BehaviorDeclareCodeTextWatcher、CodeInputTextWatcher、VoteInfoTextWatcher）共用的部分：
 * 输满 5 位时交给 codeEntered，否则交给 codeIncomplete。
 */
abstract class FiveDigitCodeWatcher implements TextWatcher {

    /** 代码满 5 位。 */
    abstract void codeEntered(String code);

    /** 代码不满 5 位。 */
    void codeIncomplete() {
    }

    /** 隐藏 edit 所在窗口的键盘。 */
    static void hideKeyboard(Context context, View edit) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit's window token, so the keyboard for the window holding that view is
        // closed.
        imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, so deleting one digit from a full code calls codeIncomplete at
        // once.
        if (s.length() == 5) {
            codeEntered(s.toString());
        } else {
            codeIncomplete();
        }
    }
}
