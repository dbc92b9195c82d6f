package com.android.dazhihui.util;

/**
 * A pool of reusable elements: acquire takes a free one (or makes a new one), release gives it back.
 */
public interface Pool<T extends Poolable<T>> {
    T acquire();

    void release(T element);
}
