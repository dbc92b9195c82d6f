/*
 * Lets a NetProcessor, such as BaseFragment, be registered with or removed from an activity.
 */
package com.android.dazhihui.view.base;

import com.android.dazhihui.view.screen.NewMainScreen.NetProcessor;

public interface IResponseDispatcher {
	void registserProcessor(NetProcessor processor);

	void unRegisterProcessor(NetProcessor processor);

}
