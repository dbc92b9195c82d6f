package com.pribevik.tougu.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a service term cell makes it the selected service term.
 */
class ProductServiceTermItemClickListener implements AdapterView.OnItemClickListener {
    final ProductDetailActivity activity;

    ProductServiceTermItemClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductDetailActivity.access$3800(activity).select(position);
    }
}
