package com.android.dazhihui.view.market.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Minute points of the stock shown on the quote page, shared by the page and its chart. The chart
 * draws the minute mode while the store holds points.
 *
 * Record 2942: a tag byte (1 = futures), two bytes, the u16 position of the data on the server and
 * the u16 count; when the record came compressed (Globe.zipSign 2) the session table follows
 * (u8 minutes per point, u16 count of hhmm start/end u16 pairs); then per point time, price, volume
 * and average (i32 each), plus open interest for futures. A later batch that starts at a time
 * already held overwrites from there, as the minute control does.
 *
 * The two sub-figures of the minute chart (indicator type and its parameter) are kept in the
 * default preferences.
 */
public class MinuteDataStore {
    /** Default parameter of a sub-figure indicator (its period). */
    public static final int DEFAULT_VALUE = 5;
    private static final String KEY_FIG1_TYPE = "minute_sub_fig1_type";
    private static final String KEY_FIG1_VALUE = "minute_sub_fig1_value";
    private static final String KEY_FIG2_TYPE = "minute_sub_fig2_type";
    private static final String KEY_FIG2_VALUE = "minute_sub_fig2_value";

    private static MinuteDataStore sInstance;
    private List<MinuteData> mPoints = new ArrayList<MinuteData>();
    private int mPosition;
    private boolean mInit;

    public static synchronized MinuteDataStore getInstance() {
        if (sInstance == null) {
            sInstance = new MinuteDataStore();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return !mPoints.isEmpty();
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2942);
        if (data == null || data.length == 0) {
            return;
        }
        StructResponse r = new StructResponse(data);
        int tag = r.readByte();
        r.readByte();
        r.readByte();
        mPosition = r.readShort();
        List<MinuteData> batch = readPoints(r, tag);
        if (!batch.isEmpty()) {
            int from = mPoints.size();
            int first = batch.get(0).time;
            for (int i = mPoints.size() - 1; i >= 0; i--) {
                if (mPoints.get(i).time == first) {
                    from = i;
                    break;
                }
            }
            while (mPoints.size() > from) {
                mPoints.remove(mPoints.size() - 1);
            }
            mPoints.addAll(batch);
        }
        mInit = true;
    }

    /**
     * The points of a 2942 record read up to its count (tag as read from its first byte); the
     * session table is not needed and is skipped.
     */
    public static List<MinuteData> readPoints(StructResponse r, int tag) {
        int count = r.readShort();
        if (Globe.zipSign == 2) {
            r.readByte();
            int ranges = r.readShort();
            for (int i = 0; i < ranges * 2; i++) {
                r.readShort();
            }
        }
        List<MinuteData> points = new ArrayList<MinuteData>(count);
        for (int i = 0; i < count; i++) {
            MinuteData d = new MinuteData();
            d.time = r.readInt();
            d.price = r.readInt();
            d.volume = r.readInt();
            d.avgPrice = r.readInt();
            if (tag == 1) {
                r.readInt();
            }
            points.add(d);
        }
        return points;
    }

    /** True once a minute record arrived after the last reset. */
    public boolean hasInit() {
        return mInit;
    }

    public void reset() {
        mPoints.clear();
        mPosition = 0;
        mInit = false;
    }

    /** The server position of the data held; the repeating request continues from it. */
    public int getPeriod() {
        return mPosition;
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(DzhApplication.getAppContext());
    }

    public int getFig1Type() {
        return prefs().getInt(KEY_FIG1_TYPE, 0);
    }

    public int getFig1Value() {
        return prefs().getInt(KEY_FIG1_VALUE, DEFAULT_VALUE);
    }

    public int getFig2Type() {
        return prefs().getInt(KEY_FIG2_TYPE, 1);
    }

    public int getFig2Value() {
        return prefs().getInt(KEY_FIG2_VALUE, DEFAULT_VALUE);
    }

    public void saveSubFigSettings(int fig1Type, int fig1Value, int fig2Type, int fig2Value) {
        prefs().edit().putInt(KEY_FIG1_TYPE, fig1Type).putInt(KEY_FIG1_VALUE, fig1Value)
                .putInt(KEY_FIG2_TYPE, fig2Type).putInt(KEY_FIG2_VALUE, fig2Value).commit();
    }
}
