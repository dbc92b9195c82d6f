package com.daltaria.customer.im.myservice.connection;

/**
 * IM 服务与 XMPP 连接之间的辅助，联系人服务和聊天服务各持有一个；
 * 实现和调用都在隐藏代码里，Java 侧只用到类型。
 */
public class ConnectionHelper {
}
