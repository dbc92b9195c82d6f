package com.zalravel.anychat;

/**
 * 录像结束的回调，TztAnyChatMediaRecorder 每次停止录像时调用
 */
public interface TztAnyChatMediaRecorderListener {
	/**
	 * 录像结束
	 * @param fileName 录像文件的保存路径
	 */
	public void onRecordComplete(String fileName);
}
