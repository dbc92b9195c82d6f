/*
 * TextView subclass that paints a background depending on a percentage. Drawing and measuring are
 * native, and so are the two public a overloads: one takes a percent with left and right bar
 * bounds and a fixed-width flag, the other a percent with a rising flag.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ali.fixHelper;

/**
 * 背景跟百分比数据变色的View
 */

public class PercentBackground extends TextView {
    private int barLeft;
    private int barRight;
    private Rect textBounds;
    private Paint paint;
    private float percent;
    private boolean isRising;
    private boolean isFixedWidth;

    // 方法实现由 fixHelper 在运行时注册
    static {
        // Runs once at class load, so the native onDraw and onMeasure are registered before the
        // first layout pass.
        fixHelper.fixfunc(new int[]{3032, 3033, 3034, 3035, 3036, 3037});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public PercentBackground(Context context) {
        super(context);
    }

    public PercentBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Callers choose the overload by argument count: four for the bar-bounds form, two for the
     * rising form.
     */
    public native void a(float percent, int barLeft, int barRight, boolean isFixedWidth);

    public native void a(float percent, boolean isRising);

    @Override
    protected native void onDraw(Canvas canvas);

    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
