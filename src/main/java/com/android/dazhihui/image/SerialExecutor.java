package com.android.dazhihui.image;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Hands queued tasks to AsyncTask.THREAD_POOL_EXECUTOR one at a time; each task, when it ends,
 * starts the next (FinishingRunnable).
 */
class SerialExecutor implements Executor {
	private final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
	private Runnable mActive;

	@Override
	public synchronized void execute(final Runnable r) {
		mTasks.offer(new FinishingRunnable(this, r));
		if (mActive == null) {
			scheduleNext();
		}
	}

	synchronized void scheduleNext() {
		if ((mActive = mTasks.poll()) != null) {
			AsyncTask.THREAD_POOL_EXECUTOR.execute(mActive);
		}
	}
}
