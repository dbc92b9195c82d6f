/*
 * Callback for header clicks, with constants for the clicked part (left, title, more, right), for
 * right-side types and for four visibility states.
 */
package com.android.dazhihui.listener;

public abstract interface HeaderClickListener {
	 public static final int LEFT_ID = 0;

	  public static final int TITLE_ID = 1;

	  public static final int MORE_ID = 2;

	  public static final int RIGHT_ID = 3;


	  public static final int RIGHT_TYPE_SZC = 0;

	  public static final int RIGHT_TYPE_GPC = 1;

	  public static final int RIGHT_TYPE_JJC = 2;

	  public static final int RIGHT_TYPE_SHARE = 3;

	  /**
	   * The visibility codes are not in display order: HIDE 0, KEEP 1, EMPTY 2, SHOW 3.
	   */
	  public static final int HIDE = 0;
	  public static final int SHOW = 3;
	  public static final int EMPTY = 2;
	  public static final int KEEP = 1;

	  public abstract void onHeaderClick(int index);
}
