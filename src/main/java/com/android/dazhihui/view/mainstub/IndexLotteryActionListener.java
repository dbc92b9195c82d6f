/*
 * Callback contract for the index and lottery board: a tapped stock item, or a tap on the
 * advertisement.
 */
package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.lottery.view.IViewBase;
import com.android.dazhihui.model.StockVo;

public interface IndexLotteryActionListener extends IViewBase{
    public void onClickStockItem(StockVo vo);
    public void onClickAdv();
}
