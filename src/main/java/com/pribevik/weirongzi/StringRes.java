/*
 * Exposes four R.string ids as static final ints under the same names, each a plain copy.
 */
package com.pribevik.weirongzi;

/** String ids referenced by name. */
public final class StringRes {
	public static final int risk_assessment_title = R.string.risk_assessment_title;
	public static final int cancel = R.string.cancel;
	public static final int confirm = R.string.confirm;
	public static final int apply_financing = R.string.apply_financing;
}
