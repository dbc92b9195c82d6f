/*
 * Records camera video and microphone audio to a .3gp file through one Android MediaRecorder,
 * stopping on its own after a maximum number of seconds. A Timer started in the constructor ticks
 * every second on its own thread. Holding the same instance lock as startRecording, stopRecording
 * and Release, it counts recorded seconds and calls stopRecording at the limit. Every stop reports
 * the saved path to the listener, or an empty path after a failed start. Size, frame rate, file
 * name and directory are read at the next startRecording, and Release must come last.
 */
package com.zalravel.anychat;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.SurfaceView;

import java.util.Calendar;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class TztAnyChatMediaRecorder
{
	private TztAnyChatSDK			_pTztAnyChatSDK			= null;

	private int						_nCurRecorderTimeSize	= 0;


	/**
	 * Full path of the last output file. It is cleared on a failed start and passed to the
	 * listener on every stop.
	 */
	private String					_sSaveFileName			= "";

	/**
	 * newFilePath keeps this default and appends ".3gp", giving <dir>/video.mp4.3gp. Only an empty
	 * name makes it generate one.
	 */
	private String					_sCurRecorderVideoFileName		= "video.mp4";

	private String					_sCurRecorderVideoFilePath		= "";

	private MediaRecorder			mediarecorder			= null;

	private boolean                 isRecording             = false;

	private int                     _nRecordVideoWidth      = 176;

	private int                     _nRecordVideoHeight     = 144;

	private int                     _nFrameRate             = 15;

	private int                     _nMaxTimeLong           = 5;
	
	private Timer                   timer                   = null;
	
	private TztAnyChatMediaRecorderListener  _pTztAnyChatMediaRecorderListener = null;


	/**
	 * 创建录制控件
	 */
	public TztAnyChatMediaRecorder()
	{
		super();

		// 每秒累计录制时间，达到最大录制时间后停止录制
		timer = new Timer();
		// Delay 0, period 1000 ms. The counter reaches the limit at the limit-th tick after start,
		// so with the default of 5 recording stops between about 4 and 5 seconds in. The listener
		// is then called on the Timer thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				synchronized (TztAnyChatMediaRecorder.this) {
					if(IsRecording()){
						_nCurRecorderTimeSize = _nCurRecorderTimeSize + 1;
						if(_nCurRecorderTimeSize >= getMaxRecorderTime()){
							stopRecording();
						}
					}
				}
			}
		}, 0, 1000);
		mediarecorder = new MediaRecorder();
	}

	
	/**
	 * 获取视频SDK
	 * @return TztAnyChatSDK 返回接口
	 */
	private TztAnyChatSDK getTztAnyChatSDK()
	{
		return _pTztAnyChatSDK;
	}



	/**
	 * 生成录制文件路径
	 * @return String
	 */
	private String newFilePath()
	{
		String sRandomFileName		= "";
		// The generated part is the current time in milliseconds followed by a number from 0 to
		// 9999; for example, millis 1234 and 42 give "video123442".
		Random pRandomTmp			= new Random();
		Calendar pCalendar		 = Calendar.getInstance();

		sRandomFileName	 = sRandomFileName  + pCalendar.getTimeInMillis() + pRandomTmp.nextInt(10000);

		// The generated name is stored back in the field, so later recordings reuse it and write
		// to the same file until the name is changed.
		if (_sCurRecorderVideoFileName.equals("")){
			_sCurRecorderVideoFileName = "video" + sRandomFileName;
		}
		
		// An empty directory falls back to external storage plus "/". setRecorderVideoFilePath
		// turns null into empty, so null also reaches this fallback.
		if (_sCurRecorderVideoFilePath.equals("")){
			setRecorderVideoFilePath(Environment.getExternalStorageDirectory() + "/");
		}
		
        return _sCurRecorderVideoFilePath + _sCurRecorderVideoFileName + ".3gp";
	}

	/**
	 * 开始录制
	 * @param pSurfaceView 录制显示屏幕
	 */
	public synchronized void startRecording(SurfaceView pSurfaceView) {
		
		// Without a surface nothing is prepared and the listener is not called.
		if (pSurfaceView == null) {
			return;
		}

		try
		{	
			// reset returns the recorder to its initial state so it can be configured again. The
			// source calls must precede setProfile, and setOutputFile must precede prepare, which
			// must precede start.
			mediarecorder.reset();
			mediarecorder.setAudioSource(MediaRecorder.AudioSource.MIC);

			mediarecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

			//设置CamcorderProfile对象，代替设置录制视频的输出格式；音视频编码格式；采样
			mediarecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_CIF));
			mediarecorder.setAudioChannels(1);
			// Set after the profile so the configured size and frame rate override the profile's.
			mediarecorder.setVideoSize(_nRecordVideoWidth, _nRecordVideoHeight);
			mediarecorder.setVideoFrameRate(_nFrameRate);

			mediarecorder.setPreviewDisplay(pSurfaceView.getHolder().getSurface());

			String newfilepath = newFilePath();
			_sSaveFileName = newfilepath;
			mediarecorder.setOutputFile(_sSaveFileName);
			mediarecorder.prepare();

			//开始录制
			mediarecorder.start();
			

			// These are set only after start succeeds. When a start fails on an idle recorder,
			// isRecording is still false, so stopRecording skips stop().
			_nCurRecorderTimeSize	= 0;
			isRecording	 = true;
		} catch (Exception e) {
			// Any failure still goes through stopRecording, and the listener gets an empty path.
			_sSaveFileName = "";
			stopRecording();
		}

	}


	/**
	 * 停止录制
	 */
	public synchronized void stopRecording() {
		
		// Null only after Release; then nothing is stopped and the listener is not called.
		if (mediarecorder == null) {
			return;
		}
		
		if(isRecording){
			try{
				mediarecorder.stop();
			}catch(Exception e){
				// 未录到有效数据时 stop 会抛出异常，忽略
			}
		}
		isRecording	 = false;
		mediarecorder.setOnErrorListener(null);

		// Runs even when no recording was active, so repeated stops report the last path again.
		if(_pTztAnyChatMediaRecorderListener != null){
			_pTztAnyChatMediaRecorderListener.onRecordComplete(_sSaveFileName);
		}

	}


	/**
	 * 释放TztAnyChatMediaRecorder
	 */
	public synchronized void Release()
	{
		// Cancelling the timer first keeps a pending tick from calling stopRecording on a released
		// recorder.
		if(timer != null){
			timer.cancel();
			timer =null;
		}

		if (mediarecorder != null){
			// Stopping here still notifies the listener with the saved path before the recorder is
			// released.
			if(isRecording){
				stopRecording();
			}
			
			mediarecorder.release();
			mediarecorder = null;
		}
	}

	/**
	 * 是否正在录制
	 * @return boolean
	 */
	public boolean IsRecording()
	{
		return isRecording;
	}

	/**
	 * 设置视频录制帧数，默认值为15
	 * @param frameRate 视频帧数
	 */
	protected void setRecorderVideoFrameRate(int frameRate){
		_nFrameRate = frameRate;
	}

	/**
	 * 获取视频录制帧数
	 * @return int
	 */
	protected int getRecorderVideoFrameRate(){
		return _nFrameRate;
	}

	/**
	 * 设置视频录制图像尺寸高度
	 * @param height 视频图像高度
	 */
	protected void setRecorderVideoHeight(int height){
		_nRecordVideoHeight = height;
	}

	/**
	 * 获取视频录制图像尺寸高度，默认值：144
	 * @return int
	 */
	protected int getRecorderVideoHeight(){
		return _nRecordVideoHeight;
	}

	/**
	 * 设置视频录制图像尺寸宽度
	 * @param width 视频图像宽度
	 */
	protected void setRecorderVideoWidth(int width){
		_nRecordVideoWidth = width;
	}

	/**
	 * 获取视频录制图像尺寸宽度，默认值: 176
	 * @return int
	 */
	protected int getRecorderVideoWidth(){
		return _nRecordVideoWidth;
	}

	/**
	 * 设置最大录制时间，单位为 秒 ，默认值： 5
	 * @param maxRecordertime 录制时间
	 */
	public void setMaxRecorderTime(int maxRecordertime){
		this._nMaxTimeLong = maxRecordertime;
	}

	/**
	 * 获取最大录制时间
	 * @return int
	 */
	public int getMaxRecorderTime(){
		return this._nMaxTimeLong;
	}

	/**
	 * 设置 TZTANYCHAT MediaRecorder事件监听
	 * @param mediaRecorderListener 事件监听
	 */
	public void setTztAnyChatMediaRecorderListener(TztAnyChatMediaRecorderListener mediaRecorderListener){
		this._pTztAnyChatMediaRecorderListener = mediaRecorderListener;
	}

	/**
	 * 获取 TZTANYCHAT MediaRecorder事件监听
	 * @return TztAnyChatMediaRecorderListener
	 */
	public TztAnyChatMediaRecorderListener getTztAnyChatMediaRecorderListener(){
		return this._pTztAnyChatMediaRecorderListener;
	}
	
	/**
	 * 设置视频录制文件名称
	 * @param fileName 视频录制文件名称
	 */
	public void setRecorderVideoFileName(String fileName)
	{
		_sCurRecorderVideoFileName = fileName;
	}
	
	/**
	 * 获取视频录制文件名称
	 * @return 获取视频录制文件名称
	 */
	public String getRecorderVideoFileName() 
	{
		return _sCurRecorderVideoFileName;
	}
	
	/**
	 * 设置视频录制文件存储路径，必须设置有效路径，否则无法正常录制，默认为外部存储目录
	 * @param filePath 视频录制文件存储路径
	 */
	public void setRecorderVideoFilePath(String filePath)
	{
		_sCurRecorderVideoFilePath = filePath;
		if(_sCurRecorderVideoFilePath == null){
			_sCurRecorderVideoFilePath = "";
		}
	}
	
	/**
	 * 获取视频录制文件存储路径
	 * @return String 视频录制文件存储路径
	 */
	public String getRecorderVideoFilePath()
	{
		return _sCurRecorderVideoFilePath;
	}
}
