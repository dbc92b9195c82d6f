/*
 * ListView for the real-time detail list. Its measuring and the a and b methods are native. The
 * static listType, set through setType, is the only Java-side logic besides the constructors.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ali.fixHelper;

/**
 * 分时明细的ListView。
 */

public class RealTimeListView extends ListView {
    /**
     * Static, so one value is shared by every instance, and setType changes it for all of them,
     * including ones created later.
     */
    private static int listType;
    private int startY;
    private int endY;

    // 方法实现由 fixHelper 在运行时注册
    static {
        // Registration runs at class load, before any instance calls the native onMeasure, a or b.
        fixHelper.fixfunc(new int[]{10582, 10583, 10584, 10585, 10586, 10587, 10588, 10589});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public static void setType(int type) {
        listType = type;
    }

    public RealTimeListView(Context context) {
        super(context);
    }

    public RealTimeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealTimeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public RealTimeListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public native void a();

    /**
     * Takes start and end y values with the same names as the instance fields, unlike the
     * no-argument a().
     */
    public native void a(int startY, int endY);

    public native void b();

    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
}
