/*
 * Keeps the caption under the ad carousel in step with the visible ad by showing its title
 * whenever the ViewFlow switches.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.widget.adv.ViewFlow;

class TopAdsSwitchListener implements ViewFlow.ViewSwitchListener {
    final NewsListRight newsListRight;

    TopAdsSwitchListener(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void onSwitched(View view, int position) {
        // Skips the update while no ads are loaded; otherwise the position must be inside
        // mTopAdsdata.
        if (newsListRight.mTopAdsdata.size() > 0) {
            newsListRight.mTipAdsView.setText(newsListRight.mTopAdsdata.get(position).title);
        }
    }
}
