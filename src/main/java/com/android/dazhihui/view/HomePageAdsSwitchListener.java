/*
 * Keeps the ad caption in step with the carousel. On each switch the caption shows the title of
 * the ad at position modulo the list size, and nothing is shown when the list is empty.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.adv.ViewFlow.ViewSwitchListener;

/**
 * 首页上-广告背景切换监听器
 */
class HomePageAdsSwitchListener implements ViewSwitchListener {
    final HomePageNewsFragment fragment;

    HomePageAdsSwitchListener(HomePageNewsFragment homePageNewsFragment) {
        this.fragment = homePageNewsFragment;
    }

    public void onSwitched(View view, int position) {
        if (this.fragment.mTopAdsdata.size() > 0) {
            this.fragment.mTipAdsView.setText(((TopAdItem) this.fragment.mTopAdsdata.get(position % this.fragment.mTopAdsdata.size())).title);
        }
    }
}
