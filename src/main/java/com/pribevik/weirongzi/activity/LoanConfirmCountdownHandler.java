/*
 * Refreshes the send-code button on the UI thread for each countdown tick. For message 1 it
 * disables the button and shows the seconds left, or re-enables it with its default label once the
 * count reaches zero; for example, 59 shows "59秒".
 */
package com.pribevik.weirongzi.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 获取验证码IntervalHandler
 */
class LoanConfirmCountdownHandler implements Handler.Callback {
    private final LoanConfirmActivity activity;

    LoanConfirmCountdownHandler(LoanConfirmActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.countdownSeconds > 0) {
                    activity.sendCodeButton.setClickable(false);
                    activity.sendCodeButton.setText(activity.countdownSeconds + "秒");
                } else {
                    activity.sendCodeButton.setClickable(true);
                    activity.sendCodeButton.setText("获取验证码");
                }
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
