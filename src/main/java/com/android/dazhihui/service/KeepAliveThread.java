package com.android.dazhihui.service;

/**
 * Checks once a minute that the push process is running. When it is gone the keep-alive service
 * stops itself, and its onDestroy schedules a restart five minutes later, which checks again.
 */
class KeepAliveThread extends Thread {
	private static final long INTERVAL = 60 * 1000L;
	final GetuiPushKeepService service;

	KeepAliveThread(GetuiPushKeepService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			while (service.isPushProcessRunning(service.getApplicationContext())) {
				Thread.sleep(INTERVAL);
			}
		} catch (InterruptedException e) {
			return;
		}
		service.stopSelf();
	}
}
