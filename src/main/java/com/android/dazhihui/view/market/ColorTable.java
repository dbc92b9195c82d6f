package com.android.dazhihui.view.market;

import com.pribevik.changeskin.SkinManager;

/**
 * Colours of the quote charts for the current skin: the "dark" skin draws on black, every other
 * skin (the default white theme) on white. reload() picks them up again after a theme switch.
 */
public class ColorTable {
	public int bgColor;
	public int upColor;
	public int volumeUpColor;
	public int volumeDownColor;
	public int lowColor;
	public int gridColor;
	public int highlightColor;
	public int textColor;
	public int riseColor;
	public int fallColor;
	public int flatColor;
	public int statusBarColor;

	public ColorTable() {
		reload();
	}

	public void reload() {
		boolean dark = "dark".equals(SkinManager.getInstance().getSkinName());
		riseColor = upColor = volumeUpColor = 0xffef3939;
		fallColor = lowColor = volumeDownColor = 0xff4ca92a;
		if (dark) {
			bgColor = 0xff0f1216;
			gridColor = 0xff2c3038;
			textColor = 0xffd7e3ec;
			flatColor = 0xffd7e3ec;
			highlightColor = 0xffffb400;
			statusBarColor = 0xff1c2b3a;
		} else {
			bgColor = 0xffffffff;
			gridColor = 0xffe1e1e1;
			textColor = 0xff333333;
			flatColor = 0xff333333;
			highlightColor = 0xff28a4e9;
			statusBarColor = 0xff28a4e9;
		}
	}
}
