/*
 * logEvent and logEventWithParams only write to logcat and ignore the context. Login failures also
 * go to the DiskFunctions log. Uploads run upload on a new thread and do not report the result
 * back.
 */
package com.obravan.dazhihui.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.IOUtilities;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 统计与异常上报：功能点击事件（事件号如 "160200"）、交易登录失败、日志文件上传。
 * 事件写入系统日志；登录失败另写入 DiskFunctions 的错误日志，随“上传日志”一并上传。
 */
public class ExceptionReporter {
	private static final String TAG = "ExceptionReporter";

	public static void logEvent(Context context, String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	public static void logEventWithParams(Context context, String eventId, Map<String, Object> params) {
		// params is rendered through Map.toString; null params prints "null".
		Log.i(TAG, "event " + eventId + " " + params);
	}

	/** 交易登录失败：网络类型、失败阶段、原因、账号、营业部、交易地址。 */
	public static void reportLoginFailure(Context context, String netType, String step, String reason,
			String account, String branch, String serverIp) {
		// The app version is added to every failure line, and null arguments appear as "null".
		String line = "login failure net=" + netType + " step=" + step + " reason=" + reason
				+ " account=" + account + " branch=" + branch + " server=" + serverIp
				+ " appVer=" + getAppVersion(context);
		Log.w(TAG, line);
		DiskFunctions.logTxt(line);
	}

	/** versionName；取不到时为 ""。 */
	public static String getAppVersion(Context context) {
		// Any failure, including a null context, returns "" and does not throw.
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? "" : info.versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 以 multipart/form-data 把 fileName 指向的文件（表单字段 fieldName）连同 params 提交到 url。
	 * 在后台线程中进行，调用方不等待结果；文件不存在时不发送。
	 */
	public static void uploadFile(Context context, final String url, final Map<String, String> params,
			final String fileName, final String fieldName, final String contentType) {
		// A new thread for each call; the boolean result of upload is dropped.
		new Thread() {
			@Override
			public void run() {
				upload(url, params, fileName, fieldName, contentType);
			}
		}.start();
	}

	/** uploadFile 的同步部分；服务器回 2xx 时为 true。 */
	public static boolean upload(String url, Map<String, String> params, String fileName, String fieldName,
			String contentType) {
		File file = new File(fileName);
		if (!file.exists()) {
			Log.w(TAG, "upload: no file " + fileName);
			return false;
		}
		// The boundary comes from the current time in milliseconds and must match every separator
		// written below.
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = null;
		DataOutputStream out = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			// contentType comes from the caller and the boundary is appended to it, so only a
			// multipart type matches the body written here.
			conn.setRequestProperty("Content-Type", contentType + "; boundary=" + boundary);
			out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> e : params.entrySet()) {
					// One text part per entry, encoded as UTF-8; a null value is sent as "null".
					out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes("UTF-8"));
				}
			}
			// The file part is always labelled application/octet-stream, whatever contentType
			// says.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fieldName
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			in = new FileInputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// The closing boundary ends with "--" to mark the last part.
			out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.flush();
			// Sends the request and waits for the status, up to the 15 s connect and 30 s read
			// timeouts.
			int code = conn.getResponseCode();
			Log.i(TAG, "upload " + fileName + " -> " + code);
			return code >= 200 && code < 300;
		} catch (Exception e) {
			Log.w(TAG, "upload failed", e);
			return false;
		} finally {
			// Runs on success and on failure, so both streams are closed and the connection is
			// released either way.
			IOUtilities.closeStream(in);
			IOUtilities.closeStream(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
