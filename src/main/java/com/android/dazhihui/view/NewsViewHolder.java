/*
 * Caches the time, title and origin text views of one news row so NewsListAdapter can refill a
 * recycled row.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class NewsViewHolder
{
    final NewsListAdapter adapter;
    TextView originView;
    TextView timeView;
    TextView titleView;

    NewsViewHolder(NewsListAdapter newslistadapter)
    {
        adapter = newslistadapter;
    }
}
