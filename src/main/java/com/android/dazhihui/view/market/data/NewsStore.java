/*
 * Holds one process-wide instance, created on the first getInstance call, whose parse hands each
 * JSON text to decode on the same KLineDataLayVo object.
 */
package com.android.dazhihui.view.market.data;

import com.android.dazhihui.vo.KLineDataLayVo;

/**
 * The F10 data page of the stock (F10_Sjm.json, packet 919).
 */
public class NewsStore {
    private static NewsStore sInstance;
    private final KLineDataLayVo vo = new KLineDataLayVo();

    public static synchronized NewsStore getInstance() {
        if (sInstance == null) {
            sInstance = new NewsStore();
        }
        return sInstance;
    }

    public void parse(String json) {
        vo.decode(json);
    }
}
