package com.android.dazhihui.view.login;

import android.app.Activity;
import android.widget.Toast;

import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONObject;

/**
 * The trade key exchange finished: the saved-account login goes on with the typed password, on
 * the UI thread.
 */
class SendDCallback implements RequestCallback {
    final LoginWithDefaultFragment fragment;

    SendDCallback(LoginWithDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.loginWithPassword();
                }
            });
        }
    }

    @Override
    public void onFailure(final String error) {
        final Activity activity = fragment.getActivity();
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
