/*
 * Reacts to taps on the home page header. Only a child tagged 3 is handled: it logs user action
 * 1209 and opens SearchStockScreen. Every child's tag must be an Integer for the cast to succeed.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.view.View;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;

/**
 * 首页上-头部布局点击事件监听器
 */
class HomePageHeaderClickListener implements OnChildClickedListener {
    final HomePageNewsFragment fragment;

    HomePageHeaderClickListener(HomePageNewsFragment homePageNewsFragment) {
        this.fragment = homePageNewsFragment;
    }

    public boolean OnChildClick(View view) {
        if (((Integer) view.getTag()).intValue() == 3) {
            Functions.statisticsUserAction("", 1209);
            Intent intent = new Intent(this.fragment.getActivity(), SearchStockScreen.class);
            this.fragment.startActivity(intent);
            // Returning true marks the tap as consumed. Other tags return false.
            return true;
        }
        return false;
    }
}
