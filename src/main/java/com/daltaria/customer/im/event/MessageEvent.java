/*
 * The three values are fixed at construction and can only be read back. The poster chooses the
 * type of data to fit the event.
 */
package com.daltaria.customer.im.event;

/**
 * IM 模块通过 EventBus 投递的事件：事件类型、来源标识和数据
 */
public class MessageEvent<T> {

	/** 事件类型 */
	public enum Event {
		/** 联系人列表（联系人树的节点列表）数据 */
		ACTION_IM_ROSTER_DATA
	}

	private final Event event;
	private final String type;
	private final T data;

	public MessageEvent(Event event, String type, T data) {
		this.event = event;
		this.type = type;
		this.data = data;
	}

	public Event getEvent() {
		return event;
	}

	public String getType() {
		return type;
	}

	public T getData() {
		return data;
	}
}
