/*
 * Carries the mobile number parsed from a server response's body; fromResponse builds it, and
 * serializeToIntent stores it as a Serializable extra under "gsession" on the activity's current
 * intent.
 */
package com.pribevik.weirongzi;

import android.app.Activity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 融资会话：服务器应答 body 所带的用户信息（绑定的手机号）。serializeToIntent 把它放进界面的 Intent，
 * 供该界面之后取用；新建的空会话用来清除。
 */
public class GSession implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final String EXTRA_SESSION = "gsession";

	private String mobileTel;

	public GSession() {
	}

	/** 应答中没有 body 对象时得到空会话。 */
	static GSession fromResponse(JSONObject response) {
		GSession session = new GSession();
		JSONObject json = response == null ? null : response.optJSONObject("body");
		if (json != null) {
			// The null fallback leaves mobileTel null when the body has no mobile_tel key.
			session.mobileTel = json.optString("mobile_tel", null);
		}
		return session;
	}

	public String getMobileTel() {
		return mobileTel;
	}

	public void serializeToIntent(Activity activity) {
		activity.getIntent().putExtra(EXTRA_SESSION, this);
	}
}
