package com.pribevik.tonywang.dragreordergridview.lib;

import android.widget.AbsListView;
import android.widget.GridView;

/**
 * 滚动监听
 *
 * @see DragReorderGridView#scrollListener
 */
class ScrollListener implements AbsListView.OnScrollListener {
    /**
     * Mirrors grid.scrollState, which finishDrag uses to decide whether to defer a drop.
     */
    private int scrollState;

    final DragReorderGridView grid;

    private int firstVisibleItem;

    private int visibleItemCount;

    private int previousFirstItem;

    private int previousItemCount;

    ScrollListener(DragReorderGridView grid) {
        this.grid = grid;
        // -1 means no onScroll has happened yet. The first call seeds these with current values,
        // so it never counts as a change.
        previousFirstItem = -1;
        previousItemCount = -1;
    }

    private void onScrollIdle() {
        // A visibleItemCount of 0 makes firstVisibleItem meaningless. The listener acts only once
        // scrolling has stopped.
        if (visibleItemCount > 0 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (grid.dragging && grid.autoScrolling) {
                // auto scrolling has finished, continue to scroll if the
                // reorder view is still near top or bottom
                grid.autoScroll();
            } else if (grid.dropPending) {
                // drop called while auto scrolling, call it again now
                grid.finishDrag();
            }
        }
    }

    public void onFirstItemChanged() {
        if (firstVisibleItem != previousFirstItem) {
            if (grid.dragging && grid.dragPosition != GridView.INVALID_POSITION) {
                grid.swapIfHovering();
            }
        }
    }

    public void onItemCountChanged() {
        // Compares end positions, for example first 8 plus 12 visible gives 20. A change at either
        // end means items moved under the finger, so the swap check reruns without a move event.
        int currentLastItem = firstVisibleItem + visibleItemCount;
        int previousLastItem = previousFirstItem + previousItemCount;
        if (currentLastItem != previousLastItem) {
            if (grid.dragging && grid.dragPosition != GridView.INVALID_POSITION) {
                grid.swapIfHovering();
            }
        }
    }

    /**
     * @param view             The view whose scroll state is being reported
     * @param firstVisibleItem the index of the first visible cell (ignore if
     *                         visibleItemCount == 0)
     * @param visibleItemCount the number of visible cells
     * @param totalItemCount   the number of items in the list adaptor
     */
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;

        previousFirstItem = previousFirstItem == -1 ? this.firstVisibleItem
                : previousFirstItem;
        previousItemCount = previousItemCount == -1 ? this.visibleItemCount
                : previousItemCount;

        onFirstItemChanged();
        onItemCountChanged();

        // Updated after the checks so each callback compares against the previous one.
        previousFirstItem = this.firstVisibleItem;
        previousItemCount = this.visibleItemCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        this.scrollState = scrollState;
        grid.scrollState = scrollState;
        onScrollIdle();
    }
}
