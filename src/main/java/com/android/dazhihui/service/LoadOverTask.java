/*
 * Runnable that the manager posts to its Handler; it reports the batch type to the manager's
 * listener.
 */
package com.android.dazhihui.service;

class LoadOverTask implements Runnable {
	final ThreadManager manager;

	LoadOverTask(ThreadManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.listener.loadOver(manager.type);
	}
}
