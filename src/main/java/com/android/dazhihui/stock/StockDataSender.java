/*
 * Starts MinuteScreen for one StockVo, passed as a Parcelable extra. It first lines up the global
 * browse position with that stock, so paging through stocks continues from there. send and
 * openStockDetail both end in openStock.
 */
package com.android.dazhihui.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.Globe;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.view.MinuteScreen;

/**
 * 打开个股行情页（MinuteScreen，参数 "stock_vo"）。上下翻看用 AppConfig/Globe 中的股票列表。
 */
public class StockDataSender {

	/** 打开 stockVo；它在浏览列表中时，翻看从它的位置开始。 */
	public static void openStock(Context context, StockVo stockVo) {
		if (stockVo == null) {
			return;
		}
		// indexOf matches by equals. When the stock is not in Globe.stockVos, the previous
		// stockCodeArrayIndex stays unchanged.
		int index = Globe.stockVos.indexOf(stockVo);
		if (index >= 0) {
			Globe.stockCodeArrayIndex = index;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("stock_vo", stockVo);
		Intent intent = new Intent(context, MinuteScreen.class);
		intent.putExtras(bundle);
		// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
		// Activity, such as a service or the application.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void send(Context context, StockVo stockVo) {
		openStock(context, stockVo);
	}

	/** 打开浏览列表中 AppConfig.stockIndex 处的股票。 */
	public static void openStockDetail(Context context) {
		if (AppConfig.stockIndex < 0 || AppConfig.stockIndex >= AppConfig.stockVoList.size()) {
			return;
		}
		openStock(context, AppConfig.stockVoList.get(AppConfig.stockIndex));
	}
}
