/*
 * Draws an intraday minute chart onto a TextureView's Surface: a grid, price and average lines
 * with a translucent fill in the upper band, and volume bars in the lower band. The
 * MinuteDataManager and MinuteBarManager singletons supply the layout, are given the same height
 * ratios this view uses, and are laid out again on each frame. The surface callbacks record the
 * size, recompute band heights and call drawFrame. drawFrame rebuilds the Surface when needed,
 * locks a canvas and draws the grid, bars, area, volume lines, labels and selection, in that
 * order. Colors and left padding are static, so all instances share them.
 */
package com.android.dazhihui.view.market;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.view.market.data.MinuteBarManager;
import com.android.dazhihui.view.market.data.MinuteDataManager;
import com.pribevik.changeskin.SkinManager;
import com.pribevik.supportlib.util.Logger;

import java.util.List;

public class FluidMarketMinuteView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Copied from MarketView's color table each time a view is built. Being static, the newest
     * view sets them for all instances, but paints that already exist keep the colors they were
     * given.
     */
    private static int bgColor;

    private static int upColor;

    private static int volumeUpColor;

    private static int volumeDownColor;

    private static int lowColor;

    private static int gridColor;

    private static int highlightColor;

    private static int textColor;

    private static float paddingLeft;

    private static float paddingTop;

    private static int charWidth;

    /**
     * Created in the surface callbacks or lazily in drawFrame, and released and nulled when the
     * texture is destroyed.
     */
    private Surface surface = null;

    private Paint linePaint;

    private Paint dashPaint;

    private Paint highlightPaint;

    private Paint textPaint;

    private Paint priceTextPaint;

    private float viewWidth;

    private float viewHeight;

    private float chartHeight;

    private float volumeHeight;

    private float bottomPadding;

    private float topPadding;

    /**
     * The bottom of the volume band. drawIndicator runs each volume line from here up to the
     * point's volumeY.
     */
    private float baselineY;

    private int selectedIndex;

    private float stepX;

    /**
     * The x of the last plotted point, written by drawArea and read by updateSelection, so
     * drawArea must run first.
     */
    private float lastX = 0;

    public FluidMarketMinuteView(Context context) {
        super(context);
        init();
    }

    public FluidMarketMinuteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FluidMarketMinuteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FluidMarketMinuteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * loadColors must run before initPaints, because dashPaint, highlightPaint and priceTextPaint
     * take gridColor, highlightColor and textColor when they are built.
     */
    public void init() {
        loadColors();
        setDrawingCacheEnabled(false);
        resetPadding();
        initPaints();
        //监听surface的生命周期
        setSurfaceTextureListener(this);
    }

    private void loadColors() {
        getResources();
        SkinManager.getInstance().getCurrentSkin();

        FluidMarketMinuteView.bgColor = MarketView.getColorTable().bgColor;

        FluidMarketMinuteView.upColor = MarketView.getColorTable().upColor;
        FluidMarketMinuteView.volumeUpColor = MarketView.getColorTable().volumeUpColor;
        FluidMarketMinuteView.volumeDownColor = MarketView.getColorTable().volumeDownColor;

        FluidMarketMinuteView.lowColor = MarketView.getColorTable().lowColor;
        FluidMarketMinuteView.gridColor = MarketView.getColorTable().gridColor;

        FluidMarketMinuteView.highlightColor = MarketView.getColorTable().highlightColor;
        FluidMarketMinuteView.textColor = MarketView.getColorTable().textColor;
    }

    private void resetPadding() {
        topPadding = 0;
        bottomPadding = 0;

        // The two ratios sum to 1 and split the usable height into a price band and a volume band.
        // A 340px height gives 260px and 80px. updateLayout uses the same numbers, so the two
        // places must change together.
        MinuteDataManager.getInstance().setLayoutRatio(0.7647059F, 0.23529412F, topPadding, bottomPadding);
        MinuteBarManager.getInstance().setLayoutRatio(0.7647059F, 0.23529412F, topPadding, bottomPadding);
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setStrokeWidth(DensityUtil.dp2px(1));
        linePaint.setTextSize(DensityUtil.dp2px(20));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        float width = DensityUtil.dp2px(0.3f);
        // The converted width can fall below one pixel on low-density screens, so it is raised to
        // 1 to keep dashed and highlight lines visible.
        if (width < 1) {
            width = 1;
        }
        dashPaint.setStrokeWidth(width);
        // Each dash is 3px drawn and 3px gap, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
        dashPaint.setColor(gridColor);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(width);
        highlightPaint.setColor(highlightColor);

        textPaint = new Paint();
        textPaint.setTextSize(DensityUtil.dp2px(12));
        textPaint.setStrokeWidth(DensityUtil.dp2px(1));
        textPaint.setAntiAlias(true);

        priceTextPaint = new Paint();
        priceTextPaint.setTextSize(DensityUtil.dp2px(14));
        priceTextPaint.setColor(textColor);
    }

    public void drawFrame() {
        //初始化surface,同时surface的生命周期和textureview一致
        if (surface == null) {
            if (getSurfaceTexture() == null) {
                return;
            } else {
                surface = new Surface(getSurfaceTexture());
            }
        } else if (!surface.isValid()) {
            surface.release();
            if (getSurfaceTexture() != null) {
                surface = new Surface(getSurfaceTexture());
            } else {
                return;
            }
        }

        // Passing null locks the whole surface. The finally block posts the canvas even if drawing
        // throws, so the surface is not left locked.
        Canvas canvas = this.surface.lockCanvas(null);
        if (canvas != null) {
            try {
                this.drawGrid(canvas);

                if (MinuteDataManager.getInstance().hasData()) {
                    // The width keeps a 1px inset on each side and is split into count-1 gaps, so
                    // the first point sits at the left edge and the last at the right. A width of
                    // 482, paddingLeft 0 and 241 points give 480/240 = 2px per step. The step is
                    // set before the draw calls, which all advance by it.
                    this.stepX = (this.viewWidth - paddingLeft - 1 * 2) / (MinuteDataManager.getInstance().getCount() - 1);
                    //根view高度和padding高度求得去除坐标后的分时走势图区域
                    MinuteDataManager.getInstance().layout(viewWidth, viewHeight, paddingLeft, paddingTop);
                    this.drawBars(canvas);
                    this.drawArea(canvas);
                    this.drawIndicator(canvas);
                    this.drawLabels(canvas);
                    this.updateSelection(canvas);
                }
            } finally {
                this.surface.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * 画numX*numY的区域
     *
     * @param canvas
     */
    private void drawGrid(Canvas canvas) {
        canvas.drawColor(FluidMarketMinuteView.bgColor);

        // 画分时走势图表格
        canvas.save();
        // The clip keeps the price grid inside the top band, and restore removes it before the
        // volume band is drawn.
        canvas.clipRect(0, 0, viewWidth, chartHeight);
        canvas.drawColor(FluidMarketMinuteView.bgColor);
        //每行数量
        int numY = 4;
        //每列数量
        int numX = 4;
        float cx = 1 + paddingLeft;
        float cy = 1;
        //每行宽度
        float cw = (viewWidth - paddingLeft - 1 * 2) / numX;
        //每列高度
        float ch = (chartHeight - 1 * 2) / numY;

        // This loop runs five times (i = -2..2), drawing one horizontal and one vertical line per
        // pass. Only the last pass, the bottom and right edges, uses the solid paint. With
        // chartHeight 262, ch is 65 and rows land at y = 1, 66, 131, 196 and 261.
        for (int i = -numY / 2; i <= numY / 2; i++) {
            //最后一条线画实线
            if (i == numY / 2) {
                canvas.drawLine(1 + paddingLeft, cy, viewWidth - 1, cy, highlightPaint);
                canvas.drawLine(cx, 1, cx, chartHeight - 1, highlightPaint);
            } else {
                //虚线矩形
                canvas.drawLine(1 + paddingLeft, cy, viewWidth - 1, cy, dashPaint);
                canvas.drawLine(cx, 1, cx, chartHeight - 1, dashPaint);
            }
            cy += ch;
            cx += cw;
        }
        canvas.restore();


        //画成交量表格
        canvas.save();
        canvas.clipRect(0, chartHeight + topPadding, viewWidth, viewHeight);
        canvas.drawColor(FluidMarketMinuteView.bgColor);
        cw = (viewWidth - paddingLeft - 1 * 2) / numX;
        cx = 1 + paddingLeft;
        cy = chartHeight + topPadding;

        ch = (volumeHeight - 1 * 2) / (numY / 2);
        for (int i = -numY / 2; i <= numY / 2; i++) {
            // Only i = -1, 0 and 1 advance cy. Nothing is drawn at i = -1, the dashed middle line
            // at i = 0 and the solid bottom line at i = 1, so the band has no line at its top.
            // Verticals are solid at i = ±2 and dashed between.
            if (Math.abs(i) < numY / 2) {
                if (i == 0) {
                    canvas.drawLine(1 + paddingLeft, cy, viewWidth - 1, cy, dashPaint);
                } else if (i == 1) {
                    canvas.drawLine(1 + paddingLeft, cy, viewWidth - 1, cy, highlightPaint);
                }
                cy += ch;
            }

            if (i == -numY / 2 || i == numY / 2) {
                canvas.drawLine(cx, chartHeight + topPadding - 1,
                        cx, viewHeight - bottomPadding, highlightPaint);
            } else {
                canvas.drawLine(cx, chartHeight + topPadding - 1,
                        cx, viewHeight - bottomPadding, dashPaint);
            }
            cx += cw;
        }
        canvas.restore();
    }

    private void drawBars(Canvas canvas) {
        float cx = paddingLeft + 1;
        MinuteBarManager.getInstance().layout(viewWidth, viewHeight, paddingLeft, paddingTop);
        // The bars come from MinuteBarManager but are spaced by stepX from the point count, so
        // they line up one for one with the price points.
        for (MinuteBarManager.Bar bar : MinuteBarManager.getInstance().bars) {
            linePaint.setColor(bar.color);
            canvas.drawLine(cx, bar.topY, cx, bar.bottomY, linePaint);
            cx += this.stepX;
        }
    }


    private void drawLabels(Canvas canvas) {
        // 价格纵坐标
        float high = MinuteDataManager.getInstance().getBasePrice();
        // Despite the names, high holds the base price and low the largest delta. The labels read
        // base + delta at the top, the base in the middle and base - delta at the bottom, so 10.00
        // and 0.50 give 10.50, 10.00 and 9.50.
        float low = MinuteDataManager.getInstance().getMaxDelta();
        String text;
        float avg = MinuteDataManager.getInstance().getMaxPercent();

        textPaint.setColor(volumeDownColor);
        text = String.format("%.2f", high + low);
        String rateStr = String.format("%.2f", avg) + "%";

        canvas.drawText(text, DensityUtil.dp2px(3), DensityUtil.dp2px(12), textPaint);
        // Right alignment assumes charWidth per character. "1.25%" has 5 characters, so it starts
        // 35dp plus 2dp left of the right edge.
        canvas.drawText(rateStr, viewWidth
                        - charWidth * rateStr.length() - DensityUtil.dp2px(2),
                DensityUtil.dp2px(12), textPaint);

        textPaint.setColor(textColor);

        text = String.format("%.2f", MinuteDataManager.getInstance().getBasePrice());
        rateStr = "0.00%";

        canvas.drawText(text, DensityUtil.dp2px(3), chartHeight / 2.0f, textPaint);
        canvas.drawText(rateStr, +
                        viewWidth - charWidth * rateStr.length() - DensityUtil.dp2px(2),
                chartHeight / 2.0f, textPaint);

        textPaint.setColor(lowColor);
        text = String.format("%.2f", high - low);
        // The bottom-right label repeats the top's unsigned maximum percent. Only the middle label
        // is fixed at 0.00%.
        rateStr = String.format("%.2f", avg) + "%";

        canvas.drawText(text, DensityUtil.dp2px(3), chartHeight
                - DensityUtil.dp2px(3), textPaint);
        canvas.drawText(rateStr, viewWidth
                        - charWidth * rateStr.length() - DensityUtil.dp2px(2),
                chartHeight - DensityUtil.dp2px(3), textPaint);

    }

    private void drawArea(Canvas canvas) {
        // The stroke widens to 1.2dp for the lines and returns to 1dp after the loop, because
        // linePaint is shared with the bar drawing.
        linePaint.setStrokeWidth(DensityUtil.dp2px(1.2f));
        float cx = 1 + paddingLeft;
        float bx = 0;

        List<MinuteDataManager.MinutePoint> datas = MinuteDataManager.getInstance().getPoints();

        Path path = new Path();
        MinuteDataManager.MinutePoint bd = null;
        for (MinuteDataManager.MinutePoint d : datas) {

            // The first point only starts the path. Each later point draws the average segment and
            // the price segment from the previous x, then extends the path.
            if (bd == null) {
                path.moveTo(cx, d.priceY);
                bd = d;
                bx = cx;
                cx += stepX;
                continue;
            }

            linePaint.setColor(volumeUpColor);
            canvas.drawLine(bx, bd.avgY, cx, d.avgY, linePaint);
            path.lineTo(cx, d.priceY);

            linePaint.setColor(upColor);
            canvas.drawLine(bx, bd.priceY, cx, d.priceY, linePaint);

            bd = d;
            bx = cx;
            cx += stepX;
        }
        lastX = cx - stepX;

        linePaint.setStrokeWidth(DensityUtil.dp2px(1));
        //line not complete full filled the path
        path.lineTo(lastX, chartHeight);
        // Closing down to the band bottom at lastX and back to the left edge turns the price curve
        // into a region the fill paint can cover.
        path.lineTo(1 + paddingLeft, chartHeight);
        path.close();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // The alpha byte 0x16 keeps this ARGB fill faint. It is painted after the lines, so it
        // lies over them translucently.
        paint.setColor(0x16309FEA);


        canvas.drawPath(path, paint);
    }


    private void drawIndicator(Canvas canvas) {
        float cx = 1 + paddingLeft;
        for (MinuteDataManager.MinutePoint d : MinuteDataManager.getInstance().getPoints()) {
            linePaint.setColor(d.volumeColor);
            canvas.drawLine(cx, baselineY, cx, d.volumeY, linePaint);

            cx += stepX;
        }
    }

    private void updateSelection(Canvas canvas) {
        // Truncates lastX back to an index. With paddingLeft 0, stepX 2 and 241 points, lastX is
        // 481, so the index is 240, the last point. If no point is found, nothing changes.
        selectedIndex = (int) ((this.lastX - paddingLeft) / stepX);
        MinuteDataManager.MinutePoint selected =
                MinuteDataManager.getInstance().getPoint(selectedIndex);
        if (null != selected) {

            linePaint.setStrokeWidth(DensityUtil.dp2px(1));
            linePaint.setStyle(Paint.Style.STROKE);

        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // Any Surface left from an earlier texture is released before a new one wraps this
        // texture.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(surfaceTexture);
        viewWidth = width;
        viewHeight = height;
        updateLayout();
        drawFrame();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.debug("FluidMarketMinuteView","wwbTest onSurfaceTextureSizeChanged");
        viewWidth = width;
        viewHeight = height;
        updateLayout();
        drawFrame();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Nulling the field makes drawFrame rebuild the Surface once a new texture arrives.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        BottomIndexBar.reset();
        // Returning true lets TextureView release the SurfaceTexture itself, and nothing should
        // draw to it afterwards.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    private void updateLayout() {
        // Band heights use the same ratios given to the data managers in resetPadding, applied to
        // the height left after both paddings.
        this.chartHeight = (this.viewHeight - this.topPadding - this.bottomPadding) * 0.7647059F;

        this.volumeHeight = (this.viewHeight - this.topPadding - this.bottomPadding) * 0.23529412F;

        this.baselineY = this.viewHeight - bottomPadding;

        FluidMarketMinuteView.paddingLeft = 0;
        FluidMarketMinuteView.paddingTop = 0;

        FluidMarketMinuteView.charWidth = DensityUtil.dp2px(7);
    }
}
