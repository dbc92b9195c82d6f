/*
 * Holds the business-handling session in static fields shared across the app and routes the user
 * to trade login, trade entry or the account-opening app. None of the methods read the static
 * fields; the navigation methods pass straight to TradeHelper or to an Intent.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

import java.util.List;

/**
 * 业务办理模块（ywbl）请求交易登录时的会话：发起的模块、来源，以及已登录过的交易账号。
 */
public class YwblSession {
	public static String module;
	public static String from;
	public static List<String> accounts;

	/** 已有登录过的账号：重新登录交易，回到业务办理。 */
	public static void restoreSession(WindowsManager manager) {
		TradeHelper.startLogin(manager);
	}

	/** 交易已登录：直接进入交易。 */
	public static void enterTradeScreen(WindowsManager manager) {
		TradeHelper.enterTrade(manager);
	}

	/** 手机开户：打开开户应用，未安装时打开其下载页。 */
	public static void openAccount(Activity activity) {
		// getLaunchIntentForPackage returns null when the package is not installed or has no
		// launcher activity; the download page from the string resource is then opened instead.
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.zalravel.gtsckh");
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.yhtkh_download_uri)));
		}
		activity.startActivity(intent);
	}

	/** 理财帐号开户：同手机开户。 */
	public static void openWealthAccount(Activity activity) {
		openAccount(activity);
	}
}
