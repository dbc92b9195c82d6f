package com.pribevik.weirongzi.activity;

import android.view.View;

/**
 * 风险测评提交监听器
 * 
 */
class RiskNextClickListener implements View.OnClickListener {

	/**
	 * 风险评估活动
	 */
	final RiskAssemtActivity my;

	/**
	 * 构造风险测评提交监听器
	 * 
	 * @param my
	 *            风险评估活动
	 */
	RiskNextClickListener(final RiskAssemtActivity my) {
		this.my = my;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// All validation and sending is left to the activity's submit method.
		my.submit();
	}

}
