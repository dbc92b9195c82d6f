/*
 * Click handler for the index board, dispatching by view id. The left index opens the first stock,
 * if any. The flipper forwards the tap to its visible child. The ad image logs action 4604 and
 * reports the click.
 */
package com.android.dazhihui.view.mainstub;

import android.view.View;

import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

class LotteryBoardClickListener implements View.OnClickListener {
	final IndexLotteryBoardLayout layout;

	LotteryBoardClickListener(IndexLotteryBoardLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		switch (v.getId()) {
		case R.id.index_left:
			if (layout.mActionListener != null
					&& layout.mStockVos != null
					&& layout.mStockVos.size() > 0) {
				layout.mActionListener.onClickStockItem((StockVo) layout.mStockVos.get(0));
			}
			break;
		case R.id.viewFlipperLottery:
			// 将点击转给当前显示的子view
			if (layout.mRightIndex.getCurrentView() != null ) {
				if (layout.mRightIndex.getCurrentView().getId() != R.id.viewFlipperLottery) {
					onClick(layout.mRightIndex.getCurrentView());
				}
			}
			break;
		case R.id.imageViewAdv:
			Functions.statisticsUserAction("", 4604);
			if (layout.mActionListener != null) {
				layout.mActionListener.onClickAdv();
			}
			break;
		}
	}
}
