/*
 * Records the answer to the second risk question in the activity's loanType. loanTypeOne sets "1",
 * loanTypeZero sets "0" and loanTypeTwo sets "2". Any other checked id, including -1 when the
 * group is cleared, keeps the previous value.
 */
package com.pribevik.weirongzi.activity;

import android.widget.RadioGroup;

import com.pribevik.weirongzi.IdRes;

/**
 * 风险测评第二题监听器
 * 
 */
class RiskQuestion2Listener implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * 风险评估活动
	 */
	final RiskAssemtActivity my;

	/**
	 * 构造风险测评第二题监听器
	 * 
	 * @param my
	 *            风险评估活动
	 */
	RiskQuestion2Listener(final RiskAssemtActivity my) {
		this.my = my;
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android
	 * .widget.RadioGroup, int)
	 */
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		if (checkedId == IdRes.loanTypeOne) {
			my.loanType="1";
		} else if (checkedId == IdRes.loanTypeZero) {
			my.loanType="0";
		} else if (checkedId == IdRes.loanTypeTwo) {
			my.loanType="2";
		} 
	}
}
