/*
 * Sends a click on a HomeIndexView item to mChange.gotoMinute with the view's mType and the
 * clicked position, but only while dataList holds at least one entry.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.widget.AdapterView;

class HomeIndexItemClickListener implements AdapterView.OnItemClickListener {
    final HomeIndexView view;

    HomeIndexItemClickListener(HomeIndexView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        if (this.view.dataList != null && this.view.dataList.size() > 0) {
            this.view.mChange.gotoMinute(this.view.mType, position);
        }
    }
}
