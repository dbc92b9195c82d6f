/*
 * Sizes the VoteInfo table on the first pre-draw pass as the screen height minus the code field,
 * divided by the cell height, then loads data once.
 */
package com.android.dazhihui.trade.hgt;

import android.view.ViewTreeObserver;

import com.android.dazhihui.Globe;

/**
 * 在OnPreDraw方法中计算表格行数并加载数据
 */
class VoteInfoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final VoteInfo voteInfo;
    
    VoteInfoPreDrawListener(VoteInfo voteInfo){
    	this.voteInfo=voteInfo;
    }

	@Override
	public boolean onPreDraw() {
		if (!voteInfo.hasMeasured) {
            int editHeight = voteInfo.mCodeEt.getMeasuredHeight();
            voteInfo.number = (Globe.fullScreenHeight - editHeight) / Globe.TableCell_H;
            voteInfo.hasMeasured = true;
            voteInfo.initData();
        }

		// Returning true never cancels the draw, on the first pass or any later one.
		return true;
	}
}
