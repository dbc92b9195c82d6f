/*
 * Tracks drags of the term wheel. onScrollStart raises the page's cancelledFlag so the change
 * listener ignores intermediate values. onScrollEnd lowers it and applies the settled item with
 * the same rules: the last item shows layout, and any other sets currentTerm from getValue2.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.pribevik.weirongzi.adapter.ItemInfoArray;
import com.pribevik.weirongzi.listener.OnWheelScrollListener;
import com.pribevik.weirongzi.view.WheelView;

/**
 * 融资期限文本框[选择]操作事件
 */
class ApplyFinancingOneWheelScrollListener implements OnWheelScrollListener {
    private final ApplyFinancingOneActivity activity;
    private final RelativeLayout layout;
    private final ItemInfoArray adapter;

    ApplyFinancingOneWheelScrollListener(ApplyFinancingOneActivity activity, final RelativeLayout layout, final ItemInfoArray adapter) {
        this.activity = activity;
        this.layout = layout;
        this.adapter = adapter;
    }
    @Override
    public void onScrollStart(WheelView wheel) {
        activity.cancelledFlag = true;
    }
    @Override
    public void onScrollEnd(WheelView wheel) {
        // Cleared before applying, so changes fired after the drag reach the change listener
        // again.
        activity.cancelledFlag = false;
        activity.loadingFlag = true;
        activity.selectedIndex = wheel.getCurrentItem();
        // With five items, index 4 shows layout, while index 2 hides it and sets currentTerm from
        // getValue2(2).
        if (activity.selectedIndex == activity.items.length - 1) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
            activity.currentTerm = Integer.parseInt(adapter.getValue2(activity.selectedIndex));
        }
        activity.loadingFlag = false;
    }
}
