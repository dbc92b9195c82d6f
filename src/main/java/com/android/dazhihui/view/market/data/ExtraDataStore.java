/*
 * Holds one shared KLineBasicLayVo for the stock's basic F10 columns: parse decodes a JSON reply
 * into it, reset clears it and getItems hands out its column list.
 */
package com.android.dazhihui.view.market.data;

import com.android.dazhihui.vo.KLineBasicLayVo;

import java.util.List;

/**
 * The basic F10 data of the stock (F10_Jbm.json, packet 918) as key/value columns.
 */
public class ExtraDataStore {
    private static ExtraDataStore sInstance;
    /**
     * Final, so reset empties this object in place instead of replacing it.
     */
    private final KLineBasicLayVo vo = new KLineBasicLayVo();

    public static synchronized ExtraDataStore getInstance() {
        if (sInstance == null) {
            sInstance = new ExtraDataStore();
        }
        return sInstance;
    }

    public void parse(String json) {
        vo.decode(json);
    }

    public void reset() {
        vo.clear();
    }

    public List<KLineBasicLayVo.ColumnItem> getItems() {
        return vo.getItems();
    }
}
