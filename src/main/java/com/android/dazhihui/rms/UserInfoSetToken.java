/*
 * Gson type token that captures Collection<LdbUserInfoVo>, the same type as
 * UserInfoCollectionToken, plus an LdbDataManager reference.
 */
package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;

import java.util.Collection;

class UserInfoSetToken extends com.google.gson.reflect.TypeToken<Collection<LdbUserInfoVo>> {
	final LdbDataManager dataManager;

	UserInfoSetToken(LdbDataManager dataManager) {
		this.dataManager = dataManager;
	}
}
