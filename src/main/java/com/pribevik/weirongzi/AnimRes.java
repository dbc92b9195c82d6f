package com.pribevik.weirongzi;

/**
 * Activity转场动画Id
 *
 */
public final class AnimRes {
	public static final int animEnter = 0x7f040000;
	public static final int animEnterBack = 0x7f040001;
	/**
	 * Every navigation shown here passes this exit pair to overridePendingTransition.
	 */
	public static final int animExit = 0x7f040002;
	public static final int animExitBack = 0x7f040003;
}
