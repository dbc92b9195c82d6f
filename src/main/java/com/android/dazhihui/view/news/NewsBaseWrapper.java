package com.android.dazhihui.view.news;

/**
 * Common part of the news list entries (topics, selections, comments, research reports): the
 * title and the time, a millisecond timestamp as text. Subclasses add their own fields.
 */
public class NewsBaseWrapper {
    protected String title;
    /** Milliseconds since 1970 as decimal text. */
    protected String time;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }
}
