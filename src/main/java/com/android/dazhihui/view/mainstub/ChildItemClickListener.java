/*
 * Reacts to a list tap by storing the tapped position as the activity's current child market and
 * running the activity's init again, so the table is rebuilt for that child.
 */
package com.android.dazhihui.view.mainstub;

import android.view.View;
import android.widget.AdapterView;

class ChildItemClickListener implements AdapterView.OnItemClickListener {

    final TableLayoutAbstractActivity activity;

    ChildItemClickListener(TableLayoutAbstractActivity tablelayoutabstractactivity) {
        super();
        activity = tablelayoutabstractactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long l) {
        activity.mMarketVo.setCurrentChild(position);
        activity.init();
    }
}
