/*
 * Callback interface for video session events. Implementers supply the seven abstract methods, and
 * the default methods translate raw message callbacks into them. The connect, enter-room and
 * link-close messages forward their arguments. The login message turns an error code into a
 * success flag, and the user-at-room message picks check or check-leave. The online-user and data
 * transfer messages do nothing by default.
 */
package com.zalravel.anychat;

/**
 * 视频见证界面的事件接口。
 * TztAnyChatSDK 把 AnyChat 的底层消息（OnVideoXxxMessage 及数据传输回调）交给这里；
 * 缺省实现把它们转成界面实现的视频流程事件：连接、断开、登录、进入房间（开始视频）、
 * 坐席进出房间（见证/见证离开）。数据传输类消息界面不用，缺省不处理。
 */
public interface TztAnyChatEventListener {

	/** 连接服务器的结果 */
	void OnVideoConnect(boolean bSuccess);

	/** 与服务器的连接断开 */
	void OnVideoConnectDis(int dwErrorCode);

	/** 登录结果，bSuccess 为登录是否成功 */
	void OnVideoLogin(int dwUserId, boolean bSuccess);

	/** 进入房间的结果，错误码为0表示进入成功、可以开始视频 */
	void OnVideoBegin(int dwRoomId, int dwErrorCode);

	/** 房间在线用户 */
	void OnVideoOnLine(int[] userIds, int dwUserNum);

	/** 对方（见证坐席）进入房间 */
	void OnVideoCheck(int dwUserId);

	/** 对方（见证坐席）离开房间 */
	void OnVideoCheckLeave(int dwUserId);

	/** 连接消息，errorcode 成功为0、失败为1 */
	default void OnVideoConnectMessage(boolean bSuccess, int errorcode) {
		// errorcode is not passed on; only the boolean reaches OnVideoConnect.
		OnVideoConnect(bSuccess);
	}

	/** 进入房间消息 */
	default void OnVideoEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		OnVideoBegin(dwRoomId, dwErrorCode);
	}

	/** 登录消息，错误码为0表示成功 */
	default void OnVideoLoginMessage(int dwUserId, int dwErrorCode) {
		// Error code 0 becomes true; any other code, for example 5, becomes false.
		OnVideoLogin(dwUserId, dwErrorCode == 0);
	}

	/** 房间在线人数消息；在线用户列表由界面向SDK查询，缺省不处理 */
	default void OnVideoOnlineUserMessage(int dwUserNum, int dwRoomId) {
	}

	/** 网络连接断开消息 */
	default void OnVideoLinkCloseMessage(int dwErrorCode) {
		OnVideoConnectDis(dwErrorCode);
	}

	/** 用户进出房间消息 */
	default void OnVideoUserAtRoomMessage(int dwUserId, boolean bEnter) {
		// When bEnter is true, OnVideoCheck is called; when false, OnVideoCheckLeave is called.
		// Both receive the same user id.
		if (bEnter) {
			OnVideoCheck(dwUserId);
		} else {
			OnVideoCheckLeave(dwUserId);
		}
	}

	/** SDK过滤数据 */
	default void OnVideoSDKFilterData(byte[] lpBuf, int dwLen) {
	}

	/** 透明通道数据 */
	default void OnVideoTransBuffer(int dwUserid, int dwLen) {
	}

	/** 扩展透明通道数据 */
	default void OnVideoTransBufferEx(int dwUserid, byte[] lpBuf, int dwLen, int wParam, int lParam, int dwTaskId) {
	}

	/** 文件传输 */
	default void OnVideoTransFile(int dwUserid, String fileName, String tempFilePath, int dwFileLength, int wParam, int lParam, int dwTaskId) {
	}
}
