package com.android.dazhihui.audio;

/**
 * Callbacks of AudioProcessManager while it reads a news text aloud.
 */
public interface AudioPlaybackListener {
	/** Loading before playback, percent done. */
	void onLoading(int percent);

	void onPlayStart();

	void onPlayPause();

	void onPlayResume();

	/** Playback position: progress, current and total. */
	void onProgress(int progress, int current, int total);

	/** Playback failed or the player reported a notice. */
	void onError(int type, int what, int extra, String message);

	/** Playback ended, with the reason. */
	void onStopped(String reason);
}
