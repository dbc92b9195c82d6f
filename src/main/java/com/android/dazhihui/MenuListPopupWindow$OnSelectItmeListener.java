package com.android.dazhihui;

/**
 * Callback set through setOnSelectItmeListener, taking an item index and its description.
 */
public abstract interface MenuListPopupWindow$OnSelectItmeListener
{
	public abstract void select(int index, String description);
}
