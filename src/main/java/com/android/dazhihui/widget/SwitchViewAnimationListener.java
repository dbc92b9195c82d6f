/*
 * Finishes a SwitchView cursor slide when its TranslateAnimation ends. It fixes the cursor's final
 * left and right and asks the view's handler to lay the cursor out there 5 ms later. If
 * checkedChange is set, it flips isChecked and notifies the listener when one is set.
 */
package com.android.dazhihui.widget;

import android.view.animation.Animation;

// TranslateAnimation监听
class SwitchViewAnimationListener implements Animation.AnimationListener{
    final SwitchView switchView;
    private final int cursorOffset;
    SwitchViewAnimationListener( SwitchView switchView, int cursorOffset) {
        this.switchView = switchView;
        this.cursorOffset = cursorOffset;
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画播放结束moveCursor_right时候，左顶点要再移动一次，位移不然按钮会再回到moveCursor_left位置
        if (switchView.currentFlag == 1) {
            // With currentFlag 1 the cursor moves left by cursorOffset from its stored left; e.g.
            // left 80, offset 60 and width 40 give left 20, right 60.
            switchView.cursor_left -= cursorOffset;
            switchView.cursor_right = switchView.cursor_left + switchView.iv_switch_cursor.getWidth();
        } else {
            // Otherwise the cursor is pinned against bg_right less the margin, keeping its width.
            switchView.cursor_right = switchView.bg_right - switchView.margin;
            switchView.cursor_left = switchView.cursor_right - switchView.iv_switch_cursor.getWidth();
        }
        switchView.mHandler.sendEmptyMessageDelayed( 100, 5); // 在按钮滑到最左或最右时，先让动画执行完才layout（也就是如果到了最右或最左，重新layout）

        // 切换接口回调，先让动画频幕执行完在回调
        if( switchView.checkedChange) {
            switchView.isChecked = !switchView.isChecked;
            if ( switchView.onCheckedChangeListener != null) {
                switchView.onCheckedChangeListener.onSwitchCheckedChanged(switchView.isChecked);
            }
        }
    }
}
