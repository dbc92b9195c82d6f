package com.android.dazhihui.freestock;

import android.content.Context;

import com.android.dazhihui.util.My_MD5;
import com.pribevik.supportlib.net.NetworkUtils;

/**
 * The signature of a value sent with the device-bound API login: the MD5 hex of the value followed
 * by this device's id, so the server can tie the value to the device id sent beside it.
 */
public class SignUtil {

    public static String sign(Context context, String value) {
        return My_MD5.md5s((value == null ? "" : value) + NetworkUtils.getDeviceId(context));
    }
}
