package com.android.dazhihui.widget;

public interface MenuBar$MenuClickListener {

	/**
	 * MenuBar passes the menu value first and the button position second.
	 */
	public void changeComponent(int index, int value);
	
	public void goToBackIndex(int index, int value);
}
