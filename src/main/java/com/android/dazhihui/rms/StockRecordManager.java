/*
 * Keeps the shared Globe.vecFreeStock list of stock codes and saves it through RmsAdapter after
 * every change. Add and delete edit the vector in place. saveFreeStock then serialises the whole
 * vector with StructRequest and stores it under STOCK_FREE. It also copies the vector's size into
 * Globe.MineStockSum and stores that under MINESTOCK_SUM. None of these methods broadcasts the
 * change, so sendMyStockChangedBroadcast is a separate call.
 */
package com.android.dazhihui.rms;

import android.content.Context;
import android.content.Intent;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.util.Functions;

import java.util.Vector;

public class StockRecordManager {

	final static private String sTAG = "StockRecordManager";

	private Context mContext;

	private RmsAdapter mDb;

	public StockRecordManager(Context context) {
		mContext = context;
		mDb = RmsAdapter.get();
	}

	/**
	 * 添加自由自选股
	 * @param StockCode
	 * @return true：添加成功；false：自选股已存在或已达到最大数目
	 */
	public boolean addFreeStock(String StockCode) {
		// The list holds at most 100 codes, so the 101st add is refused without touching storage.
		if (Globe.vecFreeStock.size() >= 100) {
			return false;
		}
		for (int i = 0; i < Globe.vecFreeStock.size(); i++) {
			if (Globe.vecFreeStock.elementAt(i).equals(StockCode)) {
				return false;
			}
		}
		// The newest code goes to the front, at index 0.
		Globe.vecFreeStock.add(0, StockCode);
		saveFreeStock(Globe.vecFreeStock);
		return true;
	}

	public void delAllFreeStock() {
		Globe.vecFreeStock.removeAllElements();
		saveFreeStock(Globe.vecFreeStock);
	}

	public void delFreeStock(String StockCode) {
		// removeElement uses equals and drops only the first match. A code that is not in the list
		// still triggers a save.
		Globe.vecFreeStock.removeElement(StockCode);
		saveFreeStock(Globe.vecFreeStock);
	}

	public boolean existFreeStock(String StockCode) {
		for (int i = 0; i < Globe.vecFreeStock.size(); i++) {
			if (Globe.vecFreeStock.elementAt(i).equals(StockCode))
				return true;

		}
		return false;
	}

	private void saveFreeStock(Vector<String> stockVector) {
		StructRequest stRequest = new StructRequest();
		try {
			stRequest.writeVector(stockVector);
			mDb.put("STOCK_FREE", stRequest.getBytes());
			Globe.MineStockSum = stockVector.size();
			mDb.put("MINESTOCK_SUM", Globe.MineStockSum);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The adapter is closed after every save, even when writing fails.
			mDb.close();
			stRequest.close();
		}
	}

	private void saveLaterStock(Vector<String> stockVector) {
		if (stockVector == null)
			return;

		StructRequest stRequest = new StructRequest();
		try {
			stRequest.writeVector(stockVector);
			mDb.put("STOCK_LATER", stRequest.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mDb.close();
		}
	}

	/**
	 * 发送自选股更新广播
	 */
	public void sendMyStockChangedBroadcast() {

		Intent msg = new Intent("com.android.dazhihui.action.MY_STOCK_CHANGED");
		mContext.sendBroadcast(msg);

		Functions.logV(sTAG, "Action com.android.dazhihui.action.MY_STOCK_CHANGED sent");

	}
}
