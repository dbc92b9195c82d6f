package com.android.dazhihui.yyznetapi;

import android.content.Context;

import com.android.dazhihui.net.HttpResponseHandler;

/**
 * Margin coupons through the JSON API (YyzNetApi); the screen names the function number
 * (10202661 coupons in use, 10202662 activation). The content carries "coupon_list" / "value".
 */
public class CouponApi {

    /** The coupons of state type (e.g. "1" in use). */
    public static void query(Context context, String funcNo, String type, HttpResponseHandler handler) {
        YyzNetApi.call(funcNo, handler, "type", type);
    }

    public static void activate(Context context, String funcNo, String couponCode, HttpResponseHandler handler) {
        YyzNetApi.call(funcNo, handler, "coupon_code", couponCode);
    }
}
