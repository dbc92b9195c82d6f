/*
 * Leaves the repayment success screen for the loan record list, using the app's exit animation.
 * The success screen is finished so going back does not return to it. No extras are passed, so the
 * list screen starts without loan data in its intent.
 */
package com.pribevik.weirongzi.activity;

import android.content.Intent;
import android.view.View;

import com.pribevik.weirongzi.AnimRes;

/**
 * 还款成功返回监听器
 * <p>
 * 还款成功，返回贷款记录界面。
 * 
 */
class SuccessBackClickListener implements View.OnClickListener {

	/**
	 * 还款成功活动
	 */
	final RepaymentSuccessActivity my;

	/**
	 * 构造还款成功返回监听器
	 * 
	 * @param my
	 *            还款成功活动
	 */
	SuccessBackClickListener(final RepaymentSuccessActivity my) {
		this.my = my;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		my.startActivity(new Intent(my, LoanRecordListActivity.class));
		my.overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
		my.finish();
	}
}
