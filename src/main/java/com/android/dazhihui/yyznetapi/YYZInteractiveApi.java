package com.android.dazhihui.yyznetapi;

import android.content.Context;

/** Expert investors ("牛人") holding a stock, through the JSON API (YyzNetApi). */
public class YYZInteractiveApi {

    /** market "1" Shanghai, "0" Shenzhen; code without the market prefix. */
    public static void requestNrngHolders(Context context, String market, String code, ResponseListener listener) {
        YyzNetApi.call("requestNrngHolders", listener, "market", market, "code", code);
    }
}
