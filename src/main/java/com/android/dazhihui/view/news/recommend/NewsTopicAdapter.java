package com.android.dazhihui.view.news.recommend;

import android.support.v7.widget.RecyclerView;

/**
 * The topic list adapter of NewsTopicActivity (rows of NewsTopicContentWrapper). The screen only
 * refreshes it (notifyDataSetChanged); it never builds one in visible code.
 */
public abstract class NewsTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
