/*
 * Callback told the position clicked in a pop-up.
 */
package com.android.dazhihui.listener;

public abstract interface PopClickListener {
	public abstract void onClick(int position);
}
