/*
 * Builder-style launcher for third-party login. with creates an instance, the setters pick
 * platform, mode and listeners, and login validates them before starting QQ authorization through
 * the Tencent SDK. Every failure, including SDK errors and cancellation, goes through error, which
 * drops the message when no ErrorListener is set. PACKAGES and NAMES are parallel arrays indexed
 * by platform.
 */
package com.pribevik.open.share;

import android.app.Activity;

import com.android.dazhihui.util.ShareUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * 第三方账号授权登录。平台：0 微信，1 QQ，2 微博；模式 0 为登录。成功时把平台返回的
 * JSON（含 openid）交给 SuccessListener，失败或取消交给 ErrorListener。
 * 目前只接入了 QQ 的授权；微信、微博报告为不可用。
 */
public class ShareManager {
	public interface SuccessListener {
		void onSuccess(JSONObject result);
	}

	public interface ErrorListener {
		void onError(String message);
	}

	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String[] PACKAGES = { "com.tencent.mm", "com.tencent.mobileqq", "com.sina.weibo" };
	private static final String[] NAMES = { "微信", "手机QQ", "微博" };

	private final Activity activity;
	private int platform;
	private int mode;
	private SuccessListener successListener;
	private ErrorListener errorListener;

	private ShareManager(Activity activity) {
		this.activity = activity;
	}

	public static ShareManager with(Activity activity) {
		return new ShareManager(activity);
	}

	public ShareManager setPlatform(int platform) {
		this.platform = platform;
		return this;
	}

	public ShareManager setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public ShareManager setSuccessListener(SuccessListener listener) {
		successListener = listener;
		return this;
	}

	public ShareManager setErrorListener(ErrorListener listener) {
		errorListener = listener;
		return this;
	}

	public void login() {
		// The range check comes before any array access; platform is 0 when setPlatform was never
		// called.
		if (platform < 0 || platform >= PACKAGES.length) {
			error("第三方类型错误");
			return;
		}
		// The install check runs first, so a missing app is reported even for platforms that would
		// be unavailable anyway.
		if (!ShareUtil.checkApp(activity, PACKAGES[platform])) {
			error("请先安装" + NAMES[platform]);
			return;
		}
		// Only platform 1 with mode 0 gets past this point; e.g. platform 0 yields "微信登录暂不可用".
		if (platform != 1 || mode != 0) {
			error(NAMES[platform] + "登录暂不可用");
			return;
		}
		Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext()).login(activity, "all", new IUiListener() {
			@Override
			public void onComplete(Object result) {
				// A result that is not a JSONObject, or a missing SuccessListener, is reported as
				// an authorization failure.
				if (result instanceof JSONObject && successListener != null) {
					successListener.onSuccess((JSONObject) result);
				} else {
					error("授权失败");
				}
			}

			@Override
			public void onError(UiError uiError) {
				error(uiError == null ? "授权失败" : uiError.errorMessage);
			}

			@Override
			public void onCancel() {
				error("已取消授权");
			}
		});
	}

	private void error(String message) {
		if (errorListener != null) {
			errorListener.onError(message);
		}
	}
}
