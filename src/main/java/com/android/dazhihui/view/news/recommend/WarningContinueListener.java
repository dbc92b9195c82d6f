/*
 * When the user continues past the mobile-data warning, hands the activity's audio text to the
 * shared audio manager and closes the dialog.
 */
package com.android.dazhihui.view.news.recommend;

import android.content.DialogInterface;

import com.android.dazhihui.audio.AudioProcessManager;

/** "Continue" of the mobile-data warning: the theme is read aloud anyway. */
class WarningContinueListener implements DialogInterface.OnClickListener {
	final NewsThemeInfoDetailActivity activity;

	WarningContinueListener(NewsThemeInfoDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// buildAudioText runs on each click, so the text reflects the activity at that moment.
		AudioProcessManager.getInstance().setFilePath(activity.buildAudioText());
		AudioProcessManager.getInstance().stop();
		dialog.dismiss();
	}
}
