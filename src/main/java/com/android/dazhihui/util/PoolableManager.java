package com.android.dazhihui.util;

/**
 * Creates the elements of a {@link Pool} and is told when one is acquired or released.
 */
public interface PoolableManager<T extends Poolable<T>> {
    T newInstance();

    void onAcquired(T element);

    void onReleased(T element);
}
