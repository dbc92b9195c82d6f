package com.android.dazhihui.util;

/**
 * Helper class providing methods for working with items in a pool.
 */
public class Pools {
    /**
     * Create a pool limited by {@code limit}.
     * 
     * @param <T> the type of instance managed by the pool
     * @param manager the manager for creating and clearing items in the pool
     * @param limit the limit passed to the pool
     */
    public static <T extends Poolable<T>> Pool<T> finitePool(final PoolableManager<T> manager, final int limit) {
        // Both factories wrap manager in SimplePool; they differ only in whether limit is passed
        // on.
        return new SimplePool<T>(manager, limit);
    }

    /**
     * Create a standard pool.
     * 
     * @param <T> the type of instance managed by the pool
     * @param manager the manager for creating and clearing items in the pool
     */
    public static <T extends Poolable<T>> Pool<T> simplePool(final PoolableManager<T> manager) {
        return new SimplePool<T>(manager);
    }

    /**
     * Synchronize access to a pool.
     * 
     * @param pool the pool to synchronize
     */
    public static <T extends Poolable<T>> Pool<T> synchronizedPool(final Pool<T> pool) {
        return new SynchronizedPool<T>(pool);
    }

    /**
     * Synchronize access to a pool with an object lock.
     * 
     * @param pool the pool to synchronize
     * @param lock the lock object used to protect access to the pool
     */
    public static <T extends Poolable<T>> Pool<T> synchronizedPool(final Pool<T> pool, final Object lock) {
        // Pass lock when other code already synchronizes on it around the same pool, so both use
        // one monitor.
        return new SynchronizedPool<T>(pool, lock);
    }

    /**
     * Private: the class holds only static factories.
     */
    private Pools() {
    }
}
