/*
 * A PtrFrameLayout subclass whose touch dispatch is native and that can be given a ViewPager. Its
 * private fields keep per-gesture touch state: a slop distance, the last x and y, whether a
 * gesture has started, and whether it is scrolling horizontally.
 */
package com.android.dazhihui.widget;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.ali.fixHelper;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class FixRequestDisallowTouchEventPtrFrameLayout extends PtrFrameLayout {

    static {
        // hands the native members of this class to fixHelper
        fixHelper.fixfunc(new int[]{6456, 6457, 6458, 6459, 6460});
        // never true at runtime
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context) {
        super(context);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixRequestDisallowTouchEventPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No constructor sets these fields, so they start at 0, 0.0, false and null until native code
     * writes them.
     */
    private int touchSlop;
    private float lastX;
    private float lastY;
    private boolean touchStarted;

    public native void setViewPager(ViewPager viewPager);

    private ViewPager viewPager;
    private boolean horizontalScrolling;

    @Override
    public native boolean dispatchTouchEvent(MotionEvent event);

}
