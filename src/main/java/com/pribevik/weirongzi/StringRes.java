package com.pribevik.weirongzi;

/** String ids referenced by name. */
public final class StringRes {
	public static final int risk_assessment_title = R.string.risk_assessment_title;
}
