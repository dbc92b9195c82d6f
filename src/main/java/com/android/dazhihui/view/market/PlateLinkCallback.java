/*
 * Decodes the 2955 reply for a plate into rows and opens the activity's ranking panel with the
 * plate's name as title. Errors are only logged.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.vo.Stock2955Vo;
import com.pribevik.supportlib.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The leading stocks of a plate (2955 reply for the plate's list), shown in the ranking panel.
 */
class PlateLinkCallback extends NetworkCallback {
    private final MarketViewActivity activity;
    private final MarketVo plate;

    PlateLinkCallback(MarketViewActivity activity, MarketVo plate) {
        this.activity = activity;
        this.plate = plate;
    }

    @Override
    protected void onResult(NetResponse response) {
        MarketDetailPanel panel = activity.marketDetailPanel;
        byte[] data = response.getData(2955);
        // Without the panel or a non-empty 2955 block nothing happens, and the panel stays as it
        // was.
        if (panel == null || data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        // The header is four short values: the list id and the field mask, both passed to each
        // row's decode and to the panel, then one value that is skipped, then the row count. For
        // example, a count of 10 decodes ten rows in order.
        int list = r.readShort();
        int mask = r.readShort();
        r.readShort();
        int count = r.readShort();
        List<Stock2955Vo> rows = new ArrayList<Stock2955Vo>(count);
        for (int i = 0; i < count; i++) {
            Stock2955Vo row = new Stock2955Vo();
            row.decode(r, list, mask);
            rows.add(row);
        }
        panel.open(plate.getName());
        panel.showRows(rows, list, mask);
    }

    @Override
    protected void onError(Exception e) {
        Logger.error("MarketViewActivity", "plate linkage: " + e.getMessage());
    }
}
