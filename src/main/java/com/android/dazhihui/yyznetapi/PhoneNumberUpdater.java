package com.android.dazhihui.yyznetapi;

import android.content.Context;

/** The mobile number kept for new-share subscriptions, through the JSON API (YyzNetApi). */
public class PhoneNumberUpdater {

    /** Asks for the kept number when the new-share screen first opens. */
    public static void request(Context context, ResponseListener listener) {
        queryPhoneNumber(context, listener);
    }

    public static void queryPhoneNumber(Context context, ResponseListener listener) {
        YyzNetApi.call("queryPhoneNumber", listener);
    }

    public static void updatePhoneNumber(Context context, String phone, ResponseListener listener) {
        YyzNetApi.call("updatePhoneNumber", listener, "phone", phone);
    }
}
