/*
 * Implements the raw PoolableManager callbacks for VelocityTracker objects. It creates new
 * trackers, clears a tracker each time one is acquired, and does nothing on release.
 */
package com.android.dazhihui.util;

class VelocityTrackerManager implements PoolableManager {

    VelocityTrackerManager() {}
    
    public VelocityTracker createTracker() {
    	return new VelocityTracker();
    }
    
    public void resetTracker(final VelocityTracker velocityTracker) {
        velocityTracker.clear();
    }
    
    public void releaseTracker(final VelocityTracker velocityTracker) {
    }
	
    @Override
    public Poolable newInstance() {
        return createTracker();
    }
    
    @Override
    public void onAcquired(final Poolable poolable) {
        // SimplePool calls onAcquired both for reused trackers and for newly created ones. A
        // recycled tracker therefore always starts empty. Passing any object that is not a
        // VelocityTracker throws ClassCastException.
        resetTracker((VelocityTracker) poolable);
    }

    @Override
    public void onReleased(final Poolable poolable) {
        releaseTracker((VelocityTracker) poolable);
    }
}
