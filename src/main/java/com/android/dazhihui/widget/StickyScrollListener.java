/*
 * Scroll listener for StickySectionListView that forwards every scroll event to an optional
 * delegate. On each scroll, when sticky scrolling is on, it first has the list check or create its
 * sticker for the first visible item.
 */
package com.android.dazhihui.widget;

import android.widget.AbsListView;

class StickyScrollListener implements AbsListView.OnScrollListener {
    private AbsListView.OnScrollListener delegateListener;
    final StickySectionListView listView;
    StickyScrollListener(StickySectionListView listView) {
        this.listView = listView;
    }
    /**
     * Only one delegate is kept, and a new one replaces the old. Passing null stops forwarding.
     */
    public void setDelegateListener( AbsListView.OnScrollListener delegateListener) {
        this.delegateListener = delegateListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (delegateListener != null ) {
            delegateListener.onScrollStateChanged( view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The sticker is checked before the delegate is called, and only while isStickyScroll is
        // set.
        if (listView.isStickyScroll) {
            listView.checkAndCreateSticker( firstVisibleItem);
        }
        if (delegateListener != null) {
            delegateListener.onScroll( view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
