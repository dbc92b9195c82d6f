package com.pribevik.tougu.common.base.callback;

import com.pribevik.tougu.activity.ProductDetailActivity;

/**
 * Component a screen receives in BaseActivity.a(ActivityCallback): it injects the screen's
 * presenter into the screen.
 */
public interface ActivityCallback {
    void inject(ProductDetailActivity activity);
}
