// Stand-in for com.chanven.lib.cptr's load-more listener (library not on Maven Central).
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
