/*
 * Keeps one shared instance whose public operations, from setSpeakingState through
 * getSpeakingState, are all declared native, so the Java side only builds the instance and gives
 * its fields their starting values. The static block runs when the class loads, so the native
 * bindings are registered before any method on the instance can be reached.
 */
package com.android.dazhihui.audio;

import com.ali.fixHelper;
import com.iflytek.iflymsc.b.i;
import com.iflytek.iflymsc.b.l;

public class AudioProcessManager {

	public static String tag;

	/**
	 * Filled on the first getInstance call and reused afterwards.
	 */
	private static AudioProcessManager instance;
	private AudioPlaybackListener listener;
	private boolean running;
	private String filePath;
	private i recognizer;
	private int volume;
	private int position;
	private String text;
	private SpeakingState speakingState;
	private com.iflytek.iflymsc.b.a_2 player;
	private l recorder;

	static {
		// 由fixHelper绑定下面native方法的实现
		fixHelper.fixfunc(new int[]{3388, 3389, 3390, 3391, 3392, 3393, 3394, 3395, 3396, 3397, 3398, 3399});
		tag = "hym";
	}

	/**
	 * Values read by getSpeakingState and passed to setSpeakingState; a new instance starts at
	 * SPEAKING_STATE_INIT.
	 */
	public enum SpeakingState {
		SPEAKING_STATE_INIT, SPEAKING_STATE_PLAYING, SPEAKING_STATE_PAUSE, SPEAKING_STATE_STOP
	}

	/**
	 * Creates the instance on the first call only; every later call returns that same object.
	 */
	public static AudioProcessManager getInstance() {
		if (instance == null) {
			instance = new AudioProcessManager();
		}
		return instance;
	}

	/**
	 * Private, so getInstance is the only way to obtain an instance; recognizer, player, recorder,
	 * listener, filePath and text stay null until the native methods set them.
	 */
	private AudioProcessManager() {
		speakingState = SpeakingState.SPEAKING_STATE_INIT;
		running = false;
		position = 0;
		volume = 0;
	}

	public native void setSpeakingState(SpeakingState state);

	public native void setListener(AudioPlaybackListener listener);

	public native void setFilePath(String filePath);

	public native void start();

	public native void stop();

	public native void pause();

	public native void resume();

	public native boolean isRunning();

	public native void cancel();

	public native void release();

	public native SpeakingState getSpeakingState();
}
