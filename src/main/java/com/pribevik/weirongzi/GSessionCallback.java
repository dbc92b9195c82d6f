/*
 * Turns each HTTP outcome into exactly one onResponse call, setting code and msg first so
 * subclasses can read both there. Success reads them from the header and builds the session from
 * the body; failure sets -9, clears msg and passes an empty session.
 */
package com.pribevik.weirongzi;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 会话式回调：服务器应答 {"header":{"errorCode","errorMsg"},"body":…}，errorCode 为 "000000" 时
 * code 为 0，会话失效（session_missing）为 -3，其它为 1；msg 为 errorMsg。
 * 应答（或网络失败）都交给 onResponse，失败时 exception 不为 null。
 */
public abstract class GSessionCallback extends BaseResponseHandler {
	protected final BaseActivity activity;
	/** 应答的 code，网络失败时为 -9。 */
	protected int code = -9;
	protected String msg;

	public GSessionCallback(BaseActivity activity) {
		super(activity);
		this.activity = activity;
	}

	public abstract void onResponse(JSONObject response, GSession session, Throwable exception);

	/** 应答由下面的 onSuccess(...) 自行解析，不经 onObjectResult。 */
	@Override
	protected void onObjectResult(JSONObject body) {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		// With no header object, errorCode is "" and so code becomes 1, and msg stays null.
		JSONObject header = response.optJSONObject("header");
		String errorCode = header == null ? "" : header.optString("errorCode");
		code = "000000".equals(errorCode) ? 0 : "session_missing".equals(errorCode) ? -3 : 1;
		msg = header == null ? null : header.optString("errorMsg");
		dispatch(response, GSession.fromResponse(response), null);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		code = -9;
		msg = null;
		// With no error body, an empty JSONObject is passed, so the response is not null on this
		// path; with no throwable, a new Exception naming the status, such as "HTTP 500", is
		// passed instead.
		dispatch(errorResponse == null ? new JSONObject() : errorResponse, new GSession(),
				throwable == null ? new Exception("HTTP " + statusCode) : throwable);
	}

	void dispatch(JSONObject response, GSession session, Throwable exception) {
		onResponse(response, session, exception);
	}
}
