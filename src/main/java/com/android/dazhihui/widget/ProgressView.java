/*
 * A thin horizontal bar that draws progress from 0 to 100 across its whole width. start and end
 * toggle drawing, and setProgress stores the value and requests a redraw through postInvalidate.
 * onSizeChanged keeps the drawn area equal to the view's size.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.android.dazhihui.util.BaseFuction;

public class ProgressView extends View {
    private int height;
    private int progress;
    /**
     * Public, so callers may toggle drawing directly. onDraw paints nothing while it is false.
     */
    public boolean visible;
    private int width;
    private int x;
    private int y;

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.visible = false;
    }

    /**
     * Marks completion and stops drawing. No redraw is requested, so the change shows at the next
     * draw.
     */
    public void end() {
        this.progress = 100;
        this.visible = false;
    }

    /**
     * The track fills the whole view first, then the filled part spans width * progress / 100. A
     * 200-pixel bar at progress 30 fills 60 pixels, drawn both as a plain rectangle and as one
     * with 6-pixel corners.
     */
    public void onDraw(Canvas canvas) {
        if (this.visible) {
            canvas.save();
            super.onDraw(canvas);
            BaseFuction.setClip(this.x, this.y, this.width, this.height, canvas);
            BaseFuction.fillRect(this.x, this.y, this.width, this.height, -7829368, canvas);
            BaseFuction.fillRect(this.x, this.y, this.width * ((this.progress * 100) / 100) / 100, this.height, -256, canvas);
            BaseFuction.fillRoundRect(this.x, this.y, this.width * ((this.progress * 100) / 100) / 100, this.height, 6, 6, -256, canvas);
            canvas.restore();
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Any mode but EXACTLY gets a fixed 6 px height, while the
        // width is always the spec size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            measuredHeight = 6;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.x = 0;
        this.y = 0;
        this.width = w;
        this.height = h;
    }

    public void setProgress(int newProgress) {
        this.progress = newProgress;
        postInvalidate();
    }

    /**
     * Resets to 0 and enables drawing without requesting a redraw. The next setProgress call
     * triggers one.
     */
    public void start() {
        this.progress = 0;
        this.visible = true;
    }
}
