package com.android.dazhihui.view.login;

import android.app.Activity;
import android.widget.Toast;

import com.android.dazhihui.view.base.FeedbackFragment;
import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONObject;

/**
 * The trade key exchange of a login page finished (BootstrapCallback, SendDCallback): on success the
 * page's login goes on (proceed), on failure the error is shown; both on the UI thread.
 */
abstract class KeyExchangeCallback implements RequestCallback {
    private final FeedbackFragment page;

    KeyExchangeCallback(FeedbackFragment page) {
        this.page = page;
    }

    /** The login step after the key exchange, on the UI thread. */
    abstract void proceed();

    @Override
    public void onSuccess(JSONObject response) {
        Activity activity = page.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    proceed();
                }
            });
        }
    }

    @Override
    public void onFailure(final String error) {
        final Activity activity = page.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, error != null ? error : "连接交易服务器失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
