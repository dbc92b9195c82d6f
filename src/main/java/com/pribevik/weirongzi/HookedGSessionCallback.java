/*
 * Wraps GSessionCallback's dispatch with two hooks: onBefore runs first, then onResponse, and
 * onAfter runs in a finally block, so it fires even when onResponse throws. All three are empty
 * here, so a subclass overrides only what it needs and uses the helpers to test the inherited code
 * and msg fields or to read the response body.
 */
package com.pribevik.weirongzi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pribevik.weirongzi.activity.BaseActivity;

import org.json.JSONObject;

/**
 * GSessionCallback 加上前后两个钩子：onBefore 在处理应答前、onAfter 在处理后（如关闭加载框）。
 */
public class HookedGSessionCallback extends GSessionCallback {

	public HookedGSessionCallback(BaseActivity activity) {
		super(activity);
	}

	public void onBefore() {
	}

	public void onAfter() {
	}

	@Override
	public void onResponse(JSONObject response, GSession session, Throwable exception) {
	}

	@Override
	void dispatch(JSONObject response, GSession session, Throwable exception) {
		onBefore();
		try {
			onResponse(response, session, exception);
		} finally {
			onAfter();
		}
	}

	/** code 为 0 时为 true；否则提示 msg。 */
	protected boolean oldOk() {
		if (code == 0) {
			return true;
		}
		// An empty msg falls back to a generic failure text.
		UIHelp.showToast(TextUtils.isEmpty(msg) ? "请求失败，请稍后再试" : msg);
		return false;
	}

	/** code 为 0 时为 true，不作提示。 */
	protected boolean oldOkWithoutTip() {
		return code == 0;
	}

	/** 应答 body 中的内容文本：有 list 数组时为该数组，否则为 body 本身。 */
	protected String getContentStr(JSONObject response) {
		JSONObject body = response == null ? null : response.optJSONObject("body");
		// A null response, or one with no body object, gives an empty string rather than null.
		if (body == null) {
			return "";
		}
		return body.has("list") ? body.optString("list") : body.toString();
	}

	/** 提示网络或应答错误。 */
	protected void reportErrorEx(Context context, Throwable exception) {
		// A non-null exception takes precedence over msg, so a network failure never shows the
		// server's message.
		String text = exception != null ? "网络异常，请稍后再试" : (TextUtils.isEmpty(msg) ? "请求失败，请稍后再试" : msg);
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
