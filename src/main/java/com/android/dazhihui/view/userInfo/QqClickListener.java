package com.android.dazhihui.view.userInfo;

import android.view.View;

/** The Qq row asks to unbind the account when it is bound, otherwise to bind one. */
class QqClickListener implements View.OnClickListener {
    final ThirdAccountInfo activity;

    QqClickListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.platformNames[2];
        if (activity.bindStates[2] == ThirdAccountInfo.BIND_ACTION) {
            activity.showBindDialog("解除绑定" + name + "账号？", "Q", ThirdAccountInfo.UNBIND_ACTION);
        } else {
            activity.showBindDialog("绑定" + name + "账号？", "Q", ThirdAccountInfo.BIND_ACTION);
        }
    }
}
