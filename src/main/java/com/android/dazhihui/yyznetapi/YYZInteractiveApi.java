package com.android.dazhihui.yyznetapi;

import android.content.Context;

/** Expert investors ("牛人") holding a stock, through the JSON API (YyzNetApi). */
public class YYZInteractiveApi {

    /** market "1" Shanghai, "0" Shenzhen; code without the market prefix. */
    public static void requestNrngHolders(Context context, String market, String code, ResponseListener listener) {
        YyzNetApi.call("requestNrngHolders", listener, "market", market, "code", code);
    }

    /**
     * The logged-in user's nick name and id in the experts' area (reply content "nickName",
     * "nrngId"). No nick-name address exists in the tree; it is asked from the same JSON API as
     * the holders above.
     */
    public static void requestNrngNickName(Context context, ResponseListener listener) {
        YyzNetApi.call("requestNrngNickName", listener);
    }
}
