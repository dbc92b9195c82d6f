package com.pribevik.weirongzi.activity;

import android.view.View;

/**
 * 风险测评点击监听器
 * 
 */
class RiskSubmitClickListener implements View.OnClickListener {

	/**
	 * 风险评估活动
	 */
	final RiskAssemtActivity my;

	/**
	 * 构造风险测评点击监听器
	 * 
	 * @param my
	 *            风险评估活动
	 */
	RiskSubmitClickListener(final RiskAssemtActivity my) {
		this.my = my;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
			// This listener only opens the agreement; submitting is done by RiskNextClickListener.
			my.openAgreement();
	}
}
