/*
 * Immutable event: all three values are set once in the constructor and are only read afterwards.
 */
package com.android.dazhihui.event.nrng;

/**
 * EventBus 事件：牛人牛股的昵称已取得。type 区分发起的界面（2 行情页，3 消息详情）。
 */
public class NrngEvent {
	private final int type;
	private final String nickName;
	private final String nrngId;

	public NrngEvent(int type, String nickName, String nrngId) {
		this.type = type;
		this.nickName = nickName;
		this.nrngId = nrngId;
	}

	public int getType() {
		return type;
	}

	public String getNickName() {
		return nickName;
	}

	public String getNrngId() {
		return nrngId;
	}
}
