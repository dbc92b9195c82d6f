/*
 * Runs the countdown on a background thread: each second it decrements the page's countdownSeconds
 * and posts message 1, stopping after the post that brings the count to zero. An interrupted sleep
 * is logged and the countdown carries on.
 */
package com.pribevik.weirongzi.activity;

/**
 * 获取验证码倒计时线程
 */
class LoanConfirmCountdownThread extends Thread {
    final LoanConfirmActivity activity;

    LoanConfirmCountdownThread(LoanConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.countdownSeconds > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.countdownSeconds--;
            activity.handler.sendEmptyMessage(1);
        }
    }
}
