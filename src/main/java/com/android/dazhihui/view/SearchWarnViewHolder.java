/*
 * Caches the code and name views of one warning search row, stored in the row's tag.
 */
package com.android.dazhihui.view;

import android.widget.TextView;

class SearchWarnViewHolder {
    public TextView codeView;
    public TextView nameView;
    final SearchWarnAdapter adapter;

    SearchWarnViewHolder(SearchWarnAdapter adapter) {
        this.adapter = adapter;
    }
}
