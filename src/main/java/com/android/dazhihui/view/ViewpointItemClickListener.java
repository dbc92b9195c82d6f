/*
 * Opens a viewpoint item in NewsDetailInfo with its URL, the adapter's mapped category as title,
 * and the item's origins as source. Items whose URL is null or empty ignore taps.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.vo.NewsVo;

/**
 * 首页上-观点聚焦条目点击事件监听器
 */
class ViewpointItemClickListener implements View.OnClickListener {
    final ViewpointAdapter adapter;

    private final int position;

    ViewpointItemClickListener(ViewpointAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (((NewsVo) adapter.newsList.get(position)).getUrl() != null && !((NewsVo) adapter.newsList.get(position)).getUrl().equals("")) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ((NewsVo) adapter.newsList.get(position)).getUrl());
            bundle.putString("title", adapter.category);
            bundle.putString("source", ((NewsVo) adapter.newsList.get(position)).getOrigins());
            ((WindowsManager) adapter.fragment.getActivity()).changeTo(NewsDetailInfo.class, bundle);
        }
    }
}
