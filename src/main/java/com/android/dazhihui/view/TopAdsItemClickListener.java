package com.android.dazhihui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.WindowsManager;

/**
 * Opens the target of a tapped carousel ad. URLs ending in json open as a news detail. Other URLs
 * open in BrowserScreen, with a scheme prefixed when none is present. Ads with an empty URL do
 * nothing.
 */
class TopAdsItemClickListener implements AdapterView.OnItemClickListener {
    final NewsListRight newsListRight;

    TopAdsItemClickListener(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // 顶部滚屏跳转
        if (newsListRight.mTopAdsdata.size() > 0) {
            String url = newsListRight.mTopAdsdata.get(position).url;
            if (!TextUtils.isEmpty(url)) {
                // Only the suffix is checked, so any URL ending in those four letters goes to the
                // detail screen.
                if (url.endsWith("json")) {
                    // json链接作为资讯详情打开
                    Bundle bundle = new Bundle();
                    bundle.putString("url", newsListRight.mTopAdsdata.get(position).url);
                    // A single-space title is passed instead of a real one.
                    bundle.putString("title", " ");
                    bundle.putString("source", newsListRight.mTopAdsdata.get(position).source);
                    ((WindowsManager) newsListRight.getActivity()).changeTo(NewsDetailInfo.class, bundle);
                } else {
                    // 浏览器打开
                    if (url.indexOf("//") == -1) {
                        url = "http://" + url;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("nexturl", url);
                    bundle.putString("names", " ");
                    ((WindowsManager) newsListRight.getActivity()).changeTo(BrowserScreen.class, bundle);
                }
            }
        }
    }
}
