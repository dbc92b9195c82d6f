package com.android.dazhihui.util;

/**
 * Makes and resets the elements of a SimplePool: newInstance when the pool is empty, onAcquired
 * when an element is handed out and onReleased when it is given back.
 */
public interface PoolableManager<T extends Poolable<T>> {
    T newInstance();

    void onAcquired(T element);

    void onReleased(T element);
}
