/*
 * Sets the DynamicListView's height once, after the first global layout, to the primary view's
 * height minus two dimension resources.
 */
package com.android.dazhihui.widget;

import android.view.ViewTreeObserver;

import com.obravan.dazhihui.R;

class DynamicListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DynamicListView list;

    DynamicListLayoutListener(DynamicListView list) {
        this.list = list;
    }

    @Override
    public void onGlobalLayout() {
        // For example, a primary view of 800 px minus sub_title_h 48 and yellow_divider_h 2 leaves
        // 752 px.
        this.list.getLayoutParams().height = (this.list.getRootView().findViewById(R.id.primary).getHeight() - this.list.getResources().getDimensionPixelSize(R.dimen.sub_title_h)) - this.list.getResources().getDimensionPixelSize(R.dimen.yellow_divider_h);
        // Unregistering after the first call stops later layouts from recomputing the height.
        this.list.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
