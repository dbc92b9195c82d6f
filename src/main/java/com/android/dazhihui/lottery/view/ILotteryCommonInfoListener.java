/*
 * Declares what a lottery info view exposes: its left and right image views, and setters that fill
 * it with stock, match, quick-three, advertisement and display-item data, plus a call to report a
 * data error.
 */
package com.android.dazhihui.lottery.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.vo.MainScreenStockVo;

import java.util.Vector;

public interface ILotteryCommonInfoListener extends IViewBase {
	ImageView getLeftImageView();
	ImageView getRightImageView();
	void initDisplayedStockVos(Vector<StockVo> vStocks);
	void updateDisplayedItems(int itemAttr);
	void setQuick3Data(String data);
	void setBaseCompetitionInfo(String leftName, String rightName, String leftAtt, String rightAtt);
	void setData(MainScreenStockVo vo);
	void setAdvDrawables(Bitmap[] iv);
	void showDataException();
}
