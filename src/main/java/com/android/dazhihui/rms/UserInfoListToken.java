package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;

import java.util.ArrayList;

/**
 * As a concrete subclass, ArrayList<LdbUserInfoVo> stays readable through reflection at runtime.
 */
class UserInfoListToken extends com.d.a.c.a_2<ArrayList<LdbUserInfoVo>> {
	final LdbDataManager dataManager;

	UserInfoListToken(LdbDataManager dataManager) {
		super();
		this.dataManager = dataManager;
	}
}
