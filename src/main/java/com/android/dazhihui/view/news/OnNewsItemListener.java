package com.android.dazhihui.view.news;

import android.view.View;

/**
 * Events from the rows of a news list to its screen: a click on the row view at a position, and
 * an action on an item identified by text (for example its id).
 */
public interface OnNewsItemListener {
    void a(View view, int position);

    void a(String value);
}
