package com.pribevik.tougu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a pay way cell makes it the selected pay way.
 */
class ProductPayWayItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailActivity activity;

    ProductPayWayItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductDetailActivity.access$3700(activity).select(position);
    }
}
