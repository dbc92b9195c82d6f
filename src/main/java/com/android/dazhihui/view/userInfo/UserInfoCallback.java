/*
 * Handles the answer to a bind or unbind request. Both paths dismiss the loading dialog, success
 * also refreshes the bind status, and the toast text depends on the activity's openId.
 */
package com.android.dazhihui.view.userInfo;

import android.widget.Toast;

import com.android.dazhihui.util.AccountUtil;

/**
 * Answer of the bind / unbind request: on success the row shows the new state.
 */
class UserInfoCallback implements AccountUtil.Callback {
    final ThirdAccountInfo activity;

    UserInfoCallback(ThirdAccountInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissNetLoadingDialog();
        activity.refreshBindStatus();
        // The texts treat an openId of "-1" as an unbind and any other value as a bind.
        Toast.makeText(activity, "-1".equals(activity.openId) ? "解绑成功" : "绑定成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(String message) {
        activity.dismissNetLoadingDialog();
        String text = "-1".equals(activity.openId) ? "解绑失败，请稍后重试" : "绑定失败，请稍后重试";
        // A non-empty server message is shown; null or empty falls back to the fixed retry text.
        Toast.makeText(activity, message != null && message.length() > 0 ? message : text, Toast.LENGTH_SHORT).show();
    }
}
