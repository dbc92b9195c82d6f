/*
 * Hands out increasing packet ids from a shared static counter, starting at 1.
 */
package com.android.dazhihui.util;

/**
 * 包ID生成器
 */
public final class PacketIdGen {

	private static long sPackBaseId = 0;

	/*
	 * 生成新的包ID
	 */
	public static long getCurrentPacketId() {
		sPackBaseId++;
		if (sPackBaseId > Long.MAX_VALUE) {
			sPackBaseId = 1;
		}

		return sPackBaseId;
	}
}
