/*
 * Draws a horizontal bar from three nine-patch layers: a full-width background, an up layer
 * clipped from the left edge, and a down layer clipped from the right edge. The up layer covers
 * upCount/allCount of the content width and the down layer covers downCount/allCount. setData
 * stores and normalises the counts, and onLayout records the size. onDraw rebuilds the patches and
 * clip rects from both on every draw, so these calls can come in any order.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.obravan.dazhihui.R;

public class GressBar extends View {
    private DisplayMetrics dm;
    private NinePatch downPatch;
    private NinePatch initPatch;
    private int mAllCount;
    private int mContentHeight;
    private int mContentWidth;
    private int mDownCount;
    private RectF mDownRect;
    private int mHeight;
    private int mUpCount;
    private RectF mUpRect;
    private int mWidth;
    private NinePatch upPatch;
    /**
     * x is a fixed 1 px left inset; y centres the content vertically.
     */
    private int x;
    private int y;
    private Paint mInitPaint;
    private Paint mUpPaint;
    private Paint mDownPaint;
    private Bitmap bgBmp;
    private Bitmap upBmp;
    private Bitmap downBmp;

    private void drawDown(Canvas canvas) {
        if (this.downBmp != null && this.mDownRect != null) {
            canvas.save();
            canvas.clipRect(this.mDownRect);
            // The patch is stretched over the whole content area, and the clip reveals only the
            // down share, so the image is not squeezed into the smaller rect.
            this.downPatch.draw(canvas, new Rect(this.x, this.y, this.mContentWidth, this.y + this.mContentHeight), this.mDownPaint);
            canvas.restore();
        }
    }

    private void drawInit(Canvas canvas) {
        if (this.bgBmp != null) {
            canvas.save();
            this.initPatch.draw(canvas, new Rect(this.x, this.y, this.mContentWidth, this.y + this.mContentHeight), this.mInitPaint);
            canvas.restore();
        }
    }

    private void drawUp(Canvas canvas) {
        if (this.upBmp != null && this.mUpRect != null) {
            canvas.save();
            canvas.clipRect(this.mUpRect);
            this.upPatch.draw(canvas, new Rect(this.x, this.y, this.mContentWidth, this.y + this.mContentHeight), this.mUpPaint);
            canvas.restore();
        }
    }

    /**
     * allCount 0 is treated as 1 to avoid dividing by zero. Example: a width of 202 gives a
     * content width of 200. With allCount 10, upCount 3 and downCount 2, the up clip spans 0..60
     * and the down clip spans 160..200, so only the background shows between 60 and 160.
     */
    private void initInfo() {
        if (this.bgBmp != null) {
            if (this.mAllCount == 0) {
                this.mAllCount = 1;
            }
            this.mContentHeight = this.bgBmp.getHeight();
            this.initPatch = new NinePatch(this.bgBmp, this.bgBmp.getNinePatchChunk(), null);
            this.upPatch = new NinePatch(this.upBmp, this.upBmp.getNinePatchChunk(), null);
            this.downPatch = new NinePatch(this.downBmp, this.downBmp.getNinePatchChunk(), null);
            this.mUpRect = new RectF(0.0f, 0.0f, (((float) this.mUpCount) * 1.0f) / ((float) this.mAllCount) * ((float) this.mContentWidth), (float) this.mHeight);
            this.mDownRect = new RectF(((float) this.mContentWidth) - ((((float) this.mDownCount) * 1.0f) / ((float) this.mAllCount)) * ((float) this.mContentWidth), 0.0f, (float) this.mContentWidth, (float) this.mHeight);
        } else {
            this.mContentHeight = 0;
        }
        this.x = 1;
        // Without a background bitmap the content height is 0, so y is half the view height.
        this.y = (this.mHeight - this.mContentHeight) / 2;
    }

    public GressBar(Context context) {
        this(context, null);
    }

    public GressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.dm = new DisplayMetrics();
        this.dm = context.getApplicationContext().getResources().getDisplayMetrics();
        this.mInitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mUpPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bgBmp = BitmapFactory.decodeResource(getResources(), R.drawable.gress_init);
        this.upBmp = BitmapFactory.decodeResource(getResources(), R.drawable.gress_up);
        this.downBmp = BitmapFactory.decodeResource(getResources(), R.drawable.gress_down);
    }

    protected void onDraw(Canvas canvas) {
        initInfo();
        drawInit(canvas);
        drawUp(canvas);
        drawDown(canvas);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.mWidth = right - left;
        this.mHeight = bottom - top;
        // Drawing starts at x 1 and ends at this width, so the content sits inside the view with a
        // 1 px inset on the left.
        this.mContentWidth = this.mWidth - 2;
        postInvalidate();
    }

    /**
     * Normalises the counts: allCount 0 becomes 1, negative counts become 0, and allCount grows to
     * upCount plus downCount when they exceed it, so the two clipped layers never overlap.
     * Example: (5, 4, 3) becomes allCount 7.
     */
    public void setData(int allCount, int upCount, int downCount) {
        if (allCount == 0) {
            allCount = 1;
        }
        if (upCount < 0) {
            upCount = 0;
        }
        if (downCount < 0) {
            downCount = 0;
        }
        if (upCount + downCount > allCount) {
            allCount = upCount + downCount;
        }
        this.mAllCount = allCount;
        this.mUpCount = upCount;
        this.mDownCount = downCount;
        postInvalidate();
    }
}
