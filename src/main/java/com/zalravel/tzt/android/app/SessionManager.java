/*
 * Lazily created, process-wide registry of open activities. add and remove are synchronized, and
 * clear() finishes every activity still listed.
 */
package com.zalravel.tzt.android.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务办理子模块的界面会话：记录当前打开的子模块界面（BaseActivity 创建时加入、销毁时移除），
 * 退出登录或返回主程序时 clear() 关闭全部界面。
 */
public class SessionManager {

	private static SessionManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private SessionManager() {
	}

	public static synchronized SessionManager getInstance() {
		if (instance == null) {
			instance = new SessionManager();
		}
		return instance;
	}

	/** 界面创建时加入会话 */
	public synchronized void add(Activity activity) {
		// Null and already listed activities are ignored, so each activity appears at most once.
		if (activity != null && !activities.contains(activity)) {
			activities.add(activity);
		}
	}

	/** 界面销毁时移出会话 */
	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/** 结束会话：关闭仍打开的全部界面 */
	public void clear() {
		List<Activity> open;
		synchronized (this) {
			// The list is copied and emptied under the lock, then the activities are finished
			// outside it. The later remove() calls therefore never touch the list being walked.
			open = new ArrayList<Activity>(activities);
			activities.clear();
		}
		for (Activity activity : open) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
