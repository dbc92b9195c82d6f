/*
 * Gson type token that captures Collection<LdbUserInfoVo> for generic deserialization and also
 * holds an LdbDataManager reference.
 */
package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;

import java.util.Collection;

class UserInfoCollectionToken extends com.google.gson.reflect.TypeToken<Collection<LdbUserInfoVo>> {
	final LdbDataManager dataManager;

	UserInfoCollectionToken(LdbDataManager dataManager) {
		super();
		this.dataManager = dataManager;
	}
}
