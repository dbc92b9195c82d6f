/*
 * setStockCode picks a static index code. show builds the panel once and attaches it to the parent
 * above the footer, then requests that index's records. The reply returns through MinuteCallback
 * into onMinute, which decodes the records into the shared minute and bar managers and redraws
 * while the panel is attached. dismiss cancels the request under the same key, detaches the panel
 * and clears the arrow. reset empties the managers.
 */
package com.android.dazhihui.view.market;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.RequestItem;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.request.RequestCacheManager;
import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.view.market.data.ChipStore;
import com.android.dazhihui.view.market.data.MinuteBarManager;
import com.android.dazhihui.view.market.data.MinuteData;
import com.android.dazhihui.view.market.data.MinuteDataManager;
import com.android.dazhihui.view.market.data.MinuteDataStore;

import java.util.List;

/**
 * The index strip above the quote page's bottom bar: tapping it opens the minute chart of the
 * market's index (Shanghai composite, or Shenzhen component for SZ stocks) over the page. The chart
 * data (records 2939, 2942, 2965 of the index) is fetched when the chart opens.
 */
public class BottomIndexBar {
    /**
     * Static, so it is shared by every bar and readable without one. The last setStockCode call
     * wins.
     */
    private static String requestCode = "SH000001";

    private final MarketViewActivity activity;
    private final ViewGroup parent;
    /**
     * Built on the first show and reused afterwards. It counts as showing exactly while it has a
     * parent.
     */
    private FrameLayout panel;
    private FluidMarketMinuteView chartView;

    public BottomIndexBar(MarketViewActivity activity, ViewGroup parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /** The index code of the strip. */
    public static String getRequestCode() {
        return requestCode;
    }

    /** Drops the chart data once the chart is gone. */
    public static void reset() {
        MinuteDataManager.getInstance().clear();
        MinuteBarManager.getInstance().clear();
    }

    /** The stock of the page decides the index: SZ stocks take 399001, all others 000001. */
    public void setStockCode(String code) {
        // The check is case-sensitive. "SZ000002" gives "SZ399001", while null or "SH600000" gives
        // "SH000001".
        requestCode = code != null && code.startsWith("SZ") ? "SZ399001" : "SH000001";
    }

    public boolean isShowing() {
        return panel != null && panel.getParent() != null;
    }

    public void show() {
        // A second show while attached sends no new request.
        if (isShowing()) {
            return;
        }
        if (panel == null) {
            panel = new FrameLayout(activity);
            panel.setBackgroundColor(MarketView.getColorTable().bgColor);
            chartView = new FluidMarketMinuteView(activity);
            panel.addView(chartView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView title = new TextView(activity);
            title.setTextColor(MarketView.getColorTable().textColor);
            title.setGravity(Gravity.CENTER);
            panel.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
            // The title view is kept as the panel's tag so later shows can set its text without
            // another field.
            panel.setTag(title);
        }
        ((TextView) panel.getTag()).setText(activity.bottomIndexNameView.getText());
        // The strip is 200 dp high at the bottom, lifted by the footer height so it sits above the
        // bottom bar. For a parent that is not a FrameLayout only the width and height are carried
        // over, without the margin or gravity.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(200), Gravity.BOTTOM);
        lp.bottomMargin = activity.getFooterHeight();
        if (parent instanceof FrameLayout) {
            parent.addView(panel, lp);
        } else {
            parent.addView(panel, new LinearLayout.LayoutParams(lp.width, lp.height));
        }
        // Each opening fetches fresh data.
        requestMinute();
    }

    public void dismiss() {
        // Same key as requestMinute uses.
        RequestCacheManager.getInstance().cancel("bottomIndexMinute");
        if (isShowing()) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        // The arrow is cleared even when the panel was not attached.
        activity.setArrowSelected(false);
    }

    private void requestMinute() {
        // With no quote server address yet, nothing is requested, and the managers keep whatever
        // they hold.
        if (Network.sSerHangIP == null || Network.sSerHangIP.length() == 0) {
            return;
        }
        // The three records go in one TradeRequest, all for the current requestCode.
        RequestItem[] items = new RequestItem[3];
        items[0] = new RequestItem(2939);
        items[0].setCode(requestCode);
        items[1] = new RequestItem(2942);
        items[1].setCode(requestCode);
        items[1].setLength(0);
        items[2] = new RequestItem(2965);
        items[2].setCode(requestCode);
        items[2].setLength(0);
        RequestCacheManager.getInstance().request("bottomIndexMinute", HqRequestManager.hostUrl(),
                new TradeRequest(items, activity.getScreenId()), new MinuteCallback(this), 0);
    }

    /** Fills the chart stores from the index reply and redraws. */
    void onMinute(NetResponse resp) {
        // These are the defaults when record 2939 is missing: previous close 0 and 2 decimals.
        int prevClose = 0;
        int decimals = 2;
        byte[] data = resp.getData(2939);
        if (data != null && data.length > 0) {
            StructResponse r = new StructResponse(data);
            // StructResponse reads in sequence, so the skips must stay in this order: two strings,
            // a byte, then the decimals byte, a short, and then the previous-close int.
            r.readString();
            r.readString();
            r.readByte();
            decimals = r.readByte();
            r.readShort();
            prevClose = r.readInt();
        }
        data = resp.getData(2942);
        if (data != null && data.length > 0) {
            StructResponse r = new StructResponse(data);
            // The tag is passed to readPoints; the three fields after it are skipped.
            int tag = r.readByte();
            r.readByte();
            r.readByte();
            r.readShort();
            // The session table is skipped: the A-share day is assumed.
            List<MinuteData> points = MinuteDataStore.readPoints(r, tag);
            // When 2942 is missing, the minute manager keeps its earlier points.
            MinuteDataManager.getInstance().setData(points, prevClose, decimals, 241);
        }
        MinuteBarManager.getInstance().setValues(ChipStore.parse(resp.getData(2965)));
        // A reply that arrives after dismiss only updates the stores and does not redraw.
        if (chartView != null && isShowing()) {
            chartView.drawFrame();
        }
    }

    /**
     * Static nested class, so it holds the bar only through its field.
     */
    static class MinuteCallback extends NetworkCallback {
        private final BottomIndexBar bar;

        MinuteCallback(BottomIndexBar bar) {
            this.bar = bar;
        }

        @Override
        protected void onResult(NetResponse response) {
            bar.onMinute(response);
        }

        /**
         * Errors are ignored; the chart keeps its last data until the next show requests again.
         */
        @Override
        protected void onError(Exception e) {
        }
    }
}
