/*
 * Decrements the activity's countdownSeconds once per second on a background thread and sends
 * message 1 to its handler after each step. The loop ends when the count reaches zero.
 */
package com.pribevik.weirongzi.activity;

/**
 * 倒计时线程
 *
 */
class CountdownThread extends Thread {

	
	CountdownThread(final ModifyPhoneNumberActivity my) {
		super();
		this.my = my;
	}

	/*
	 * 重载运行方法
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public void run() {
		while (my.countdownSeconds > 0) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			my.countdownSeconds--;
			my.handler.sendEmptyMessage(1);
		}
	}
	final ModifyPhoneNumberActivity my;
}
