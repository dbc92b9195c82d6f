/*
 * On the first pre-draw pass, works out how many table rows fit on SubjectMatter and then loads
 * its data; hasMeasured stops later passes from repeating this.
 */
package com.android.dazhihui.trade.hgt;

import android.view.ViewTreeObserver;

import com.android.dazhihui.Globe;

/**
 * 在OnPreDraw方法中计算表格行数并加载数据
 */
class SubjectMatterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SubjectMatter subjectMatter;
    
    SubjectMatterPreDrawListener(SubjectMatter subjectMatter){
    	this.subjectMatter=subjectMatter;
    }

	@Override
	public boolean onPreDraw() {
		if (!subjectMatter.hasMeasured) {
            int editHeight = subjectMatter.mCodeEt.getMeasuredHeight();
            // Only the code field's height is subtracted, e.g. (800-60)/40 = 18 rows after integer
            // division.
            subjectMatter.number = (Globe.fullScreenHeight - editHeight) / Globe.TableCell_H;
            subjectMatter.hasMeasured = true;
            subjectMatter.initData();
        }

		return true;
	}
}
