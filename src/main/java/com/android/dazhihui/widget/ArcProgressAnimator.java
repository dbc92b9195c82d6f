/*
 * Animates an ArcProgressBar by repeatedly posting message 1000 to itself every 50 ms. Each time,
 * it raises showPorgress toward progress and redraws, until the two meet.
 */
package com.android.dazhihui.widget;

import android.os.Handler;
import android.os.Message;

class ArcProgressAnimator extends Handler {

	private final ArcProgressBar arcProgressBar;

	ArcProgressAnimator(ArcProgressBar bar) {
		this.arcProgressBar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			if (arcProgressBar.showPorgress >= arcProgressBar.progress) {
				arcProgressBar.showPorgress = arcProgressBar.progress;
				this.removeMessages(1000);
				break;
			}
			// Each tick adds a tenth of progress, so starting from 0 with progress 80, the value
			// rises by 8 per tick and reaches 80 after ten ticks, about half a second.
			arcProgressBar.showPorgress += (float) arcProgressBar.progress / 10;
			arcProgressBar.showPorgress = arcProgressBar.showPorgress > arcProgressBar.progress ? arcProgressBar.progress : arcProgressBar.showPorgress;
			arcProgressBar.postInvalidate();
			this.sendMessageDelayed(this.obtainMessage(1000), 50);
			break;
		default:
			break;
		}
	}

}
