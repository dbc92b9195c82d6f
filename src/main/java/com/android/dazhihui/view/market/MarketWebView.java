/*
 * A WebView that can be given a parent MarketScrollView through setParentScrollView. It keeps the
 * touch-down and last touch points, a touch-slop distance, flags for dragging and for horizontal
 * scrolling, and a scroll-parent reference. Its touch interception, touch handling, measuring and
 * height setting are declared native.
 */
package com.android.dazhihui.view.market;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.webkit.WebView;

import com.ali.fixHelper;

public class MarketWebView extends WebView {
	private Context context;
	private MarketScrollView parentScrollView;
	private boolean isHorizontalScroll;
	private boolean isDragging;
	private PointF downPoint;
	private PointF lastPoint;
	private int touchSlop;
	private ViewParent scrollParent;
	static {
        fixHelper.fixfunc(new int[]{6412, 6413, 6414, 6415, 6416, 6417, 6418, 6419, 6420, 6421, 6422});
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

	public MarketWebView(Context context) {
		super(context);
	}
	
	public MarketWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor calls initView. The other three run just the WebView constructor.
		initView(context);
	}
	
	public MarketWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	public MarketWebView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		// WebView has had this four-argument constructor only since API level 21.
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	private native void initView(Context paramContext);
	private native boolean shouldInterceptScroll();
	public native void setHeight(int paramInt);
	@Override
	public native boolean onInterceptTouchEvent(MotionEvent paramMotionEvent);
	@Override
	public native boolean onTouchEvent(MotionEvent paramMotionEvent);
	public native void setParentScrollView(MarketScrollView paramMarketScrollView);
	@Override
	protected native void onMeasure(int paramInt1, int paramInt2);
	
}
