package com.zalnolia.tools.androidpn.client;

/**
 * Builds per-class log tags so every client log line shares one prefix.
 */
public class LogTags {
	/**
	 * log标签， 格式 ： Androidpn_{classname}
	 * @param clazz 类对象
	 * @return 日志标签
	 */
	public static String forClass(Class clazz) {
		// For example, NodeSync.class gives "Androidpn_NodeSync"; getSimpleName drops the package.
		return "Androidpn_" + clazz.getSimpleName();
	}
}
