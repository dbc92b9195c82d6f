/*
 * Gson type token that captures Collection<LdbStocksVo> for generic deserialization and also holds
 * an LdbDataManager reference.
 */
package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbStocksVo;

import java.util.Collection;

class StocksCollectionToken extends com.google.gson.reflect.TypeToken<Collection<LdbStocksVo>> {
	final LdbDataManager dataManager;

	StocksCollectionToken(LdbDataManager dataManager) {
		super();
		this.dataManager = dataManager;
	}
}
