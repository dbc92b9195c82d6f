package com.daltaria.customer.im.utils;

/**
 * IM 聊天的文件（图片、语音）辅助，IMChatService 持有；实现和调用都在隐藏代码里，Java 侧只用到类型。
 */
public class ImUtils {
}
