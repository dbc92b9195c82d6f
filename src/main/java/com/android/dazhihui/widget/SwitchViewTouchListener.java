/*
 * Lets the user drag SwitchView's cursor sideways. On down it records the raw x and the cursor's
 * bounds. On each move it shifts the view by the change in raw x, kept within the background edges
 * less the margin. On up it asks the switch to work out its side. The host's paging is off while
 * the finger is down and back on at the end. The context must be a WindowsManager, or the cast
 * throws.
 */
package com.android.dazhihui.widget;

import android.view.MotionEvent;
import android.view.View;

import com.android.dazhihui.WindowsManager;

class SwitchViewTouchListener implements View.OnTouchListener{
    /**
     * Raw screen x of the previous event; raw coordinates are used because the view moves under
     * the finger, which would skew view-relative x.
     */
    int lastRawX;
    final SwitchView switchView;
    SwitchViewTouchListener(SwitchView switchView) {
        this.switchView = switchView;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ((WindowsManager) switchView.context).setScrollable(false);// 设置viewpager不可滑动
                lastRawX = (int) event.getRawX();// 按下时x的位置
                switchView.cursor_left = v.getLeft();
                switchView.cursor_top = v.getTop();
                switchView.cursor_right = v.getRight();
                switchView.cursor_bottom = v.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: raw x going from 100 to 112 moves a cursor at 30..70 to 42..82, unless
                // that crosses an edge.
                int dx = (int) event.getRawX() - lastRawX;// 控件X轴上的移动距离
                switchView.cursor_left = v.getLeft() + dx;
                switchView.cursor_right = v.getRight() + dx;
                // Both clamps keep the cursor's width. The left clamp runs first, so if the track
                // is narrower than the cursor the right clamp wins.
                if (switchView.cursor_left <= switchView.bg_left + switchView.margin) {
                    switchView.cursor_left = switchView.bg_left + switchView.margin;
                    switchView.cursor_right = switchView.cursor_left + v.getWidth();
                }
                if (switchView.cursor_right >= switchView.bg_right - switchView.margin) {
                    switchView.cursor_right = switchView.bg_right - switchView.margin;
                    switchView.cursor_left = switchView.cursor_right - v.getWidth();
                }
                v.layout(switchView.cursor_left, switchView.cursor_top, switchView.cursor_right, switchView.cursor_bottom);
                // Updated after layout so that the next move is measured from this event, not from
                // the down point.
                lastRawX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A cancel is no tap: with the cursor still at rest the switch keeps its side.
                if (event.getAction() == MotionEvent.ACTION_UP || switchView.cursor_left != (switchView.isChecked
                        ? switchView.bg_right - switchView.margin - v.getWidth() : switchView.bg_left + switchView.margin)) {
                    switchView.calculateIscheck(); // cursor位置计算左滑还是右滑
                }

                ((WindowsManager) switchView.context).setScrollable(true); // 设置viewpager可滑动
                break;
        }
        // Every event is consumed so that the later moves and the up keep arriving here.
        return true;
    }
}
