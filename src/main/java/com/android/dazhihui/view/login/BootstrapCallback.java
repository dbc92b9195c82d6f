package com.android.dazhihui.view.login;

import android.app.Activity;
import android.widget.Toast;

import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONObject;

/**
 * The trade key exchange finished: the login of the page without saved accounts goes on, on the
 * UI thread.
 */
class BootstrapCallback implements RequestCallback {
    final LoginNoDefaultFragment fragment;

    BootstrapCallback(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.doLogin();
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
