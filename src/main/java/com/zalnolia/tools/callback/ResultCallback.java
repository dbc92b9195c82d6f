/*
 * Abstract callback that gets a view id, a server command and an integer return code.
 */
package com.zalnolia.tools.callback;

public abstract class ResultCallback {
	public abstract void onResult(String viewID, String srvCmd, int retCode);

}
