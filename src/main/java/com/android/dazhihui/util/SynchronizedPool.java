/*
 * Wraps another pool so that each acquire and release runs inside a synchronized block on one lock
 * object.
 */
package com.android.dazhihui.util;

class SynchronizedPool<T extends Poolable<T>> implements Pool<T> {

    private final Pool<T> delegate;
    private final Object lock;
    
    public SynchronizedPool(final Pool<T> delegate) {
        super();
        this.delegate = delegate;
        // By default the wrapper locks on itself. The second constructor lets several wrappers
        // share one external lock, so their calls are serialized together.
        this.lock = this;
    }

    public SynchronizedPool(final Pool<T> delegate, final Object lock) {
        super();
        this.delegate = delegate;
        this.lock = lock;
    }

    public T acquire() {
        synchronized (this.lock) {
            return this.delegate.acquire();
        }
    }

    public void release(final T element) {
        synchronized (this.lock) {
            this.delegate.release(element);
        }
    }

}
