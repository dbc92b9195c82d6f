package com.android.dazhihui.view.market.data;

import android.os.Handler;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line bars of the stock shown on the quote page, shared by the page and its chart. The chart
 * draws the K-line mode while the store holds bars.
 *
 * Record 2944: a tag byte and a u16 count, then per bar date, open, high, low, close, volume and
 * amount (i32 each), plus one i32 when the tag is 1. A batch older than the bars held is put in
 * front of them; otherwise it replaces the bars from its first date on. After a change the
 * handler set by the page gets MSG_KLINE_CHANGED.
 */
public class KlineStore {
    public static final int MSG_KLINE_CHANGED = 2;

    private static KlineStore sInstance;
    private List<KlineData> mBars = new ArrayList<KlineData>();
    private boolean mInit;
    private float mScale = 1.0f;
    private int mExrightType;
    private Handler mHandler;

    public static synchronized KlineStore getInstance() {
        if (sInstance == null) {
            sInstance = new KlineStore();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return !mBars.isEmpty();
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2944);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int tag = r.readByte();
        int count = r.readShort();
        List<KlineData> batch = new ArrayList<KlineData>(count);
        for (int i = 0; i < count; i++) {
            KlineData k = new KlineData();
            k.date = r.readInt();
            k.open = r.readInt();
            k.high = r.readInt();
            k.low = r.readInt();
            k.close = r.readInt();
            k.volume = Drawer.parseLong(r.readInt());
            r.readInt();
            if (tag == 1) {
                r.readInt();
            }
            batch.add(k);
        }
        if (!batch.isEmpty()) {
            int first = batch.get(0).date;
            if (!mBars.isEmpty() && first < mBars.get(0).date) {
                int last = batch.get(batch.size() - 1).date;
                while (!mBars.isEmpty() && mBars.get(0).date <= last) {
                    mBars.remove(0);
                }
                mBars.addAll(0, batch);
            } else {
                int from = mBars.size();
                for (int i = 0; i < mBars.size(); i++) {
                    if (mBars.get(i).date >= first) {
                        from = i;
                        break;
                    }
                }
                while (mBars.size() > from) {
                    mBars.remove(mBars.size() - 1);
                }
                mBars.addAll(batch);
            }
        }
        mInit = true;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_KLINE_CHANGED);
        }
    }

    /** True once a K-line record arrived after the last reset. */
    public boolean hasInit() {
        return mInit;
    }

    public void reset() {
        mBars.clear();
        mInit = false;
    }

    /**
     * Starts a new series: bars are dropped and the horizontal scale set (the landscape aspect
     * ratio, 1 in portrait), so the chart shows as many more bars as it is wider.
     */
    public void setScale(float scale) {
        mScale = scale;
        reset();
    }

    public int getExrightType() {
        return mExrightType;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /** One bar: date, open, high, low, close, volume. */
    public static class KlineData {
        public int date;
        public int open;
        public int high;
        public int low;
        public int close;
        public long volume;
    }
}
