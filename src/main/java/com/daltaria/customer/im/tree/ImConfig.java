package com.daltaria.customer.im.tree;

/**
 * IM 登录配置：服务器域名（用户 JID 的 @ 后部分）和登录密码，登录时写入，之后各处读取
 */
public class ImConfig {

	/** IM 服务器域名，如 "123.1_4@" + serverDomain 构成坐席的 JID */
	public static String serverDomain = "";

	/** IM 登录密码 */
	public static String password = "";
}
