package com.android.dazhihui.view.main;

import com.android.dazhihui.widget.IosStyleView.IosStyleDialog;

/** The start-page sheet closed: the label shows the start page in effect. */
class StartPageDialogListener implements IosStyleDialog.DialogListener {
    final UserCenterSetting setting;

    StartPageDialogListener(UserCenterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onDismiss(IosStyleDialog dialog) {
        UserCenterSetting.access$4300(setting);
    }
}
