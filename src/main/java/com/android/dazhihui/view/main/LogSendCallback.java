/*
 * Shows a short toast with the upload outcome, using the settings screen as the toast's context.
 */
package com.android.dazhihui.view.main;

import android.widget.Toast;

import com.android.dazhihui.task.BackgroundTask;

/** Tells the user how the log upload went. */
class LogSendCallback implements BackgroundTask.Callback {
    final UserCenterSetting setting;

    LogSendCallback(UserCenterSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(setting, "日志已上传，感谢您的反馈", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailed(String message) {
        // A null failure message falls back to a fixed failure text.
        Toast.makeText(setting, message != null ? message : "日志上传失败", Toast.LENGTH_SHORT).show();
    }
}
