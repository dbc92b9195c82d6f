package com.android.dazhihui.view.market.data;

import com.android.dazhihui.view.market.MarketView;

import java.util.ArrayList;
import java.util.List;

/**
 * The minute points of the index drawn by the fluid minute chart, with their screen positions.
 * The price area takes priceRatio of the height and the volume area volumeRatio; prices are laid
 * out around the previous close so that the largest move reaches the top or bottom edge.
 */
public class MinuteDataManager {
    private static MinuteDataManager sInstance;
    private final List<MinutePoint> points = new ArrayList<MinutePoint>();
    private float priceRatio = 0.75f;
    private float volumeRatio = 0.25f;
    private float topPadding;
    private float bottomPadding;
    private int basePrice;
    private int totalPoints = 241;
    private float scale = 100f;

    public static synchronized MinuteDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new MinuteDataManager();
        }
        return sInstance;
    }

    public void setLayoutRatio(float priceRatio, float volumeRatio, float topPadding, float bottomPadding) {
        this.priceRatio = priceRatio;
        this.volumeRatio = volumeRatio;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    /**
     * New points: wire prices (10^decimals scale), the previous close as base and the points of a
     * whole day.
     */
    public synchronized void setData(List<MinuteData> data, int prevClose, int decimals, int dayPoints) {
        points.clear();
        for (MinuteData d : data) {
            MinutePoint p = new MinutePoint();
            p.data = d;
            points.add(p);
        }
        basePrice = prevClose;
        scale = (float) Math.pow(10, decimals);
        totalPoints = Math.max(dayPoints, 2);
    }

    public synchronized void clear() {
        points.clear();
    }

    public boolean hasData() {
        return !points.isEmpty() && basePrice > 0;
    }

    /** Points of the whole day; the chart spreads them over its width. */
    public int getCount() {
        return totalPoints;
    }

    private int maxDeltaRaw() {
        int max = 1;
        for (MinutePoint p : points) {
            max = Math.max(max, Math.abs(p.data.price - basePrice));
            if (p.data.avgPrice > 0) {
                max = Math.max(max, Math.abs(p.data.avgPrice - basePrice));
            }
        }
        return max;
    }

    /** Places every point for a view of width x height. */
    public synchronized void layout(float width, float height, float paddingLeft, float paddingTop) {
        float inner = height - topPadding - bottomPadding;
        float chartHeight = inner * priceRatio;
        float middle = paddingTop + chartHeight / 2f;
        float half = chartHeight / 2f - 1;
        float delta = maxDeltaRaw();
        float baseline = height - bottomPadding;
        float volumeHeight = inner * volumeRatio - 1;
        long maxVolume = 1;
        for (MinutePoint p : points) {
            maxVolume = Math.max(maxVolume, p.data.volume);
        }
        int previous = basePrice;
        for (MinutePoint p : points) {
            p.priceY = middle - (p.data.price - basePrice) / delta * half;
            int avg = p.data.avgPrice > 0 ? p.data.avgPrice : p.data.price;
            p.avgY = middle - (avg - basePrice) / delta * half;
            p.volumeY = baseline - (float) p.data.volume / maxVolume * volumeHeight;
            p.volumeColor = p.data.price >= previous ? MarketView.getColorTable().volumeUpColor
                    : MarketView.getColorTable().volumeDownColor;
            previous = p.data.price;
        }
    }

    /** The previous close, the middle of the price scale. */
    public float getBasePrice() {
        return basePrice / scale;
    }

    /** The largest move from the previous close, the half-height of the price scale. */
    public float getMaxDelta() {
        return maxDeltaRaw() / scale;
    }

    /** The largest move in percent of the previous close. */
    public float getMaxPercent() {
        return basePrice == 0 ? 0 : maxDeltaRaw() * 100f / basePrice;
    }

    public List<MinutePoint> getPoints() {
        return points;
    }

    /** The point at index, null when out of range. */
    public MinutePoint getPoint(int index) {
        return index >= 0 && index < points.size() ? points.get(index) : null;
    }

    /** A point and where it is drawn. */
    public static class MinutePoint {
        MinuteData data;
        public float priceY;
        public float avgY;
        public float volumeY;
        public int volumeColor;
    }
}
