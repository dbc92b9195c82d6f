package com.android.dazhihui.yyznetapi;

import android.content.Context;

import com.pribevik.supportlib.net.RequestCallback;

/**
 * The device-bound account login through the JSON API (YyzNetApi): account, device id, the
 * RSA-encrypted password, an id and its signature (the screens send the version id with its auth
 * string, or the branch number with its signature). The whole reply goes to the callback.
 */
public class LoginApi {

    public static void login(Context context, String account, String deviceId, String password, String id,
            String sign, RequestCallback callback) {
        YyzNetApi.call("login", callback, "account", account, "device_id", deviceId, "password", password, "id", id,
                "sign", sign);
    }

    /** The same login for wealth accounts, answered with a token. */
    public static void loginWithToken(Context context, String account, String deviceId, String password, String id,
            String sign, RequestCallback callback) {
        YyzNetApi.call("loginWithToken", callback, "account", account, "device_id", deviceId, "password", password,
                "id", id, "sign", sign);
    }

    /**
     * Binds the third-party account openId (platform "W" WeChat, "B" Weibo, "Q" QQ; openId "-1"
     * unbinds) to the user of loginToken. No bind address exists in the tree; it goes to the same
     * JSON API as the logins above.
     */
    public static void bindThirdAccount(Context context, String platform, String openId, String loginToken,
            ResponseListener listener) {
        YyzNetApi.call("bindThirdAccount", listener, "platform", platform, "openid", openId, "login_token",
                loginToken);
    }
}
