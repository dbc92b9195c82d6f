/*
 * View callback for the results of automatic registration and of binding, plus a typed event
 * message.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.lottery.view.IViewBase;

public abstract interface IAutoRegisterListener extends IViewBase {
	void registerSuccess();
	void registerFail();
	void bindSuccess();
	void bindFail();
	void setEvent(int type, String msg);
}
