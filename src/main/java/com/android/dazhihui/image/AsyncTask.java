package com.android.dazhihui.image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The image loader's own copy of the platform AsyncTask, so it behaves the same on every version:
 * doInBackground runs on a worker thread, and onPostExecute or (after cancel) onCancelled runs on
 * the main thread with the result.
 */
public abstract class AsyncTask<Params, Progress, Result> {
	private static final int CORE_POOL_SIZE = 5;
	private static final int MAXIMUM_POOL_SIZE = 128;
	private static final int KEEP_ALIVE = 1;

	private static final ThreadFactory sThreadFactory = new ThreadFactory() {
		private final AtomicInteger mCount = new AtomicInteger(1);

		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "ImageAsyncTask #" + mCount.getAndIncrement());
		}
	};

	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

	/** Runs tasks in parallel. */
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
			MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy());

	/** Runs tasks one at a time, in the order given. */
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();

	private static final int MESSAGE_POST_RESULT = 0x1;

	private static final Handler sHandler = new Handler(Looper.getMainLooper()) {
		@Override
		@SuppressWarnings({"unchecked", "rawtypes"})
		public void handleMessage(Message msg) {
			if (msg.what == MESSAGE_POST_RESULT) {
				Object[] data = (Object[]) msg.obj;
				((AsyncTask) data[0]).finish(data[1]);
			}
		}
	};

	private final ParamsTask<Params, Result> mWorker;
	private final FutureTask<Result> mFuture;
	private final AtomicBoolean mCancelled = new AtomicBoolean();
	private final AtomicBoolean mTaskInvoked = new AtomicBoolean();
	private volatile boolean mStarted;

	public AsyncTask() {
		mWorker = new ParamsTask<Params, Result>() {
			@Override
			public Result call() throws Exception {
				mTaskInvoked.set(true);
				android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
				return postResult(doInBackground(params));
			}
		};
		mFuture = new FutureTask<Result>(mWorker) {
			@Override
			protected void done() {
				// A task cancelled before it ran still reports (as cancelled) on the main thread.
				try {
					postResultIfNotInvoked(get());
				} catch (InterruptedException e) {
				} catch (ExecutionException e) {
					throw new RuntimeException("An error occured while executing doInBackground()",
							e.getCause());
				} catch (CancellationException e) {
					postResultIfNotInvoked(null);
				}
			}
		};
	}

	private void postResultIfNotInvoked(Result result) {
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	private Result postResult(Result result) {
		sHandler.obtainMessage(MESSAGE_POST_RESULT, new Object[] { this, result }).sendToTarget();
		return result;
	}

	protected abstract Result doInBackground(Params... params);

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled(Result result) {
		onCancelled();
	}

	protected void onCancelled() {
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	/** Marks the task cancelled; a running doInBackground is interrupted when asked to. */
	public final boolean cancel(boolean mayInterruptIfRunning) {
		mCancelled.set(true);
		return mFuture.cancel(mayInterruptIfRunning);
	}

	/** Runs the task on the serial executor. */
	public final AsyncTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(SERIAL_EXECUTOR, params);
	}

	/** A task runs only once; a second call throws IllegalStateException. */
	public final AsyncTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		if (mStarted) {
			throw new IllegalStateException("Cannot execute task: the task has already been executed");
		}
		mStarted = true;
		mWorker.params = params;
		exec.execute(mFuture);
		return this;
	}

	private void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
	}
}
