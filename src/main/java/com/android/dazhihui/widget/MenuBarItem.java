/*
 * One MenuBar list entry: a display name and the value that item clicks pass on.
 */
package com.android.dazhihui.widget;

class MenuBarItem {

	final MenuBar bar;

	int value;
	String name;

	MenuBarItem(MenuBar bar) {
		this.bar = bar;
	}

	public String getName() {
		return name;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getValue() {
		return value;
	}
}
