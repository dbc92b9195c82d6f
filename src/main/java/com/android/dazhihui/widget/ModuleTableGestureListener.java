/*
 * Gesture callbacks that a GestureDetector feeds for TableLayout_Module. Every press is accepted
 * so that later events in the gesture are reported. A single tap in mode 2 ends the table's drag
 * state and requests a redraw. Scrolls are reported as not consumed and flings as consumed, with
 * no other effect.
 */
package com.android.dazhihui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听
 */
class ModuleTableGestureListener implements GestureDetector.OnGestureListener{
    final TableLayout_Module tableLayoutModule;
    ModuleTableGestureListener(TableLayout_Module moduleTable) {
        this.tableLayoutModule = moduleTable;
    }
    @Override
    public boolean onDown(MotionEvent e) {

        //此方法必须返回true,才能使手势生效
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        System.out.println("TableLayout.Gesture#OnSingleTapUp()"+e.getAction());
        e.getX();
        e.getY();
        // Only mode 2 is handled; in any other mode a tap leaves mIsBeingDragged as it is.
        if( tableLayoutModule.mMode == 2){
            tableLayoutModule.mIsBeingDragged = false;
            tableLayoutModule.invalidate();
        }
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Returning false reports the scroll as not consumed by this listener.
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return true;
    }
}
