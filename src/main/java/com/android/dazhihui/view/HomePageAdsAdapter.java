/*
 * Adapts the fragment's list of top ads to a ViewFlow carousel. setAdsData filters incoming news
 * for entries that have an image, publishes them in fragment.mTopAdsdata, and sets the caption to
 * the first title. It then sizes the carousel and starts it. getCount inflates the count by a
 * factor of 2000 so the flow can keep scrolling. getItem, getView and the listeners map each
 * position back with modulo. Each bound row gets its own AdsItemClickListener carrying that
 * position.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.dazhihui.Globe;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.NewsVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页上-广告背景切换适配器
 */
class HomePageAdsAdapter extends BaseAdapter {
    private Context context;
    final HomePageNewsFragment fragment;
    private ImageFetcher imageFetcher;

    public HomePageAdsAdapter(HomePageNewsFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;

        // Thumbnails share an image cache keyed "thumbsDzhNews", with memory share 0.125 passed to
        // setMemCacheSizePercent. The fetcher decodes images at the ads_image_width by
        // ads_image_height dimensions.
        ImageCacheParams cacheParams = new ImageCacheParams(context, "thumbsDzhNews");
        cacheParams.setMemCacheSizePercent(context, 0.125f);
        int width = context.getResources().getDimensionPixelSize(R.dimen.ads_image_width);
        int height = context.getResources().getDimensionPixelSize(R.dimen.ads_image_height);
        this.imageFetcher = new ImageFetcher(context, width, height);
        this.imageFetcher.addImageCache(fragment.getActivity().getSupportFragmentManager(), cacheParams);
    }

    /**
     * Replaces the ad list only when at least one entry has a non-empty image URL. Otherwise the
     * previous list, caption and adapter stay in place, and the carousel is still resized and
     * restarted.
     */
    public void setAdsData(List<NewsVo> list) {
        List<TopAdItem> adsData = new ArrayList<TopAdItem>();
        for (NewsVo vo : list) {
            if (!TextUtils.isEmpty(vo.getImgUrl())) {
                adsData.add(new TopAdItem(fragment, vo.getImgUrl(), vo.getTitle(), vo.getUrl(), vo.getOrigins()));
            }
        }
        if (adsData.size() > 0) {
            fragment.mTopAdsdata = adsData;
            fragment.mTipAdsView.setText(((TopAdItem) this.fragment.mTopAdsdata.get(0)).title);
            this.fragment.mViewFlow.setAdapter(this);
        }
        // 640:220 的宽高比
        int realHeight = (int) (this.fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth() * 1.0f / 640 * 220);
        // For example, a 1080-pixel-wide display gives 1080 / 640 * 220 = 371.25, which is
        // truncated to a height of 371.
        RelativeLayout.LayoutParams layouParams = (RelativeLayout.LayoutParams) this.fragment.mViewFlow.getLayoutParams();
        layouParams.height = realHeight;
        this.fragment.mViewFlow.setLayoutParams(layouParams);
        // The side buffer is set to the number of real ads.
        this.fragment.mViewFlow.setmSideBuffer(this.fragment.mTopAdsdata.size());
        notifyDataSetChanged();
        // The carousel is started only after the adapter and layout are in place, with 4000 passed
        // to the fragment.
        this.fragment.startCarousel(4000L);
    }

    /**
     * One ad or none is shown as is, so a single ad does not scroll. With two or more, for example
     * 3 ads, the count is 3 * 2000 = 6000 virtual rows.
     */
    public int getCount() {
        if (this.fragment.mTopAdsdata == null) {
            return 0;
        }
        if (this.fragment.mTopAdsdata.size() <= 1) {
            return this.fragment.mTopAdsdata.size();
        }
        return this.fragment.mTopAdsdata.size() * 2000;
    }

    /**
     * Virtual position 4 with 3 ads returns ad 1.
     */
    public Object getItem(int position) {
        return this.fragment.mTopAdsdata.get(position % this.fragment.mTopAdsdata.size());
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        if (convertView == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
            ImageView imageView = new ImageView(this.context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Id 1 tags the image so a recycled layout can find it again with findViewById.
            imageView.setId(1);
            layout = new LinearLayout(this.context);
            convertView = layout;
            layout.addView(imageView, layoutParams);
        }
        ImageView view = (ImageView) convertView.findViewById(1);
        // In Globe.isDefault mode a bundled drawable replaces every ad image, and no network load
        // happens.
        if (Globe.isDefault) {
            view.setImageResource(Functions.getDrawId("home1"));
        } else {
            String imageUrl = ((TopAdItem) this.fragment.mTopAdsdata.get(position % this.fragment.mTopAdsdata.size())).imageUrl;
            this.imageFetcher.loadImage(imageUrl, view, false);
        }
        // A new listener is attached on every bind, so a recycled row never keeps an old position.
        convertView.setOnClickListener(new AdsItemClickListener(this, position));
        return convertView;
    }
}
