/*
 * Records the answer to the third risk question in the activity's applyNo: applyOne sets "1" and
 * applyZero sets "0". Any other checked id, including -1 when the group is cleared, leaves the
 * earlier value unchanged.
 */
package com.pribevik.weirongzi.activity;

import android.widget.RadioGroup;

import com.pribevik.weirongzi.IdRes;

/**
 * 风险测评第三题监听器
 * 
 */
class RiskQuestion3Listener implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * 风险评估活动
	 */
	final RiskAssemtActivity my;

	/**
	 * 构造风险测评第三题监听器
	 * 
	 * @param my
	 *            风险评估活动
	 */
	RiskQuestion3Listener(final RiskAssemtActivity my) {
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
		if (checkedId == IdRes.applyOne) {
			my.applyNo="1";
		} else if (checkedId == IdRes.applyZero) {
			my.applyNo="0";
		}  
	}
}
