/*
 * Toggles the drawer on click unless it is locked, animating the change when mAnimateOnClick is
 * set and switching at once otherwise.
 */
package com.android.dazhihui.widget;

import android.view.View;

class DrawerClickListener implements View.OnClickListener {
    final MultiDirectionSlidingDrawer drawer;

    DrawerClickListener(MultiDirectionSlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        if (!drawer.mLocked) {
            if (drawer.mAnimateOnClick) {
                drawer.animateToggle();
            } else {
                drawer.toggle();
            }
        }
    }
}
