/*
 * Turns a tap on row 0 or 1 of a MarContrQue list into a MarginInquiryRes screen. The bundle
 * depends on both the row and the screen's type field. Only types 515 and 509 lead anywhere; with
 * any other type, or any other row, the tap is ignored.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class MarContrQueClickListener implements AdapterView.OnItemClickListener {
    final MarContrQue que;

    MarContrQueClickListener(MarContrQue marContrQue) {
        this.que = marContrQue;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle;
        switch (position) {
            case 0:
                // Type 515 sends mark 506 for row 0 and mark 507 for row 1, with no other key.
                if (this.que.type == 515) {
                    bundle = new Bundle();
                    bundle.putInt("margin_trading_mark", 506);
                    this.que.changeTo(MarginInquiryRes.class, bundle);
                    return;
                } else if (this.que.type == 509) {
                    // Type 509 sends mark 509 for both rows and tells them apart by a type key: 1
                    // for row 0, 2 for row 1.
                    bundle = new Bundle();
                    bundle.putInt("margin_trading_mark", 509);
                    bundle.putInt("type", 1);
                    this.que.changeTo(MarginInquiryRes.class, bundle);
                    return;
                } else {
                    return;
                }
            case 1:
                if (this.que.type == 515) {
                    bundle = new Bundle();
                    bundle.putInt("margin_trading_mark", 507);
                    this.que.changeTo(MarginInquiryRes.class, bundle);
                    return;
                } else if (this.que.type == 509) {
                    bundle = new Bundle();
                    bundle.putInt("margin_trading_mark", 509);
                    bundle.putInt("type", 2);
                    this.que.changeTo(MarginInquiryRes.class, bundle);
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
