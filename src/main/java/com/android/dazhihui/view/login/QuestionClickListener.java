/*
 * Forwards a tap to the fragment's showLoginQuestionDialog; the listener keeps no state and opens
 * nothing itself.
 */
package com.android.dazhihui.view.login;

import android.view.View;

/** "登录遇到问题" opens the login help dialog. */
class QuestionClickListener implements View.OnClickListener {
    final LoginNoDefaultFragment fragment;

    QuestionClickListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showLoginQuestionDialog();
    }
}
