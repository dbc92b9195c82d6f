package com.pribevik.tougu.activity;

import android.view.View;

/**
 * The sign button asks the presenter to sign the product with the selected pay way and term.
 */
class ProductSignClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductSignClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.sign();
    }
}
