/*
 * View callback told whether binding succeeded or failed.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.lottery.view.IViewBase;

public abstract interface IBindLotteryListener extends IViewBase {
	public abstract void bindSuccess();

	public abstract void bindFail();
}
