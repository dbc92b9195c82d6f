package com.pribevik.weirongzi;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 会话式应答 {"code":0,"msg":…,"session":{…},"content":…} 的回调：code 为 0 表示成功。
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

	/** 成功应答无 header 对象时不走 BaseResponseHandler 的解析。 */
	@Override
	protected void onObjectResult(JSONObject body) {
	}

	@Override
	public void a(int statusCode, Header[] headers, JSONObject response) {
		code = response.optInt("code", -9);
		msg = response.optString("msg");
		dispatch(response, GSession.fromResponse(response), null);
	}

	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		code = -9;
		msg = errorResponse == null ? null : errorResponse.optString("msg");
		dispatch(errorResponse == null ? new JSONObject() : errorResponse, new GSession(),
				throwable == null ? new Exception("HTTP " + statusCode) : throwable);
	}

	void dispatch(JSONObject response, GSession session, Throwable exception) {
		onResponse(response, session, exception);
	}
}
