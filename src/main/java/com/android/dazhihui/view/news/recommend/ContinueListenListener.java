package com.android.dazhihui.view.news.recommend;

import android.content.DialogInterface;

import com.android.dazhihui.audio.AudioProcessManager;

/**
 * "Continue" of the mobile-data warning: the article is read aloud anyway (the text is built now,
 * so a body loaded meanwhile is included).
 */
class ContinueListenListener implements DialogInterface.OnClickListener {
	private PresentFocusDetailActivity focusActivity;
	private RecommendNewsDetailActivity recommendActivity;

	ContinueListenListener(PresentFocusDetailActivity activity) {
		this.focusActivity = activity;
	}

	ContinueListenListener(RecommendNewsDetailActivity activity) {
		this.recommendActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String text = focusActivity != null ? focusActivity.buildSpeechText() : recommendActivity.buildAudioText();
		AudioProcessManager.getInstance().setFilePath(text);
		AudioProcessManager.getInstance().stop();
		dialog.dismiss();
	}
}
