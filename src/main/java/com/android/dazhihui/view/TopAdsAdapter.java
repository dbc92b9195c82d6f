/*
 * Adapter for the top ad carousel of NewsListRight. setAdsData keeps only ads that have an image
 * URL and stores them in the fragment's mTopAdsdata. It attaches itself to mViewFlow, sizes the
 * flow to the screen width and sets the side buffer. getView draws each ad either from a bundled
 * drawable or through an ImageFetcher backed by a memory and disk image cache.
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
import com.android.dazhihui.image.ImageCache;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.NewsVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

class TopAdsAdapter extends BaseAdapter {
    private Context context;
    private ImageFetcher imageFetcher;
    final NewsListRight newsListRight;

    public TopAdsAdapter(NewsListRight newsListRight, Context context) {
        this.newsListRight = newsListRight;
        this.context = context;
        // Cache parameters for a cache named thumbsDzhNews; addImageCache below registers it
        // through the activity's fragment manager.
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(context, "thumbsDzhNews");
        cacheParams.setMemCacheSizePercent(context, 0.125f); // Set memory cache to 12.5% of app memory
        int imageAdsWidth = context.getResources().getDimensionPixelSize(R.dimen.ads_image_width);
        int imageAdsHeight = context.getResources().getDimensionPixelSize(R.dimen.ads_image_height);
        // Images are requested at the ads_image_width by ads_image_height dimensions so the
        // fetcher does not decode them larger than the carousel needs.
        imageFetcher = new ImageFetcher(context, imageAdsWidth, imageAdsHeight);
        imageFetcher.addImageCache(newsListRight.getActivity().getSupportFragmentManager(), cacheParams);
    }

    public void setAdsData(List<NewsVo> data) {
        List<TopAdsItem> topAdsItems = new ArrayList<TopAdsItem>();
        for (NewsVo item : data) {
            String imageUrl = item.getImgUrl();
            // Ads without an image URL are dropped, since the carousel has nothing to draw for
            // them.
            if (!TextUtils.isEmpty(imageUrl)) {
                topAdsItems.add(new TopAdsItem(newsListRight, item.getImgUrl(), item.getTitle(), item.getUrl(), item.getOrigins()));
            }
        }
        // An empty result keeps whatever mTopAdsdata held before, and the adapter is not attached
        // again.
        if (topAdsItems.size() > 0) {
            newsListRight.mTopAdsdata = topAdsItems;
            newsListRight.mTipAdsView.setText(newsListRight.mTopAdsdata.get(0).title);
            newsListRight.mViewFlow.setAdapter(this);
        }
        // Height keeps a 640 to 220 ratio to the display width: a 1080-pixel-wide screen gives
        // 1080 / 640 * 220 = 371.25, stored as 371.
        int viewFlowHeight = (int) (((newsListRight.getActivity().getWindowManager().getDefaultDisplay().getWidth()) * 1.0f / 640) * 220);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newsListRight.mViewFlow.getLayoutParams();
        layoutParams.height = viewFlowHeight;
        newsListRight.mViewFlow.setLayoutParams(layoutParams);
        // Sets the flow's side buffer to the number of ads held in mTopAdsdata.
        newsListRight.mViewFlow.setmSideBuffer(newsListRight.mTopAdsdata.size()); // 侧边缓冲数量与广告数一致
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsListRight.mTopAdsdata.size();
    }

    @Override
    public Object getItem(int position) {
        return newsListRight.mTopAdsdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The fixed id 1 lets recycled views find the ImageView below without keeping a
            // holder.
            image.setId(1);

            LinearLayout ll = new LinearLayout(context);
            ll.addView(image, lp);
            view = ll;
        } else {
            view = convertView;
        }

        ImageView imageView = (ImageView) view.findViewById(1);
        // With Globe.isDefault set, the image URL is turned into a bundled drawable id by
        // Functions.getDrawId, and no network load is made. The position is wrapped modulo the ad
        // count, so with 3 ads position 4 maps to item 1.
        if (Globe.isDefault) {
            int id = Functions
                    .getDrawId(newsListRight.mTopAdsdata.get(position % newsListRight.mTopAdsdata.size()).imageUrl);
            imageView.setImageResource(id);
        } else {
            // This branch indexes mTopAdsdata directly, so the position must be below the ad
            // count.
            imageFetcher.loadImage(newsListRight.mTopAdsdata.get(position).imageUrl, imageView, false);
        }
        return view;
    }

}
