/*
 * Slides the button's active rectangle right until its right edge meets the bound's right edge.
 * Each step moves one fortieth of the bound width, followed by a 10 ms sleep. After each step it
 * sends message 0 to the button's handler so the change can be drawn. When the edges match it
 * clears isSliding and returns.
 */
package com.android.dazhihui.widget;

class ScrollButtonSlideTask implements Runnable{
    final ScrollButton scrollButton;
    ScrollButtonSlideTask(ScrollButton scrollButton) {
        this.scrollButton = scrollButton;
    }
    @Override
    public void run() {
        try {
            while (true) {
                while (scrollButton.mActiveBound.right < scrollButton.mBound.right) {
                    float v = scrollButton.mBound.width() / 2.0F;
                    float d;

                    // The step is half the bound width over 20: a 200 px bound gives 5 px steps,
                    // and a remaining gap of 3 px is closed by a single 3 px step.
                    if (v / 20 > (scrollButton.mBound.right - scrollButton.mActiveBound.right)) {
                        //剩余距离小于每次应该移动的距离，则直接移动到滑动到的位置。
                        d = scrollButton.mBound.right - scrollButton.mActiveBound.right;
                    } else {
                        d = v / 20;
                    }
                    scrollButton.mActiveBound.offset(d, 0);
                    scrollButton.mHandler.sendEmptyMessage(0);
                    Thread.sleep(10);
                }
                // Float offsets can leave the edges unequal, so only exact equality ends the task.
                // Otherwise the rectangle is set flush with the right edge, keeping its width, and
                // the outer loop checks again.
                if (scrollButton.mActiveBound.right == scrollButton.mBound.right) {
                    //位置达到指定位置，则结束滑动
                    scrollButton.isSliding = false;
                    return;
                } else {
                    //不正常情况有可能超出指定边缘的情况，对齐后再次检测
                    scrollButton.mActiveBound.set(scrollButton.mBound.right - scrollButton.mActiveBound.width(), scrollButton.mActiveBound.top
                            , scrollButton.mBound.right, scrollButton.mActiveBound.bottom);
                    scrollButton.mHandler.sendEmptyMessage(0);
                }
            }
        } catch (InterruptedException e) {
            // An interrupt during the sleep ends the task here, and isSliding is not cleared.
            e.printStackTrace();
        }
    }
}
