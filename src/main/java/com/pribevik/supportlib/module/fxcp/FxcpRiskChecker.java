/*
 * Copies fund risk-evaluation results from static fields of FundMenu and TradeLogin into
 * FxcpRiskConfig and tells the caller synchronously whether the user is evaluated. check and
 * checkRiskLevel do the same thing. startEvaluation opens FundRiskEvaluation for a result.
 */
package com.pribevik.supportlib.module.fxcp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.trade.FundMenu;
import com.android.dazhihui.trade.FundRiskEvaluation;
import com.android.dazhihui.trade.TradeLogin;

/**
 * 基金风险测评检查：测评结果来自交易登录应答与测评提交（FundMenu、TradeLogin 中的测评信息），
 * 检查时抄入 FxcpRiskConfig；测评页为 FundRiskEvaluation。
 */
public class FxcpRiskChecker {

	/** evaluated 为 true 表示用户已有有效的风险测评。 */
	public interface Callback {
		void onResult(boolean evaluated);
	}

	/** 检查测评状态，结果交给 callback。 */
	public static void check(Activity activity, Callback callback) {
		checkRiskLevel(activity, callback);
	}

	/** 刷新 FxcpRiskConfig；callback 可为 null。 */
	public static void checkRiskLevel(Activity activity, Callback callback) {
		// Only a mark of exactly 1 counts as evaluated; any other value sets status to 0.
		boolean evaluated = FundMenu.sRiskEvaluationMark == 1;
		FxcpRiskConfig.status = evaluated ? 1 : 0;
		FxcpRiskConfig.riskLevel = FundMenu.sRiskScore;
		FxcpRiskConfig.riskType = FundMenu.sRiskType;
		FxcpRiskConfig.userRiskLevel = TradeLogin.myFundLevel;
		// The level name takes the same risk-type text as riskType.
		FxcpRiskConfig.userRiskLevelName = FundMenu.sRiskType;
		if (callback != null) {
			callback.onResult(evaluated);
		}
	}

	/** 打开测评页，结束时以 requestCode 回到 activity。 */
	public static void startEvaluation(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, FundRiskEvaluation.class);
		intent.putExtras(new Bundle());
		activity.startActivityForResult(intent, requestCode);
	}

	/** 打开测评页（请求码 16），并告诉 callback 页面已打开。 */
	public static void startEvaluation(Activity activity, Callback callback) {
		startEvaluation(activity, 16);
		if (callback != null) {
			// true here only means the page was opened; the evaluation's outcome comes back to the
			// activity with request code 16.
			callback.onResult(true);
		}
	}
}
