/*
 * Shows GoldTimeAsk's system input when a Timer runs this task, calling showSystemInput on the
 * Timer's own thread.
 */
package com.android.dazhihui.view;

import java.util.TimerTask;

class GoldTimeAskInputTimerTask extends TimerTask {
	//all outer variables
	final GoldTimeAsk ask;
	
	GoldTimeAskInputTimerTask(GoldTimeAsk goldTimeAsk) {
		this.ask = goldTimeAsk;
	}
	@Override
	public void run() {
		ask.showSystemInput();
	}
}
