/*
 * Singleton holding an optional Timer. stop cancels the timer and clears it if one is set, so
 * calling it again does nothing more. The context passed to getInstance is not used.
 */
package com.pribevik.supportlib;

import android.content.Context;

import java.util.Timer;

/**
 * 与业务办理模块之间的会话同步；退出登录时停止。
 */
public class SyncManager {
	private static SyncManager instance;
	private Timer timer;

	public static synchronized SyncManager getInstance(Context context) {
		if (instance == null) {
			instance = new SyncManager();
		}
		return instance;
	}

	/** 停止正在进行的同步。 */
	public synchronized void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
