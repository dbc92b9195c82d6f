/*
 * Gson type token that captures ArrayList<LdbUserInfoVo>, so the element type survives erasure; it
 * keeps an LdbDataManager reference.
 */
package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;

import java.util.ArrayList;

class UserInfoListToken extends com.google.gson.reflect.TypeToken<ArrayList<LdbUserInfoVo>> {
	final LdbDataManager dataManager;

	UserInfoListToken(LdbDataManager dataManager) {
		super();
		this.dataManager = dataManager;
	}
}
