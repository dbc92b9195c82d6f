package com.android.dazhihui.view.userInfo;

import android.view.View;

/** The Weibo row asks to unbind the account when it is bound, otherwise to bind one. */
class WeiboClickListener implements View.OnClickListener {
    final ThirdAccountInfo activity;

    WeiboClickListener(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.platformNames[1];
        if (activity.bindStates[1] == ThirdAccountInfo.BIND_ACTION) {
            activity.showBindDialog("解除绑定" + name + "账号？", "B", ThirdAccountInfo.UNBIND_ACTION);
        } else {
            activity.showBindDialog("绑定" + name + "账号？", "B", ThirdAccountInfo.BIND_ACTION);
        }
    }
}
