/*
 * Decides scroll direction for ScrollViewCustom's gesture detection: onScroll returns true only
 * when the vertical distance is larger, so dx 3 and dy 8 give true and equal distances give false.
 */
package com.android.dazhihui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

//手势监听
class ScrollViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ScrollViewCustom scrollView;
    ScrollViewGestureListener(ScrollViewCustom scrollView) {
        this.scrollView = scrollView;
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        //纵向滚动距离>横向滚动距离, 则认为是纵向滚动
        return Math.abs(distanceY)>Math.abs(distanceX);
    }

}
