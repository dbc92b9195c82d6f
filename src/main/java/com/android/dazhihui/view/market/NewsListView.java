/*
 * ListView whose touch interception, touch handling, measuring, height setting, scroll-position
 * query and link to a MarketScrollView parent are all native. The constructors only call super, so
 * every field keeps its default (null, 0 or false) until native code sets it.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ListView;

import com.ali.fixHelper;

public class NewsListView extends ListView {
    private Context context;
    private int touchSlop;
    private PointF downPoint;
    private PointF lastPoint;
    private boolean isIntercepting;
    private boolean isDragging;
    private ViewParent scrollParent;
    private MarketScrollView parentScrollView;

    // 方法实现由 fixHelper 在运行时注册
    static {
        // Runs once at class load, before any constructor, so the native onMeasure and touch
        // methods are registered before the framework first calls them.
        fixHelper.fixfunc(new int[]{6926, 6927, 6928, 6929, 6930, 6931, 6932, 6933, 6934, 6935, 6936, 6937});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Unlike MoreDealHistoryListView, no constructor stores the context parameter, so the context
     * field stays null after construction.
     */
    public NewsListView(Context context) {
        super(context);
    }

    public NewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

	public NewsListView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Overloads differ only in their parameters: one takes a Context and returns nothing, the
     * other takes none and returns a boolean.
     */
    private native void a(Context context);

    private native boolean a();

    public native int getRealScrollY();

    @Override
    public native boolean onInterceptTouchEvent(MotionEvent ev);

    @Override
    protected native void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    @Override
    public native boolean onTouchEvent(MotionEvent ev);

    public native void setHeight(int height);

    /**
     * Takes the same MarketScrollView type as the parentScrollView field.
     */
    public native void setParentScrollView(MarketScrollView scrollView);
}
