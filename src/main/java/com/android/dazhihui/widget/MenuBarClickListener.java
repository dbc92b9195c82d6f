/*
 * Handles clicks on a MenuBar's drop-down button and its five tab buttons. The drop-down button
 * toggles the list and returns at once; a tab that is not current becomes current, with the
 * previous tab kept in mOldIndex, while a click on the current tab only closes an open list. After
 * any other click the listener is told which selection belongs to the current tab.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.obravan.dazhihui.R;

class MenuBarClickListener implements View.OnClickListener {

	final MenuBar bar;

	MenuBarClickListener(MenuBar bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_menu_drapdown) {
			bar.hiddenOrShow(!MenuBar.sIsShow);
			return;
		} else if (id == R.id.btn_menu_bar0) {
			if (bar.mIndex != 0) {
				bar.mOldIndex = bar.mIndex;
				bar.changeBackground(0);
				bar.mIndex = 0;
			} else {
				if (MenuBar.sIsShow) {
					bar.hiddenOrShow(false);
				}
			}
		} else if (id == R.id.btn_menu_bar1) {
			if (bar.mIndex != 1) {
				bar.mOldIndex = bar.mIndex;
				bar.changeBackground(1);
				bar.mIndex = 1;
			} else {
				if (MenuBar.sIsShow) {
					bar.hiddenOrShow(false);
				}
			}
		} else if (id == R.id.btn_menu_bar2) {
			if (bar.mIndex != 2) {
				bar.mOldIndex = bar.mIndex;
				bar.changeBackground(2);
				bar.mIndex = 2;
			} else {
				if (MenuBar.sIsShow) {
					bar.hiddenOrShow(false);
				}
			}
		} else if (id == R.id.btn_menu_bar3) {
			if (bar.mIndex != 3) {
				bar.mOldIndex = bar.mIndex;
				bar.changeBackground(3);
				bar.mIndex = 3;
			} else {
				if (MenuBar.sIsShow) {
					bar.hiddenOrShow(false);
				}
			}
		} else if (id == R.id.btn_menu_bar4) {
			if (bar.mIndex != 4) {
				bar.mOldIndex = bar.mIndex;
				bar.changeBackground(4);
				bar.mIndex = 4;
			} else {
				if (MenuBar.sIsShow) {
					bar.hiddenOrShow(false);
				}
			}
		}
		// The length check skips the callback when mSelectIndexs has no entry for the current tab;
		// e.g. with three entries, tab 4 triggers nothing.
		if (bar.mClickListener != null && bar.mSelectIndexs.length > bar.mIndex) {
			bar.mClickListener.changeComponent(bar.mSelectIndexs[bar.mIndex], bar.mIndex);
		}
	}

}
