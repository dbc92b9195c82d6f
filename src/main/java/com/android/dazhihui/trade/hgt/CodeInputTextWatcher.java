package com.android.dazhihui.trade.hgt;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

/**
 * 证券代码输入框监听器：输满 5 位时隐藏键盘，从第一页起重新查询。
 */
class CodeInputTextWatcher implements TextWatcher {
    final SubjectMatter matter;

    CodeInputTextWatcher(SubjectMatter matter) {
        this.matter = matter;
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
            matter.code = s.toString();
            InputMethodManager imm = (InputMethodManager) matter.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(matter.mCodeEt.getWindowToken(), 0);
            matter.resetTableLayout();
            matter.sendSubjectMatter();
        }
    }
}
