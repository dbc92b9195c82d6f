/*
 * Keeps a pool of reusable objects as a singly linked free list, threaded through each element's
 * own next-poolable link. The PoolableManager creates elements when the list is empty and is told
 * of each acquire and release. The pool has no synchronization of its own; SynchronizedPool can
 * wrap it to serialize calls.
 */
package com.android.dazhihui.util;

class SimplePool<T extends Poolable<T>> implements Pool<T> {

    private final boolean unbounded;
    private final int limit;
    private final PoolableManager<T> manager;
    /**
     * This is the top of the free list; it is null when no idle elements are held.
     */
    private T head;
    private int freeCount;
    
    SimplePool(final PoolableManager<T> manager) {
        super();
        this.manager = manager;
        // When the pool is unbounded, limit is never checked, because the unbounded flag
        // short-circuits the test in release.
        this.limit = 0;
        this.unbounded = true;
    }

    SimplePool(final PoolableManager<T> manager, final int limit) {
        super();
        if (limit <= 0) {
            throw new IllegalArgumentException("The pool limit must be > 0");
        }
        this.manager = manager;
        this.limit = limit;
        this.unbounded = false;
    }

    public T acquire() {
        final T element;
        if (this.head != null) {
            element = this.head;
            // The element is popped from the list by moving head to its successor.
            this.head = element.getNextPoolable();
            this.freeCount -= 1;
        } else {
            element = this.manager.newInstance();
        }
        if (element != null) {
            // Clearing the link stops a handed-out element from still pointing into the free list.
            element.setNextPoolable(null);
            this.manager.onAcquired(element);
        }
        return element;
    }

    public void release(final T element) {
        // With a limit of 2 and freeCount already 2, a third release is not kept and the element
        // is just dropped. onReleased is still called for it.
        if (this.unbounded || this.freeCount < this.limit) {
            this.freeCount += 1;
            element.setNextPoolable(this.head);
            this.head = element;
        }
        this.manager.onReleased(element);
    }

}
