/*
 * Backs a topic screen built from a title view, a pull-to-refresh frame and a RecyclerView fed by
 * topicAdapter. A refresh raises isRefreshing before requesting the topic list with the id "0",
 * and the empty state clears topicWrappers and then tells topicAdapter to redraw.
 */
package com.android.dazhihui.view.news;

import a.does.not.Exists2;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.news.recommend.NewsTopicAdapter;
import com.android.dazhihui.view.news.recommend.NewsTopicContentWrapper;
import com.chanven.lib.cptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 专题
 */
public class NewsTopicActivity extends WindowsManager {
    private TextView titleView;
    private PtrClassicFrameLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewsBaseWrapper currentWrapper;
    private String topicId;
    private String topicTitle;
    private String sourceUrl;
    private boolean isRefreshing;
    private NewsTopicAdapter topicAdapter;
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF loadMoreFooter;
    /**
     * showEmptyState calls clear on this list, so by then it must be non-null and mutable; an
     * unmodifiable list would throw UnsupportedOperationException.
     */
    private List<NewsTopicContentWrapper> topicWrappers;

    static {
        fixHelper.fixfunc(new int[]{6588, 6589, 6590, 6591, 6592, 6593, 6594, 6595, 6596, 6597, 6598});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public void init() {
    }

    private void setupAdapter() {

    }
    private void setupRefresh() {

    }
    private void bindListeners() {
    }
    private void requestTopicList(String extraId) {

    }

    private void loadTopicContent(String topicURL) {
    }

    /**
     * Both topicWrappers and topicAdapter must be assigned before this runs, or it throws
     * NullPointerException.
     */
    private void showEmptyState() {
        topicWrappers.clear();
        topicAdapter.notifyDataSetChanged();
    }

    private void refreshTopics() {
        isRefreshing = true;
        requestTopicList("0");
    }

    @Override
    public void httpCompleted(NetResponse obj) {
    }

    @Override
    public void httpException(Exception cause) {

    }

}
