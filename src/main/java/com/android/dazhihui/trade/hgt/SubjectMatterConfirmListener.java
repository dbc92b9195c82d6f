/*
 * Forwards a click on its view to the held SubjectMatter's confirm method.
 */
package com.android.dazhihui.trade.hgt;

import android.view.View;

class SubjectMatterConfirmListener implements View.OnClickListener {
	final SubjectMatter matter;
	
	SubjectMatterConfirmListener(SubjectMatter matter) { this.matter = matter; }
	
	@Override public void onClick(View v) { matter.confirm(); }
}
