package com.daltaria.customer.im;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * IM 登录信息（登录用户名、游客标识），保存在私有配置 "im_login_info" 里，
 * 键名与 IM 登录服务的 Intent 参数相同："username"、"isVisitor"
 */
public class LoginInfo {

	private static final String PREFS = "im_login_info";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** 登录用户名，未登录时为空串 */
	public static String getLoginUserName(Context context) {
		return prefs(context).getString("username", "");
	}

	/** 游客标识：1 为游客，0 为登录用户（缺省） */
	public static int getVisitorFlag(Context context) {
		return prefs(context).getInt("isVisitor", 0);
	}
}
