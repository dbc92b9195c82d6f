package com.daltaria.customer.im;

/**
 * 当前聊天会话，IMChatService 持有；实现和调用都在隐藏代码里，Java 侧只用到类型。
 */
public class ChatSession {
}
