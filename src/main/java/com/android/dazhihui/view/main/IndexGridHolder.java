/*
 * Holds one index tile's views, looked up once in IndexGridAdapter.getView and kept as the tile's
 * tag for reuse.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.TextView;

/**
 * holder
 *
 */
class IndexGridHolder {
    TextView nameView;
    TextView priceView;
    TextView zdView;
    TextView zfView;
    View hideView;

    final IndexGridAdapter adapter;
    
    IndexGridHolder(IndexGridAdapter adapter) {
        this.adapter = adapter;
    }
}
