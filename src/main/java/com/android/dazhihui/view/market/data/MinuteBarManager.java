package com.android.dazhihui.view.market.data;

import com.android.dazhihui.view.market.MarketView;

import java.util.ArrayList;
import java.util.List;

/**
 * The red/green up-down strength bars of the index drawn by the fluid minute chart (one signed
 * value per minute, record 2965), laid out from the middle of the price area: up in the rise
 * colour, down in the fall colour.
 */
public class MinuteBarManager {
    private static MinuteBarManager sInstance;
    public final List<Bar> bars = new ArrayList<Bar>();
    private int[] values = new int[0];
    private float priceRatio = 0.75f;
    private float topPadding;
    private float bottomPadding;

    public static synchronized MinuteBarManager getInstance() {
        if (sInstance == null) {
            sInstance = new MinuteBarManager();
        }
        return sInstance;
    }

    public void setLayoutRatio(float priceRatio, float volumeRatio, float topPadding, float bottomPadding) {
        this.priceRatio = priceRatio;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    public synchronized void setValues(int[] values) {
        this.values = values == null ? new int[0] : values;
    }

    public synchronized void clear() {
        values = new int[0];
        bars.clear();
    }

    /** Builds one bar per value for a view of width x height. */
    public synchronized void layout(float width, float height, float paddingLeft, float paddingTop) {
        bars.clear();
        float chartHeight = (height - topPadding - bottomPadding) * priceRatio;
        float middle = paddingTop + chartHeight / 2f;
        int max = 1;
        for (int v : values) {
            max = Math.max(max, Math.abs(v));
        }
        // The bars take at most a quarter of the price area each way.
        float unit = chartHeight / 4f / max;
        for (int v : values) {
            Bar bar = new Bar();
            bar.bottomY = middle;
            bar.topY = middle - v * unit;
            bar.color = v >= 0 ? MarketView.getColorTable().riseColor : MarketView.getColorTable().fallColor;
            bars.add(bar);
        }
    }

    /** One bar: colour and vertical extent. */
    public static class Bar {
        public int color;
        public float topY;
        public float bottomY;
    }
}
