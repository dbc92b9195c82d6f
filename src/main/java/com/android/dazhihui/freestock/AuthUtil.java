package com.android.dazhihui.freestock;

import android.content.Context;

/**
 * The auth string of the trade version id for the device-bound API login: the version id signed
 * for this device (SignUtil).
 */
public class AuthUtil {

    public static String getAuthString(Context context, String versionId) {
        return SignUtil.sign(context, versionId);
    }
}
