/*
 * A ScrollView that reports each change of scroll position to a single optional listener, after
 * the platform has handled it.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    private OnScrollViewListener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, or after setting null, the view behaves like a plain ScrollView. A
        // second setScrollViewListener call replaces the first listener.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged2(this, l, t, oldl,
                    oldt);
        }
    }

    public void setScrollViewListener(OnScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * Receives the view, the new left and top scroll positions, and the previous ones, as passed
     * to onScrollChanged.
     */
    public interface OnScrollViewListener {
        void onScrollChanged2(ObservableScrollView v, int l, int t, int oldl,
                              int oldt);
    }

}
