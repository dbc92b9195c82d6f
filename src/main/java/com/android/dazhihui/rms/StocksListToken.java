/*
 * Gson type token that captures ArrayList<LdbStocksVo>, so the element type survives erasure; it
 * keeps an LdbDataManager reference.
 */
package com.android.dazhihui.rms;

import com.android.dazhihui.vo.ldb.LdbStocksVo;

import java.util.ArrayList;

class StocksListToken extends com.google.gson.reflect.TypeToken<ArrayList<LdbStocksVo>> {
	final LdbDataManager dataManager;

	StocksListToken(LdbDataManager dataManager) {
		super();
		this.dataManager = dataManager;
	}
}
