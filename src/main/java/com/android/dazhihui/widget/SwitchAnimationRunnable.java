/*
 * Frame task for SwitchButton's animation: while mAnimating is set it advances one step and queues
 * itself for the next frame, so clearing the flag ends the loop.
 */
package com.android.dazhihui.widget;

/**开关动画*/
final class SwitchAnimationRunnable implements Runnable{
    final SwitchButton switchButton;
    SwitchAnimationRunnable( SwitchButton switchButton){
        this.switchButton = switchButton;
    }
    @Override
    public void run() {
        if(switchButton.mAnimating){//正在处理中
            switchButton.doAnimation();
            FrameAnimationController.requestAnimationFrame(this);
        }
    }
}
