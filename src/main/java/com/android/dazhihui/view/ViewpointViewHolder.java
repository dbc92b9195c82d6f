/*
 * Caches a viewpoint row's divider, summary and time views, which are looked up once at inflation.
 */
package com.android.dazhihui.view;

import android.view.View;
import android.widget.TextView;

/**
 * 首页上-观点聚焦条目缓存
 */
class ViewpointViewHolder {
    final ViewpointAdapter adapter;
    View dividerView;
    TextView summaryView;
    TextView timeView;

    ViewpointViewHolder(ViewpointAdapter viewpointAdapter) {
        this.adapter = viewpointAdapter;
    }
}
