/*
 * A complete code replaces SubjectMatter.code, resets the table and queries again. Shorter codes
 * do nothing.
 */
package com.android.dazhihui.trade.hgt;

/**
 * 证券代码输入框监听器：输满 5 位时隐藏键盘，从第一页起重新查询。
 */
class CodeInputTextWatcher extends FiveDigitCodeWatcher {
    final SubjectMatter matter;

    CodeInputTextWatcher(SubjectMatter matter) {
        this.matter = matter;
    }

    @Override
    void codeEntered(String code) {
        matter.code = code;
        hideKeyboard(matter, matter.mCodeEt);
        matter.resetTableLayout();
        matter.sendSubjectMatter();
    }
}
