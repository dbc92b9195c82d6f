package com.android.dazhihui.view.market.data;

import android.content.Context;

import com.android.dazhihui.ctrl.KlineTechnicalLay;
import com.android.dazhihui.net.NetResponse;

/**
 * The stock diagnosis of record 2973 (buy/sell points, linked plates, big-order flow, stage
 * statistics; layout in KlineTechnicalLay), kept in the view that shows it on the quote page. The
 * view is made on the first record with the given context.
 */
public class IndicatorStore {
    private static IndicatorStore sInstance;
    private KlineTechnicalLay view;

    public static synchronized IndicatorStore getInstance() {
        if (sInstance == null) {
            sInstance = new IndicatorStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp, Context context) {
        byte[] data = resp.getData(2973);
        if (data == null || data.length == 0) {
            return;
        }
        if (view == null) {
            view = new KlineTechnicalLay(context);
        }
        view.setData(data);
    }

    public void reset() {
        if (view != null) {
            view.clear();
        }
    }

    /** The diagnosis view, null before the first record. */
    public KlineTechnicalLay getView() {
        return view;
    }
}
