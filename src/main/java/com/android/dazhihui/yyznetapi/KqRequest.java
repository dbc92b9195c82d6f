package com.android.dazhihui.yyznetapi;

import android.content.Context;

/** Vouchers (卡券) through the JSON API (YyzNetApi). */
public class KqRequest {

    /** Checks the voucher code for a product (the Level-2 purchase sends "LEVEL2", "KQ"). */
    public static void requestVoucher(Context context, String virtualCode, String product, String kind,
            ResponseListener listener) {
        YyzNetApi.call("requestVoucher", listener, "virtual_code", virtualCode, "product", product, "type", kind);
    }

    /** The instructions of one voucher: (0, content text or object) or (1, error text). */
    public static void loadVoucherInstruction(Context context, String userCode, String activityCode, String walletCode,
            INetworkCallback callback) {
        YyzNetApi.call("loadVoucherInstruction", callback, "user_code", userCode, "activity_code", activityCode,
                "wallet_code", walletCode);
    }
}
