/*
 * Plain value object for one carousel ad: image URL, caption title, target URL and source, all
 * copied from a NewsVo by TopAdsAdapter.setAdsData.
 */
package com.android.dazhihui.view;

class TopAdsItem {
    public String imageUrl;
    public String title;
    public String url;
    public String source;
    final NewsListRight newsListRight;

    public TopAdsItem(NewsListRight newsListRight, String imageUrl, String title, String url, String source) {
        this.newsListRight = newsListRight;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.source = source;
    }
}
