package com.android.dazhihui.util;

import android.content.ContentResolver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * 异步搜索处理器
 * 
 * @param <T> the result type of request.
 */
public abstract class AsyncSearchHandler<T> extends Handler {
	private static final String TAG = "AsyncQuery";
    private static final int EVENT_ARG_QUERY = 1;

    private Handler mWorkerThreadHandler;

    /**
     * One worker thread is shared by every instance and is never quit, so queries from all
     * instances run one at a time.
     */
    private static Looper sLooper = null;

    /**
     * Arguments passed between the caller and the worker thread.
     */
    public static final class WorkerArgs {
        public Handler handler;
        public String selection;
        public Object result;
        public Object cookie;

        protected WorkerArgs() {
        }
    }

    public class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs on the worker thread, so onQuery must not touch views.
            WorkerArgs args = (WorkerArgs) msg.obj;

            int token = msg.what;
            int event = msg.arg1;

            switch (event) {
            case EVENT_ARG_QUERY:
            	/**查询处理结果*/
                args.result = onQuery(args.selection);
                break;
            }

            // passing the original token value back to the caller
            // on top of the event values in arg1.
            Message reply = args.handler.obtainMessage(token);
            // The reply carries the original token as what and the event in arg1, so handleMessage
            // on the caller's looper can route it to onQueryComplete.
            reply.obj = args;
            reply.arg1 = msg.arg1;

            Log.d(TAG, "WorkerHandler.handleMsg: msg.arg1=" + msg.arg1
                  + ", reply.what=" + reply.what);
            reply.sendToTarget();
        }
    }
    
    
    /**
     * The implicit Handler() constructor binds to the calling thread's Looper, so construct this
     * on a thread that has one, usually the main thread.
     */
    public AsyncSearchHandler(ContentResolver cr) {
        // Adding the handler to a dedicated handler thread.
        synchronized (AsyncSearchHandler.class) {
            if (sLooper == null) {
                HandlerThread thread = new HandlerThread("AsyncQueryWorker");
                thread.start();

                sLooper = thread.getLooper();
            }
        }
        mWorkerThreadHandler = createHandler(sLooper);
    }

    /**
     * Cancel an operation which is identified by the token.
     *
     * @param token
     */
    public final void cancelOperation(int token) {
        // Only removes queries still queued; one already running still delivers its result.
        mWorkerThreadHandler.removeMessages(token);
    }

    /**
     * Create a looper handler for the async query.
     *
     * @param looper The looper to be used by the handler.
     *
     * @return The handler that will be receiving the callbacks from the looper.
     */
    protected Handler createHandler(Looper looper) {
        return new WorkerHandler(looper);
    }

    public abstract T onQuery(String selection);
    
    @Override
    public void handleMessage(Message msg) {
        WorkerArgs args = (WorkerArgs) msg.obj;

        Log.d(TAG, "AsyncQueryHandler.handleMessage: msg.what=" + msg.what
              + ", msg.arg1=" + msg.arg1);

        int token = msg.what;
        int event = msg.arg1;

        switch (event) {
        case EVENT_ARG_QUERY:
        	// The cast is unchecked; result is exactly what onQuery returned, possibly null.
        	onQueryComplete(token, args.cookie, (T) args.result);
            break;
        }
    }

    /**
     * Called when an asynchronous query is completed.
     *
     * @param token the token to identify the query, passed in from
     *        {@link #startQuery}.
     * @param cookie the cookie object that's passed in from
     *        {@link #startQuery}.
     * @param result The result of the query.
     */
    public abstract void onQueryComplete(int token, Object cookie, T result);

    /**
     * Begins an asynchronous query. When the query is done
     * {@link #onQueryComplete} is called.
     *
     * @param token A token passed into {@link #onQueryComplete} to identify
     *        the task.
     * @param cookie An object that gets passed into {@link #onQueryComplete}.
     * @param selection The selection clause for the query.
     */
    public void startQuery(int token, Object cookie, String selection) {
        // Use the token as what so cancelOperations works properly
        Message msg = mWorkerThreadHandler.obtainMessage(token);
        msg.arg1 = EVENT_ARG_QUERY;

        WorkerArgs args = new WorkerArgs();
        args.handler = this;
        args.selection = selection;
        msg.obj = args;
        // The worker never reads the cookie; it comes back unchanged in onQueryComplete.
        args.cookie = cookie;

        mWorkerThreadHandler.sendMessage(msg);
    }
}
