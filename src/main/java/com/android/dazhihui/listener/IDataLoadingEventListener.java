/*
 * Callback for the start and completion of a data load, and its failure with a message.
 */
package com.android.dazhihui.listener;

public abstract interface IDataLoadingEventListener {
	public abstract void loadDataStarted();

	public abstract void loadDataComplete();

	public abstract void loadDataFailed(String errorMessage);
}
