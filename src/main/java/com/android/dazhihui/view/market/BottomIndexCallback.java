/*
 * Fills the bottom index strip from a quote reply that holds two records. The first record gives
 * the index name, the number of price decimals and the previous close. The second gives the last
 * price, which is formatted with those decimals and compared with the close to pick the text
 * colour. The price line is written only when the first record produced a positive close, so both
 * records must arrive in the same reply.
 */
package com.android.dazhihui.view.market;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.pribevik.supportlib.util.Logger;

/**
 * The bottom index strip's quote (records 2939 and 2940 of the index): its name, last price and
 * change in percent, in the rise or fall colour.
 */
class BottomIndexCallback extends com.android.dazhihui.request.NetworkCallback {
    private final MarketViewActivity activity;

    BottomIndexCallback(MarketViewActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onResult(NetResponse response) {
        // Replies that come after the screen starts finishing, or before the strip has a name
        // view, are dropped.
        if (activity.isFinishing() || activity.bottomIndexNameView == null) {
            return;
        }
        // These are the defaults when the first record is missing; prevClose stays 0, which keeps
        // the price line from being written.
        int decimals = 2;
        int prevClose = 0;
        byte[] data = response.getData(2939);
        if (data != null && data.length > 0) {
            StructResponse r = new StructResponse(data);
            // The reads follow the record's field order: a skipped string, the name, a skipped
            // byte, the decimal count, a skipped short, then the previous close as a raw integer.
            r.readString();
            activity.bottomIndexNameView.setText(r.readString());
            r.readByte();
            decimals = r.readByte();
            r.readShort();
            prevClose = r.readInt();
        }
        data = response.getData(2940);
        // Without a positive close there is nothing to work out the change from, so the price line
        // keeps its old text.
        if (data != null && data.length > 0 && prevClose > 0) {
            StructResponse r = new StructResponse(data);
            r.readByte();
            int last = r.readInt();
            ColorTable colors = MarketView.getColorTable();
            activity.bottomIndexPriceView.setText(Drawer.formatPrice(last, decimals) + "  "
                    + Drawer.formatRate(last, prevClose));
            // Example: with prevClose 1000, a last of 1012 takes the rise colour, 990 the fall
            // colour and 1000 the flat colour.
            activity.bottomIndexPriceView.setTextColor(last > prevClose ? colors.riseColor
                    : last < prevClose ? colors.fallColor : colors.flatColor);
        }
    }

    @Override
    protected void onError(Exception e) {
        Logger.error("MarketViewActivity", "bottom index: " + e.getMessage());
    }
}
