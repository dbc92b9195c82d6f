/*
 * Records pointer samples in three parallel arrays of ten, dropping the oldest sample when they
 * are full. computeCurrentVelocity derives each axis's speed from the oldest and newest samples
 * within 200 ms of the latest one. mNext links instances for the shared pool, which is built with
 * a limit of 2 and fed by VelocityTrackerManager.
 */
package com.android.dazhihui.util;

import android.view.MotionEvent;

/**
 * Tracks the pointer during a touch gesture and computes its velocity from the samples of the
 * last 200 ms. Instances come from a small shared pool: {@link #obtain()}, then {@link #recycle()}.
 */
public final class VelocityTracker implements Poolable<VelocityTracker> {
    /**
     * The synchronized wrapper lets obtain and recycle be called from more than one thread.
     */
    private static final Pool<VelocityTracker> sPool = Pools.synchronizedPool(
            Pools.finitePool(new VelocityTrackerManager(), 2));

    private static final int NUM_PAST = 10;
    private static final long LONGEST_PAST_TIME = 200;

    private final float[] mPastX = new float[NUM_PAST];
    private final float[] mPastY = new float[NUM_PAST];
    private final long[] mPastTime = new long[NUM_PAST];
    private int mCount;
    private float mXVelocity;
    private float mYVelocity;
    private VelocityTracker mNext;

    public static VelocityTracker obtain() {
        return sPool.acquire();
    }

    /**
     * Package-private: code outside this package gets instances through obtain.
     */
    VelocityTracker() {
        clear();
    }

    public void recycle() {
        // After recycle the caller must not use this instance, because a later obtain may hand it
        // out again.
        sPool.release(this);
    }

    public void setNextPoolable(VelocityTracker element) {
        mNext = element;
    }

    public VelocityTracker getNextPoolable() {
        return mNext;
    }

    public void clear() {
        mCount = 0;
        mXVelocity = 0;
        mYVelocity = 0;
    }

    /** Adds the event's position, its batched historical positions first. */
    public void addMovement(MotionEvent ev) {
        int n = ev.getHistorySize();
        for (int i = 0; i < n; i++) {
            addPoint(ev.getHistoricalX(i), ev.getHistoricalY(i), ev.getHistoricalEventTime(i));
        }
        addPoint(ev.getX(), ev.getY(), ev.getEventTime());
    }

    private void addPoint(float x, float y, long time) {
        // When the arrays are full, the sample at index 0 is dropped by shifting the other nine
        // down, which keeps the samples in time order with the newest at mCount - 1.
        if (mCount == NUM_PAST) {
            System.arraycopy(mPastX, 1, mPastX, 0, NUM_PAST - 1);
            System.arraycopy(mPastY, 1, mPastY, 0, NUM_PAST - 1);
            System.arraycopy(mPastTime, 1, mPastTime, 0, NUM_PAST - 1);
            mCount--;
        }
        mPastX[mCount] = x;
        mPastY[mCount] = y;
        mPastTime[mCount] = time;
        mCount++;
    }

    /**
     * Velocity in pixels per {@code units} ms (1000 gives pixels per second), each axis limited to
     * +/- maxVelocity.
     */
    public void computeCurrentVelocity(int units, float maxVelocity) {
        mXVelocity = 0;
        mYVelocity = 0;
        if (mCount < 2) {
            return;
        }
        int last = mCount - 1;
        int first = last;
        // Steps back while the earlier sample is within 200 ms of the newest; sample times 0, 100,
        // 250, 300 stop at 100, since 300-100=200 is allowed and 300-0=300 is not.
        while (first > 0 && mPastTime[last] - mPastTime[first - 1] <= LONGEST_PAST_TIME) {
            first--;
        }
        long dt = mPastTime[last] - mPastTime[first];
        // dt is zero when all kept samples share one timestamp; the velocities then stay 0 instead
        // of dividing by zero.
        if (dt <= 0) {
            return;
        }
        // For example, 150 px over 50 ms with units 1000 gives 3000 px/s before clamping.
        float vx = (mPastX[last] - mPastX[first]) * units / dt;
        float vy = (mPastY[last] - mPastY[first]) * units / dt;
        // Clamps into [-maxVelocity, maxVelocity], so with maxVelocity 2000 the 3000 above becomes
        // 2000.
        mXVelocity = Math.max(-maxVelocity, Math.min(maxVelocity, vx));
        mYVelocity = Math.max(-maxVelocity, Math.min(maxVelocity, vy));
    }

    public float getXVelocity() {
        return mXVelocity;
    }

    public float getYVelocity() {
        return mYVelocity;
    }
}
