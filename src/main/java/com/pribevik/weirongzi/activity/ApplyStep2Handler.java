/*
 * Adds no behaviour of its own: it passes both activities and the collateral list unchanged to
 * ApplyFinancingTwoTrialCallback.
 */
package com.pribevik.weirongzi.activity;

import java.util.ArrayList;

/**
 * 申请第二步提交所选担保品的应答：即融资试算回调。
 */
class ApplyStep2Handler extends ApplyFinancingTwoTrialCallback {

	ApplyStep2Handler(ApplyFinancingTwoActivity activity, BaseActivity baseActivity, ArrayList collaterals) {
		super(activity, baseActivity, collaterals);
	}
}
