package com.android.dazhihui.util;

/**
 * An object that can be kept in a {@link Pool}; free elements are chained through
 * getNextPoolable/setNextPoolable.
 */
public interface Poolable<T> {
    void setNextPoolable(T element);

    T getNextPoolable();
}
