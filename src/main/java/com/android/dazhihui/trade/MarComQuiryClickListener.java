/*
 * Routes a tap on one of twelve MarComQuiry rows to the next screen through changeTo. Most rows
 * open MarginInquiryRes with a margin_trading_mark. Rows 3, 5 and 11 open DateActivity with a
 * screenId instead, and row 7 opens MarContrQue with no bundle.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.DateActivity;

class MarComQuiryClickListener implements AdapterView.OnItemClickListener {
    final MarComQuiry quiry;

    MarComQuiryClickListener(MarComQuiry marComQuiry) {
        this.quiry = marComQuiry;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Marks are not the position plus a fixed offset: rows 0 to 2 give 501 to 503, row 4 gives
        // 504, row 6 gives 505, and rows 8 to 10 give 508 to 510. Adding or moving a row therefore
        // means editing each case by hand.
        switch (position) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putInt("margin_trading_mark", 501);
                this.quiry.changeTo(MarginInquiryRes.class, bundle);
                return;
            case 1:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("margin_trading_mark", 502);
                this.quiry.changeTo(MarginInquiryRes.class, bundle2);
                return;
            case 2:
                Bundle bundle3 = new Bundle();
                bundle3.putInt("margin_trading_mark", 503);
                this.quiry.changeTo(MarginInquiryRes.class, bundle3);
                return;
            // The DateActivity rows put only a screenId (7001, 7002 or 7003) in the bundle, with
            // no margin_trading_mark key.
            case 3:
                Bundle bundle4 = new Bundle();
                bundle4.putInt("screenId", 7001);
                this.quiry.changeTo(DateActivity.class, bundle4);
                return;
            case 4:
                Bundle bundle5 = new Bundle();
                bundle5.putInt("margin_trading_mark", 504);
                this.quiry.changeTo(MarginInquiryRes.class, bundle5);
                return;
            case 5:
                Bundle bundle6 = new Bundle();
                bundle6.putInt("screenId", 7002);
                this.quiry.changeTo(DateActivity.class, bundle6);
                return;
            case 6:
                Bundle bundle7 = new Bundle();
                bundle7.putInt("margin_trading_mark", 505);
                this.quiry.changeTo(MarginInquiryRes.class, bundle7);
                return;
            // Row 7 uses the one-argument changeTo, so this listener passes MarContrQue no extras.
            case 7:
                this.quiry.changeTo(MarContrQue.class);
                return;
            case 8:
                Bundle bundle9 = new Bundle();
                bundle9.putInt("margin_trading_mark", 508);
                this.quiry.changeTo(MarginInquiryRes.class, bundle9);
                return;
            case 9:
                Bundle bundle10 = new Bundle();
                bundle10.putInt("margin_trading_mark", 509);
                this.quiry.changeTo(MarginInquiryRes.class, bundle10);
                return;
            case 10:
                Bundle bundle11 = new Bundle();
                bundle11.putInt("margin_trading_mark", 510);
                this.quiry.changeTo(MarginInquiryRes.class, bundle11);
                return;
            case 11:
                Bundle bundle12 = new Bundle();
                bundle12.putInt("screenId", 7003);
                this.quiry.changeTo(DateActivity.class, bundle12);
                return;
            // Positions past 11 open nothing.
            default:
                return;
        }
    }
}
