/*
 * On the first pre-draw pass, works out how many table rows fit on BehaviorInfo and then loads its
 * data; hasMeasured makes later passes skip this, and returning true lets every draw proceed.
 */
package com.android.dazhihui.trade.hgt;

import android.view.ViewTreeObserver;

import com.android.dazhihui.Globe;

/**
 * 在OnPreDraw方法中计算表格行数并加载数据
 */
 class BehaviorInfoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final BehaviorInfo behaviorInfo;
    
    BehaviorInfoPreDrawListener(BehaviorInfo behaviorInfo){
    	this.behaviorInfo=behaviorInfo;
    }

    @Override
    public boolean onPreDraw() {
        if (!behaviorInfo.hasMeasured) {
            int editHeight = behaviorInfo.mCodeEt.getMeasuredHeight();
            int butHeight = behaviorInfo.cashBut.getMeasuredHeight();
            int line = behaviorInfo.line.getMeasuredHeight();
            // Rows are the screen height minus the code field, button and line heights, divided by
            // the cell height with integer division, e.g. (800-60-50-2)/40 = 17.
            behaviorInfo.number = (Globe.fullScreenHeight - editHeight - butHeight - line)
                    / Globe.TableCell_H;
            behaviorInfo.hasMeasured = true;
            behaviorInfo.initData();
        }
        return true;
    }
}
