// Stand-in for the pull-to-refresh library's ILoadingLayout. The app used a fork that adds
// setPullLabelColor; the library (com.handmark.pulltorefresh) is served only as an apklib, so
// PullToRefreshBase, PullToRefreshListView and PullToRefreshScrollView here are stand-ins too.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    /** Fork addition: colour of the label text. */
    void setPullLabelColor(int color);
}
