package com.android.dazhihui.widget;

/**
 * Callback stored by setInnerClickListener.
 */
public interface WriteableImageView$InnerClickListener {
    void onClick();
}
