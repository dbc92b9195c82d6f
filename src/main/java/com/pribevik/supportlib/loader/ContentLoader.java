/*
 * Fetches text over HTTP on a pool of three background threads and posts the outcome to the main
 * thread through a Handler, so callbacks may touch views. The singleton shares one pool and
 * handler across all callers. Each load with a non-null callback delivers exactly one of onLoaded
 * or onFailed.
 */
package com.pribevik.supportlib.loader;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 按地址取回文本内容（配置 json、新闻正文等）：在后台线程下载，结果在主线程交给回调。
 */
public class ContentLoader {

	/** 下载结果；两个方法都在主线程调用。 */
	public interface Callback {
		void onLoaded(String content);

		void onFailed(String error);
	}

	private static ContentLoader instance;
	/**
	 * At most three downloads run at the same time; further requests wait in the executor's queue.
	 */
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized ContentLoader getInstance() {
		if (instance == null) {
			instance = new ContentLoader();
		}
		return instance;
	}

	/** 以 UTF-8 读取 url 的内容；callback 可为 null。非 2xx 应答与异常都交给 onFailed。 */
	public void load(final String url, final Callback callback) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				String content = null;
				String error = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(15000);
					conn.setReadTimeout(30000);
					// getResponseCode sends the request; the connect limit is 15 s and the read
					// limit 30 s.
					int code = conn.getResponseCode();
					// Any status outside 200..299, e.g. 404, becomes the failure "HTTP 404" and
					// its body is not read.
					if (code >= 200 && code < 300) {
						InputStream in = conn.getInputStream();
						ByteArrayOutputStream out = new ByteArrayOutputStream();
						byte[] buf = new byte[4096];
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
						}
						in.close();
						content = out.toString("UTF-8");
					} else {
						error = "HTTP " + code;
					}
				} catch (Exception e) {
					// String.valueOf turns a null message into "null", so error is never null
					// after an exception and the result always goes to onFailed.
					error = String.valueOf(e.getMessage());
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final String result = content;
				final String failure = error;
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							// A null failure means success; result can then be "" for an empty
							// body.
							if (failure == null) {
								callback.onLoaded(result);
							} else {
								callback.onFailed(failure);
							}
						}
					});
				}
			}
		});
	}
}
