package com.android.dazhihui.view.base;

import com.android.dazhihui.net.Request;

/**
 * Implemented by the host activity. BaseFragment sets the fragment id on each request before
 * calling these.
 */
public interface IRequestSender {

	/**
	 * 前后台长连接发包
	 * @param request 请求包
	 * @param type 长连接类型
	 * @param sync 是否同步
	 */
	void sendFragmentRequest(Request request, int type, boolean sync);

	/**
	 * 短连接发包
	 * @param request 请求包
	 * @param sync 是否同步
	 */
	void sendFragmentRequest(Request request, boolean sync);

	/**
	 * 短连接自动刷新
	 * @param request 请求包
	 */
	void setFragmentAutoRequest(Request request);

	/**
	 * Removes an auto-refresh request added by setFragmentAutoRequest.
	 */
	void delFragmentAutoRequest(Request request);
}
