package com.pribevik.weirongzi;

/** Layout ids referenced by name. */
public final class LayoutRes {
	public static final int activity_risk_assessment = R.layout.activity_risk_assessment;
}
