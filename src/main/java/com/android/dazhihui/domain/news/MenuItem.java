/*
 * Menu entry pairing a display name with a numeric menu code. clone returns a shallow field copy
 * made by Object.clone.
 */
package com.android.dazhihui.domain.news;

public class MenuItem implements Cloneable {
	private int code;// menuCode
	private String name;// menuName

	public MenuItem() {
	}

	public MenuItem(String name, int code) {
		this.code = code;
		this.name = name;
	}

	@Override
	public MenuItem clone() throws CloneNotSupportedException {
		return (MenuItem) super.clone();
	}

	public int getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
