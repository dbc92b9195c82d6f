/*
 * Closes the AdverView when its GifView reports a close event, sets the view's absClose flag, and
 * then calls the view's listener if one is set.
 */
package com.android.dazhihui.widget;

class AdverCloseListener implements GifView.OnCloseEventListener {
    final AdverView adverView;

    AdverCloseListener(AdverView adv) {
        this.adverView = adv;
    }

    @Override
    public void onClose() {
        this.adverView.close();
        this.adverView.absClose = true;
        if (this.adverView.listener != null) {
            this.adverView.listener.closed();
        }
    }
}
