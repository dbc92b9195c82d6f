/*
 * Holds one carousel ad: the image to show, its caption, the URL it opens and its source.
 */
package com.android.dazhihui.view;

/**
 * 首页上-广告值对象
 */
class TopAdItem {
    public String imageUrl;
    public String source;
    public String title;
    public String url;
    final HomePageNewsFragment fragment;

    public TopAdItem(HomePageNewsFragment fragment, String imageUrl, String title, String url, String source) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
        this.title = title;
        this.url = url;
        this.source = source;
    }
}
