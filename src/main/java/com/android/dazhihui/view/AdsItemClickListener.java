/*
 * Opens the target of a tapped home-page ad. The tapped row's position is reduced modulo the
 * fragment's shared ad list to find the ad. A URL ending in "json" opens NewsDetailInfo. Any other
 * non-empty URL opens BrowserScreen. When the list or the URL is empty, a tap does nothing.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.dazhihui.WindowsManager;

/**
 * 首页上-广告条目点击监听器
 */
class AdsItemClickListener implements View.OnClickListener {
    /**
     * The adapter gives this listener access to the fragment that owns the ad list and the host
     * activity.
     */
    final HomePageAdsAdapter adapter;

    /**
     * Virtual row position from the adapter, which can be far larger than the number of ads.
     */
    private final int position;

    AdsItemClickListener(HomePageAdsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        // With no ads loaded the modulo below would divide by zero, so the whole tap is skipped.
        if (adapter.fragment.mTopAdsdata.size() > 0) {
            // For example, with 3 ads a tap on row 4 opens ad 1.
            int index = position % adapter.fragment.mTopAdsdata.size();
            String url = ((TopAdItem) adapter.fragment.mTopAdsdata.get(index)).url;
            if (!TextUtils.isEmpty(url)) {
                // An article feed ending in "json" goes to the native news page with a blank title
                // and the ad's source, and the method returns so the browser branch never runs.
                if (url.endsWith("json")) {
                    bundle = new Bundle();
                    bundle.putString("url", ((TopAdItem) adapter.fragment.mTopAdsdata.get(index)).url);
                    bundle.putString("title", " ");
                    bundle.putString("source", ((TopAdItem) adapter.fragment.mTopAdsdata.get(index)).source);
                    ((WindowsManager) adapter.fragment.getActivity()).changeTo(NewsDetailInfo.class, bundle);
                    return;
                }
                String nexturl = url;
                if (url.indexOf("//") == -1) {
                    nexturl = "http://" + url;
                }
                bundle = new Bundle();
                bundle.putString("nexturl", nexturl);
                bundle.putString("names", " ");
                bundle.putInt("api_type", 2);
                ((WindowsManager) this.adapter.fragment.getActivity()).changeTo(BrowserScreen.class, bundle);
            }
        }
    }
}
