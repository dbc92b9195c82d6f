package com.android.dazhihui.trade.level2buy;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.dazhihui.yyznetapi.ResponseListener;

import org.json.JSONObject;

/**
 * The share link of the logged-in mobile ("url"): turned into the share page link, saved with the
 * mobile it belongs to, and shown as the QR code.
 */
class ShareUrlCallback implements ResponseListener {
    final Level2ShareActivity activity;

    ShareUrlCallback(Level2ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject reply) {
        activity.dismissNetLoadingDialog();
        String url = activity.toShareUrl(reply == null ? "" : reply.optString("url"));
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(activity, "链接获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.getSharedPreferences("dzh_preference", Context.MODE_PRIVATE).edit()
                .putString("Level2ShareUrlSaved", url).putString(Level2ShareActivity.urlSaveKey, activity.mobile).commit();
        activity.savedShareUrl = url;
        activity.showCachedQr();
    }

    @Override
    public void onError(String error) {
        activity.dismissNetLoadingDialog();
        Toast.makeText(activity, "链接获取失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
