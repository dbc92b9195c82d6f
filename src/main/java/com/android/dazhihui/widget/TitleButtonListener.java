/*
 * Single-method callback that receives the clicked title button's view.
 */
package com.android.dazhihui.widget;

import android.view.View;

public interface TitleButtonListener {

	/**
	 * 按钮点击事件，类似于button的OnClick方法
	 * 
	 * @param button
	 *            被点击的按钮
	 */
	public void onTitleButtonClick(View button);
}
