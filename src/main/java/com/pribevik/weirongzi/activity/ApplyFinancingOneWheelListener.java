/*
 * Applies the term wheel's current item to the page whenever the wheel's value changes outside a
 * drag. Choosing the last item shows layout and keeps currentTerm unchanged. Choosing any other
 * item hides layout and parses that item's getValue2 into currentTerm.
 */
package com.pribevik.weirongzi.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.pribevik.weirongzi.adapter.ItemInfoArray;
import com.pribevik.weirongzi.listener.OnWheelChangedListener;
import com.pribevik.weirongzi.view.WheelView;

/**
 * 融资期限文本框[选择]操作事件
 */
class ApplyFinancingOneWheelListener implements OnWheelChangedListener {
    private final ApplyFinancingOneActivity activity;
    private final RelativeLayout layout;
    private final ItemInfoArray adapter;

    ApplyFinancingOneWheelListener(ApplyFinancingOneActivity activity, final RelativeLayout layout, final ItemInfoArray adapter) {
        this.activity = activity;
        this.layout = layout;
        this.adapter = adapter;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // cancelledFlag is raised by the scroll listener while a drag is under way, so changes
        // during scrolling are ignored here and applied once at scroll end.
        if (!activity.cancelledFlag) {
            // loadingFlag is true only while the selection is being applied.
            activity.loadingFlag = true;
            activity.selectedIndex = wheel.getCurrentItem();
            if (activity.selectedIndex == activity.items.length - 1) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.INVISIBLE);
                activity.currentTerm = Integer.parseInt(adapter.getValue2(activity.selectedIndex));
            }
            activity.loadingFlag = false;
        }
    }
}
