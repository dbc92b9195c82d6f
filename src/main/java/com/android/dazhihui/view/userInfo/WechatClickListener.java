package com.android.dazhihui.view.userInfo;

import android.view.View;

/** The Wechat row asks to unbind the account when it is bound, otherwise to bind one. */
class WechatClickListener implements View.OnClickListener {
    final ThirdAccountInfo activity;

    WechatClickListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.platformNames[0];
        if (activity.bindStates[0] == ThirdAccountInfo.BIND_ACTION) {
            activity.showBindDialog("解除绑定" + name + "账号？", "W", ThirdAccountInfo.UNBIND_ACTION);
        } else {
            activity.showBindDialog("绑定" + name + "账号？", "W", ThirdAccountInfo.BIND_ACTION);
        }
    }
}
