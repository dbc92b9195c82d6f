/*
 * Holds the activity transition animation ids used with overridePendingTransition; callers in this
 * package pair animExit with animExitBack when opening the next screen. The first four are fixed
 * integers, and the rest are read from the generated R.anim class.
 */
package com.pribevik.weirongzi;

/**
 * Activity转场动画Id
 *
 */
public final class AnimRes {
	public static final int animEnter = 0x7f040000;
	public static final int animEnterBack = 0x7f040001;
	public static final int animExit = 0x7f040002;
	public static final int animExitBack = 0x7f040003;
	public static final int enterAnim = R.anim.enterAnim;
	public static final int exitAnim = R.anim.exitAnim;
	public static final int back_enter = R.anim.back_enter;
	public static final int back_exit = R.anim.back_exit;
	public static final int forward_enter = R.anim.forward_enter;
	public static final int forward_exit = R.anim.forward_exit;
}
