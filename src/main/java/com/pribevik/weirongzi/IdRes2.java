package com.pribevik.weirongzi;

/**
 * Ids of the risk form's option buttons as its question listeners name them; each is the same
 * button the form's checks name in IdRes.
 */
public final class IdRes2 {
	public static final int riskOptionOne = IdRes.risk_option_first;
	public static final int riskOptionTwo = IdRes.risk_option_second;
	public static final int loanTypeOne = IdRes.marriage_option_first;
	public static final int loanTypeZero = IdRes.marriage_option_second;
	public static final int loanTypeTwo = IdRes.marriage_option_third;
	public static final int applyOne = IdRes.job_option_first;
	public static final int applyZero = IdRes.job_option_second;
}
