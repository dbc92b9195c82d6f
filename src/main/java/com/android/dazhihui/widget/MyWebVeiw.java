/*
 * A WebView with a fixed background colour taken from a resource, drawn on a software layer where
 * the platform supports one. Every touch event first goes to a GestureDetector built with a
 * WebViewGestureListener for this view, then to the default WebView handling.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.android.dazhihui.listener.IWebviewScrollListener;
import com.obravan.dazhihui.R;

public class MyWebVeiw extends WebView {
    IWebviewScrollListener mListener;
    /**
     * Cleared on every ACTION_UP, and package-visible like mListener.
     */
    boolean mbFlag;
    private Context mContext;
    private GestureDetector mGestureDetector;

    public MyWebVeiw(Context context) {
        this(context, null);
    }

    public MyWebVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mbFlag = false;
        this.mContext = context;
        this.mGestureDetector = new GestureDetector(this.mContext, new WebViewGestureListener(this));
        setBackgroundColor(this.mContext.getResources().getColor(R.color.trade_grid_item_normal));
        // setLayerType exists only from Honeycomb, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * mbFlag is cleared before the event reaches the detector. The result is always the default
     * WebView result, never the detector's.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.mbFlag = false;
        }
        this.mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public void setCustomScrollListener(IWebviewScrollListener mListener) {
        this.mListener = mListener;
    }
}
