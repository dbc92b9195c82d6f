package com.android.dazhihui.widget;

public interface MenuBar$MenuChangeListener {
	
	/**
	 * Registered on a MenuBar through setOnMenuChangeListener.
	 */
	public void changed(int index, int value);
	
}
