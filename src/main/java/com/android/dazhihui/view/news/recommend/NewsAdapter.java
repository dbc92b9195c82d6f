package com.android.dazhihui.view.news.recommend;

import android.support.v7.widget.RecyclerView;

/**
 * The news list adapter of NewsThemeDetailActivityEx. That screen builds and drives it only in its
 * hidden native bodies, so no member of it is visible here.
 */
public abstract class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
