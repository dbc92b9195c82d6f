package com.daltaria.customer.im.tree.model;

import java.io.Serializable;

/**
 * 一条聊天记录，聊天界面和历史记录界面按列表显示，也随 MessageEvent 投递。
 * 读写它的代码都在隐藏的本地代码里，Java 侧只用到类型。
 */
public class ChatRecord implements Serializable {

	private static final long serialVersionUID = 1L;
}
