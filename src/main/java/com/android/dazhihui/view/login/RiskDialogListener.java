package com.android.dazhihui.view.login;

/**
 * Answer to the risk disclosure shown before login: [确定] opens online trading and the login page
 * stays; [放弃] leaves the login page.
 */
class RiskDialogListener implements ConfirmDialog.Listener {
    final LoginNoDefaultFragment fragment;

    RiskDialogListener(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        fragment.goBack();
    }
}
