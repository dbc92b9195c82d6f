/*
 * Slides mActiveBound left until its left edge meets mBound's, posting redraw message 0 to the
 * button's handler after each step and clearing isSliding when done. It sleeps 10 ms between
 * steps, so running it on the UI thread would block that thread for the whole slide.
 */
package com.android.dazhihui.widget;

class ScrollButtonSlideRunnable implements Runnable {
    final ScrollButton button;

    ScrollButtonSlideRunnable(ScrollButton scrollButton) {
        button = scrollButton;
    }

    @Override
    public void run() {
        try {
            while (button.mActiveBound.left > button.mBound.left) {
                float distance = button.mBound.width() / 2.0f;
                // Each step is one twentieth of half the bound width, capped at the remaining gap
                // so the last step lands exactly; a width of 200 gives steps of 5, and a remaining
                // gap of 3 gives a final step of 3.
                float offsetX = (distance / 20.0f) > (button.mActiveBound.left - button.mBound.left) ? button.mActiveBound.left - button.mBound.left : distance / 20.0f;
                button.mActiveBound.offset(-offsetX, 0.0f);
                button.mHandler.sendEmptyMessage(0);
                Thread.sleep(10);
            }
            if (button.mActiveBound.left == button.mBound.left) {
                button.isSliding = false;
            } else {
                // Reached only when the left edge ends up left of mBound.left; it is snapped back
                // to mBound.left with its width kept and redrawn once more.
                button.mActiveBound.set(button.mBound.left, button.mActiveBound.top, button.mBound.left + button.mActiveBound.width(), button.mActiveBound.bottom);
                button.mHandler.sendEmptyMessage(0);
                button.isSliding = false;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
