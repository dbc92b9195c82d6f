package com.android.dazhihui.net;

/**
 * Implement this to receive network failures through netException.
 */
public interface NetListener {
	/**
	 * 网络异常回调接口
	 * 
	 * @param ex
	 */
	void netException(Exception ex);
}
