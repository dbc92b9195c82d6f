/*
 * Gson type token that captures Collection<LdbStocksVo>, the same type as StocksCollectionToken,
 * plus an LdbDataManager reference.
 */
package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbStocksVo;

import java.util.Collection;

class StocksSetToken extends com.google.gson.reflect.TypeToken<Collection<LdbStocksVo>> {
	final LdbDataManager dataManager;

	StocksSetToken(LdbDataManager dataManager) {
		this.dataManager = dataManager;
	}
}
