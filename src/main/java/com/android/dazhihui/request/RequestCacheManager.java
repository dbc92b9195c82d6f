/*
 * Sends quote requests over HTTP as binary POSTs and keeps one per tag: a new request for a tag
 * cancels both that tag's delayed send and its in-flight call. Delayed sends wait on the
 * main-thread Handler. Both maps are guarded by the instance lock, so request, cancel and the
 * delayed Runnable do not race.
 */
package com.android.dazhihui.request;

import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.net.Request;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * 按标签管理的行情 HTTP 请求：同一标签只保留最新的一个，可延迟发送，可按标签取消。
 * 请求体为 Request 的二进制内容，以 POST 发到行情地址，结果交给 okhttp 的 Callback。
 */
public class RequestCacheManager {
	private static final MediaType BINARY = MediaType.parse("application/octet-stream");
	private static RequestCacheManager sInstance;
	private final OkHttpClient mClient = new OkHttpClient();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the tags whose send is still waiting on the handler; an entry is removed when its send
	 * runs.
	 */
	private final Map<String, Runnable> mPending = new HashMap<String, Runnable>();
	private final Map<String, Call> mCalls = new HashMap<String, Call>();

	public static synchronized RequestCacheManager getInstance() {
		if (sInstance == null) {
			sInstance = new RequestCacheManager();
		}
		return sInstance;
	}

	/** delayMillis 后发送（0 为立即）；先取消同一标签的旧请求。 */
	public synchronized void request(final String tag, final String url, Request request, final Callback callback,
			long delayMillis) {
		cancel(tag);
		final byte[] body = request.getContent();
		Runnable send = new Runnable() {
			@Override
			public void run() {
				// The delayed send runs on the main thread outside request's lock, so it takes the
				// lock itself before touching the maps.
				synchronized (RequestCacheManager.this) {
					mPending.remove(tag);
					Call call = mClient.newCall(new okhttp3.Request.Builder().url(url).tag(tag)
							.post(RequestBody.create(BINARY, body)).build());
					mCalls.put(tag, call);
					call.enqueue(callback);
				}
			}
		};
		if (delayMillis > 0) {
			mPending.put(tag, send);
			mHandler.postDelayed(send, delayMillis);
		} else {
			send.run();
		}
	}

	public synchronized void cancel(String tag) {
		Runnable pending = mPending.remove(tag);
		if (pending != null) {
			mHandler.removeCallbacks(pending);
		}
		Call call = mCalls.remove(tag);
		if (call != null) {
			call.cancel();
		}
	}
}
