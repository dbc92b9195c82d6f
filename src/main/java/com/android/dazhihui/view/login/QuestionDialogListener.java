package com.android.dazhihui.view.login;

/** The help dialog closed, so the question entry may open it again. */
class QuestionDialogListener implements LoginQuestionDialog.Listener {
    final LoginNoDefaultFragment fragment;

    QuestionDialogListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed() {
        fragment.questionDialogShowing = false;
    }
}
