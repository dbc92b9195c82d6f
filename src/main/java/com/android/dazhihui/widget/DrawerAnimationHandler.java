/*
 * Runs the sliding drawer's animation on the handler's thread: a message with what 1000 calls
 * doAnimation on the drawer, and every other message is ignored.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class DrawerAnimationHandler extends Handler {
    final MultiDirectionSlidingDrawer drawer;

    DrawerAnimationHandler(MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                drawer.doAnimation();
                return;
            default:
                return;
        }
    }
}
