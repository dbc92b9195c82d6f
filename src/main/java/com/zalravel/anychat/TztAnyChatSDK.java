/*
 * Wraps the shared AnyChatCoreSDK instance for one video session. The constructor registers this
 * object for the SDK's base and transfer events, and each callback is forwarded to a
 * TztAnyChatEventListener. OnVideoInit or OnVideoInitEx must set that listener before events
 * arrive, since the callbacks call it without a null check. The usual order is OnVideoInit,
 * OnVideoConnect, OnVideoLogin, then OnInitVideoControl with user ids and SurfaceViews.
 * OnInitVideoControl configures capture and starts a Timer whose ticks reach a Handler that
 * refreshes video sizes and volume bars. OnPause and OnRestart bracket backgrounding, OnVideoEnd
 * leaves and logs out, and Release tears everything down.
 */
package com.zalravel.anychat;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ProgressBar;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatDefine;
import com.bairuitech.anychat.AnyChatTransDataEvent;
import com.bairuitech.anychat.ConfigEntity;

import java.util.Timer;
import java.util.TimerTask;

public class TztAnyChatSDK implements AnyChatBaseEvent, AnyChatTransDataEvent
{
	private AnyChatCoreSDK _pAnyChatCoreSDK = null;
	private TztAnyChatEventListener  _pTztAnyChatEventListener    = null; 
	private Context                  _pContext                    = null;
	private ConfigEntity _pConfigEntity = null;
	private SurfaceView _vLocalVideoView = null;
	private SurfaceView _vUserVideoView = null;
	private ProgressBar _vLocalVideoVolumeView = null;
	private ProgressBar _vUserVideoVolumeView = null;

	private boolean bIsStartVideo = false; // 判断是否启动视频通信
	private boolean bOnPaused = false; // 程序是否切入后台
	private boolean bSelfVideoOpened = false; // 本地用户视频是否打开
	private boolean bOtherVideoOpened = false; // 远程用户视频是否打开
	/**
	 * Set by the first layout callback after OnInitVideoControl and reset by OnVideoEnd, so the
	 * local view is resized once per session.
	 */
	private boolean bVideoAreaLoaded = false;
	/**
	 * Chooses what OnRefreshVideo does: false fixes the local surface size, true passes the remote
	 * size to the SDK.
	 */
	private boolean bNeedAdjustReSizeVideoView = false;

	/**
	 * -1 means no remote user; CheckVideoStatus, SetVolume and OnVideoEnd test against it.
	 */
	private int m_nUserID = -1;
	private int m_nMyID= -1;

	private Handler handler;

	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private int m_nDwLocalVideoWidth = 0;
	private int m_nDwLocalVideoHeight = 0;
	private int m_nDwRemoteVideoWidth = 0;
	private int m_nDwRemoteVideoHeight = 0;
	
	public TztAnyChatSDK(Context pContext){
		this._pContext = pContext;
		this._pAnyChatCoreSDK =  AnyChatCoreSDK.getInstance(_pContext);
		this._pAnyChatCoreSDK.SetBaseEvent(TztAnyChatSDK.this);
		_pAnyChatCoreSDK.SetTransDataEvent(TztAnyChatSDK.this);
		// The Handler is created here and binds to the constructing thread's Looper. The
		// constructor must therefore run on a thread with a Looper, and the view updates in
		// handleMessage run on that thread.
		onInitHandle();
	}

	// 定时刷新视频状态和音量
	private void onInitHandle()
	{
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				CheckVideoStatus();
				SetVolume();
				super.handleMessage(msg);
			}
		};
	}

	public AnyChatCoreSDK getAnyChatCoreSDK(){
		return _pAnyChatCoreSDK;
	}
	
	public int[] getCheckUserID(){
		int nCheckCheck[] = null;
		return nCheckCheck;
	}
	
	private ConfigEntity getConfigEntity()
	{
		if(_pConfigEntity == null){
			_pConfigEntity = ConfigEntity.getInstance();
		}
		
		return _pConfigEntity;
	}

	private TztAnyChatEventListener getTztAnyChatEventListener()
	{	
		return _pTztAnyChatEventListener;
	}

	private SurfaceView getLocalVideoView()
	{	
		return _vLocalVideoView;
	}

	private SurfaceView getUserVideoView()
	{	
		return _vUserVideoView;
	}

	private ProgressBar getLocalVideoVolumeView()
	{	
		return _vLocalVideoVolumeView;
	}

	private ProgressBar getUserVideoVolumeView()
	{	
		return _vUserVideoVolumeView;
	}
	
	public void setLocalVideoVolumeView(ProgressBar volumebar)
	{	
		_vLocalVideoVolumeView = volumebar;
	}

	public void setUserVideoVolumeView(ProgressBar volumebar)
	{	
		_vUserVideoVolumeView = volumebar;
	}

	public boolean bOnPaused()
	{
		return bOnPaused;
	}
	
	public  void OnVideoInit(TztAnyChatEventListener pTztAnyChatEventListener){
		OnVideoInitEx(pTztAnyChatEventListener);
	}
	
	public  void OnVideoInitEx(TztAnyChatEventListener pTztAnyChatEventListener){
		this._pTztAnyChatEventListener = pTztAnyChatEventListener;
	}

	public  void OnVideoConnect(String sIP, int nPort){
		_pAnyChatCoreSDK.Connect(sIP, nPort);
	}

	public  void OnVideoLogin(String sUserName, String sPassWord){
		_pAnyChatCoreSDK.Login(sUserName, sPassWord);
	}
	
	public  void OnVideoBegin(int nUserID){
		OnVideoBeginEx(nUserID + "");
	}
	
	/**
	 * Reassigns the current listener to itself, then logs in with the given name and an empty
	 * password. OnVideoBegin passes the numeric id as that name, so 25 becomes "25".
	 */
	public  void OnVideoBeginEx(String sUserName){
		OnVideoInit(_pTztAnyChatEventListener);
		OnVideoLogin(sUserName, "");
	}
	public void OnVideoEnd(int nUserID){
		
		// Camera and speech for nUserID are switched off only after OnInitVideoControl has started
		// video.
		if(bIsStartVideo){
			_pAnyChatCoreSDK.UserCameraControl(nUserID, 0);
			_pAnyChatCoreSDK.UserSpeakControl(nUserID, 0);
		}
		
		// A -1 id skips leaving the room but still logs out.
		if(nUserID != -1){
			_pAnyChatCoreSDK.LeaveRoom(-1);
		}
		_pAnyChatCoreSDK.Logout();
		// ReleaseVideo stops the refresh timer. The layout flag and both ids are then reset, so a
		// later OnInitVideoControl starts fresh.
		TztAnyChatSDK.this.ReleaseVideo();
		bVideoAreaLoaded = false;

		m_nUserID = -1;
		m_nMyID = -1;
	}
	
	public void OnVideoLogout(){
		_pAnyChatCoreSDK.Logout();
	}
	
	/**
	 * Returns early unless video was started. The view fields are nulled only when both views
	 * exist; OnRefreshVideo checks for a null local view afterwards.
	 */
	public void OnVideoStop(){
		if(!bIsStartVideo){
			return;
		}
		
		if(_vLocalVideoView == null){
			return;
		}
		
		_vLocalVideoView.destroyDrawingCache();

		if(_vUserVideoView == null){
			return;
		}
		
		_vUserVideoView.destroyDrawingCache();

		_vUserVideoView     = null;
		_vLocalVideoView    = null;
	}
	
	public boolean IsOpenLocalVideo(){
		return bSelfVideoOpened;
	}
	
	public boolean IsOpenOtherVideo(){
		return bOtherVideoOpened;
	}
	
	public void OnRestart() {
		// Only resumes a session that OnPause marked as paused.
		if(bIsStartVideo && bOnPaused)
		{
	        _pAnyChatCoreSDK.mCameraHelper.SetVideoUser(m_nMyID);
	        // The front camera is chosen when the two ids are equal, otherwise the back camera.
	        if(m_nMyID == m_nUserID)
	        	_pAnyChatCoreSDK.mCameraHelper.SelectVideoCapture(
	        			AnyChatCoreSDK.CAMERA_FACING_FRONT);
	        else
	        	_pAnyChatCoreSDK.mCameraHelper.SelectVideoCapture(
	        			AnyChatCoreSDK.CAMERA_FACING_BACK);

	        // 设置当前屏幕方向
			int ort = AnyChatCoreSDK.ORIENTATION_0;
	        // Landscape maps to 0 and portrait to 90; any other orientation keeps the initial 0.
	        // The portrait case runs into default, which only breaks.
	        switch(_pContext.getResources().getConfiguration().orientation){
	          case Configuration.ORIENTATION_LANDSCAPE: // 横屏
	            ort = AnyChatCoreSDK.ORIENTATION_0;
	            break;
	          case Configuration.ORIENTATION_PORTRAIT: // 竖屏
	            ort = AnyChatCoreSDK.ORIENTATION_90;
	          default:
	            break;
	        }
	        // The angle is stored in the shared config and applied to local capture, then
	        // onSwitchVideoStatus runs for the remote user id.
	        getConfigEntity().yuvEncoderOrientation = ort;
	        // 设置视频采集旋转角度
	        _pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_LOCALVIDEO_ORIENTATION, ort);
	        bOnPaused = false;
			onSwitchVideoStatus(m_nUserID, 1);
		}

	}

	public void OnPause() {
		if(!bIsStartVideo) return;
		
		// Switches capture to the front camera before setting the pause flag that OnRestart
		// checks.
		_pAnyChatCoreSDK.mCameraHelper.SelectVideoCapture(
				AnyChatCoreSDK.CAMERA_FACING_FRONT);
		bOnPaused = true;
	}
	
	/**
	 * ReleaseVideo runs first and cancels the timer, so no tick posts to the handler after it is
	 * cleared. removeCallbacksAndMessages(null) then drops any tick already queued. Afterwards
	 * methods that use _pAnyChatCoreSDK find it null.
	 */
	public void Release()
	{

		// 先关闭音视频
		ReleaseVideo();
		
		if(_pAnyChatCoreSDK != null)
			_pAnyChatCoreSDK.Release();

		// 最后释放，一次性清空
		if(handler != null)
		{
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		_pAnyChatCoreSDK = null;
	}

	public  void ReleaseVideo() {

		// Makes a second call, or a call before OnInitVideoControl, do nothing. Clearing
		// bIsStartVideo also turns OnPause, OnRestart and OnVideoStop into no-ops.
		if (!bIsStartVideo) {
			return;
		}

		bIsStartVideo = false;

		// 停止定时器
		if(mTimer != null)
		{
			mTimer.cancel();
			mTimer = null;
		}
		if(mTimerTask != null)
		{
			mTimerTask.cancel();
			mTimerTask = null;
		}

	}
	
	/**
	 * Both SurfaceViews must be non-null, since onInitVideoView reads their holders without
	 * checks. The handler must still exist, so this cannot follow Release.
	 */
	public void OnInitVideoControl(int nSelfUserId, SurfaceView localVideo, int otherUserId, SurfaceView otherVideo)
	{
		_vLocalVideoView      	 	= localVideo;
		_vUserVideoView      	 	= otherVideo;
		m_nMyID               	 	= nSelfUserId;
		m_nUserID             	 	= otherUserId;
		bIsStartVideo          = true;

		_pAnyChatCoreSDK.mSensorHelper.InitSensor(_pContext);
		_pAnyChatCoreSDK.mCameraHelper.SetContext(_pContext);

        _pAnyChatCoreSDK.mCameraHelper.SetVideoUser(m_nMyID);

        // 设置本地视频显示的分辨率，稍微设置大一些，以便采集的数据用最佳方式显示
        _pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_LOCALVIDEO_PREVIEWSIZE, (176 <<16)+(144&0xFFFF));
        // 设置视频采集驱动
        _pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_LOCALVIDEO_CAPDRIVER, AnyChatCoreSDK.VIDEOCAP_DRIVER_JAVA);

        // 设置视频参数
		ApplyVideoConfig(_pContext);

		// 打开本地音频
        _pAnyChatCoreSDK.UserSpeakControl(-1, 1);

		// 获取服务器端配置信息
        _pAnyChatCoreSDK.QueryServerInfo(AnyChatDefine.ANYCHATURL_QUERY_FUNCTIONINFO);

		// 开启定时器，每秒钟执行一次
		mTimer = new Timer();
		// The first tick comes after 1500 ms, then one every 1000 ms. Each tick only posts an
		// empty message, so the work runs on the handler's thread instead of the Timer thread.
		mTimer.schedule(mTimerTask = new TimerTask(){
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}}, 1500, 1000);

		// 初始化视频界面
		onInitVideoView();
	}

	/**
	 * Reads the shared ConfigEntity. videoBitRate is multiplied by 1000 before use, so 300 becomes
	 * 300000, while 0 is passed as 0.
	 */
	private void ApplyVideoConfig(Context pContext)
	{
		ConfigEntity pConfigEntity = getConfigEntity();

		// 根据实际情况，设置视频采集分辨率
		switch(pConfigEntity.resolution){
			// Indexes 0 to 9 map to fixed capture sizes; any other value leaves the SDK's capture
			// format unchanged.
			case 0: // 160*120
				_pAnyChatCoreSDK.SetVideoCaptureFormat(160, 120);
				break;
			case 1: // 320*240
				_pAnyChatCoreSDK.SetVideoCaptureFormat(320, 240);
				break;
			case 2: // 640*480
				_pAnyChatCoreSDK.SetVideoCaptureFormat(640, 480);
				break;
			case 3: // 176*144
				_pAnyChatCoreSDK.SetVideoCaptureFormat(176, 144);
				break;
			case 4: // 352*288
				_pAnyChatCoreSDK.SetVideoCaptureFormat(352, 288);
				break;
			case 5: // 704*576
				_pAnyChatCoreSDK.SetVideoCaptureFormat(704, 576);
				break;
			case 6: // 352*288
				_pAnyChatCoreSDK.SetVideoCaptureFormat(352, 288);
				break;
			case 7: // 640*288
				_pAnyChatCoreSDK.SetVideoCaptureFormat(640, 288);
				break;
			case 8: // 768*576
				_pAnyChatCoreSDK.SetVideoCaptureFormat(768, 576);
				break;
            case 9: // 240*160
                _pAnyChatCoreSDK.SetVideoCaptureFormat(240, 160);
                break;
		}

		// 根据实际情况，设置视频采集帧率
		_pAnyChatCoreSDK.SetVideoCaptureFPS(pConfigEntity.videoFPS);

		// 设置视频码率
		if(pConfigEntity.videoBitRate == 0)
			_pAnyChatCoreSDK.SetVideoBitrate(0);
		else
			_pAnyChatCoreSDK.SetVideoBitrate(pConfigEntity.videoBitRate*1000);

		// 设置视频预设参数
		_pAnyChatCoreSDK.SetVideoPresetParam(pConfigEntity.videoPreset, pConfigEntity.videoQuality);

        // This option is set only when enableVideoMix is 1; the three after it are set on every
        // call.
        if(pConfigEntity.enableVideoMix == 1)
			_pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_VIDEOCTRL_AVERAGENET, 0);
        _pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_LOCALVIDEO_FIXCOLORDEPTH, 1);
        _pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_VIDEOSHOW_DISPMODECTRL, 0);
        _pAnyChatCoreSDK.SetSDKOptionInt(AnyChatDefine.BRAC_SO_CORESDK_USEDIAGONALLOG, pConfigEntity.useDiagonalLog);
	}

	private void onInitVideoView()
	{
	  SurfaceHolder mLocalHolder;
	  // The local holder goes to the camera helper and the remote holder to the video helper, so
	  // capture preview and remote playback draw into separate views.
	  mLocalHolder = _vLocalVideoView.getHolder();
	  mLocalHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	  _pAnyChatCoreSDK.mCameraHelper.SetSurfaceHolder(mLocalHolder);

	  SurfaceHolder mRemoteHolder;
	  mRemoteHolder = _vUserVideoView.getHolder();
	  mRemoteHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	  _pAnyChatCoreSDK.mVideoHelper.SetSurfaceHolder(mRemoteHolder);

	  if(_pConfigEntity == null){
		  _pConfigEntity = ConfigEntity.getInstance();
	  }

      // 视频界面布局完成后调整本地视频窗口大小
      final SurfaceView vUserView = _vUserVideoView;
      vUserView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener()
      {
    	  @Override
    	  public void onGlobalLayout()
    	  {
    		  // The listener removes itself on its first call and acts at most once, until
    		  // OnVideoEnd resets bVideoAreaLoaded. Each OnInitVideoControl adds a new listener.
    		  if(vUserView.getViewTreeObserver().isAlive()){
    			  vUserView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    		  }
    		  if(bVideoAreaLoaded || getUserVideoView() == null){
    			  return;
    		  }
    		  bVideoAreaLoaded = true;

    		  // Halving 120 and 144 gives a local view of 60 by 72 pixels.
    		  float vWidth = 120/2f;
    		  float vHeight = 144/2f;
    		  adjuestVideoSize((int)vWidth, (int)vHeight);
    	  }
      });
	}


	/**
	 * Changes the local view's existing LayoutParams and sets them again so the new size is laid
	 * out; the view must already have LayoutParams.
	 */
	private void adjuestVideoSize(int setWidth,int setHeight)
	{
	  LayoutParams lp = null;
	  lp = _vLocalVideoView.getLayoutParams();
	  lp.width = setWidth;
	  lp.height = setHeight;

	  _vLocalVideoView.setLayoutParams(lp);
	}

	private void CheckVideoStatus()
	{
		// Refreshes sizes only while a remote user is set and the SDK reports that user's camera
		// as open.
		if(m_nUserID != -1){
			boolean bCurDevOpened = _pAnyChatCoreSDK.QueryUserState(m_nUserID, AnyChatDefine.BRAC_USERSTATE_CAMERA);
			if(bCurDevOpened){
				OnRefreshVideo();
			}
		}
	}
	
	/**
	 * Takes effect at once through OnRefreshVideo and on every later timer tick.
	 */
	public  void setAdjustReSizeVideoView(boolean needadjust)
	{
		bNeedAdjustReSizeVideoView = needadjust;
		OnRefreshVideo();
	}
	
	private void OnRefreshVideo()
	{
      // The -1 queries fill the local fields and m_nUserID fills the remote ones.
      m_nDwLocalVideoWidth = _pAnyChatCoreSDK.GetUserVideoWidth(-1);
      m_nDwLocalVideoHeight = _pAnyChatCoreSDK.GetUserVideoHeight(-1);
      m_nDwRemoteVideoWidth = _pAnyChatCoreSDK.GetUserVideoWidth(m_nUserID);
      m_nDwRemoteVideoHeight = _pAnyChatCoreSDK.GetUserVideoHeight(m_nUserID);
      if(!bNeedAdjustReSizeVideoView){
          // setFixedSize is skipped while either local dimension is 0 or OnVideoStop cleared the view.
          if(m_nDwLocalVideoWidth != 0 && m_nDwLocalVideoHeight != 0 && _vLocalVideoView != null){
        	  _vLocalVideoView.getHolder().setFixedSize(m_nDwLocalVideoWidth, m_nDwLocalVideoHeight);
          }
      }
      else {
    	  // In this mode the local surface is left alone and only the remote size is passed to the
    	  // SDK.
    	  _pAnyChatCoreSDK.SetRemoteVideoSize(m_nDwRemoteVideoWidth, m_nDwRemoteVideoHeight);
      }
	}
	
	private void SetVolume()
	{
      // A -1 from GetUserSpeakVolume is skipped, and so is a missing bar; any other value goes
      // straight to setProgress.
      int nVolume = 0x00;
      if(m_nMyID != -1){
    	  nVolume = _pAnyChatCoreSDK.GetUserSpeakVolume(-1);
    	  if(nVolume != -1 && _vLocalVideoVolumeView != null){
        	  _vLocalVideoVolumeView.setProgress(nVolume);
    	  }
      }
      if(m_nUserID != -1){
    	  nVolume = _pAnyChatCoreSDK.GetUserSpeakVolume(m_nUserID);
    	  if(nVolume != -1 && _vUserVideoVolumeView != null){
    		  _vUserVideoVolumeView.setProgress(nVolume);
    	  }
      }
	}
	
	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess)
	{
		 // The listener receives 0 on success and 1 on failure.
		 int errorcode =1;
		   if(bSuccess){
			  errorcode = 0;
			  _pTztAnyChatEventListener.OnVideoConnectMessage(bSuccess, errorcode);
		   }else{
			   _pTztAnyChatEventListener.OnVideoConnectMessage(bSuccess, errorcode);
		   }
		   
	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode)
	{
		_pTztAnyChatEventListener.OnVideoEnterRoomMessage(dwRoomId, dwErrorCode);
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode)
	{
		_pTztAnyChatEventListener.OnVideoLoginMessage(dwUserId, dwErrorCode);
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId)
	{
		_pTztAnyChatEventListener.OnVideoOnlineUserMessage(dwUserNum, dwRoomId);
	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode)
	{
		_pTztAnyChatEventListener.OnVideoLinkCloseMessage(dwErrorCode);
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int userId, boolean bEnter) 
	{
		_pTztAnyChatEventListener.OnVideoUserAtRoomMessage(userId, bEnter);
	}

	@Override
	public void OnAnyChatSDKFilterData(byte[] lpBuf, int dwLen)
	{
		_pTztAnyChatEventListener.OnVideoSDKFilterData(lpBuf, dwLen);
	}

	// 自定义数据传输
	@Override
	public void OnAnyChatTransBuffer(int dwUserid, byte[] lpBuf, int dwLen)
	{
		// Only the user id and length are passed on; the buffer itself is not.
		_pTztAnyChatEventListener.OnVideoTransBuffer(dwUserid, dwLen);
	}

	@Override
	public void OnAnyChatTransBufferEx(int dwUserid, byte[] lpBuf, int dwLen, int wParam, int lParam, int dwTaskId)
	{
		_pTztAnyChatEventListener.OnVideoTransBufferEx(dwUserid, lpBuf, dwLen, wParam, lParam, dwTaskId);
	}

	// 文件传输接口回调
	@Override
	public void OnAnyChatTransFile(int dwUserid, String FileName,
			String TempFilePath, int dwFileLength, int wParam, int lParam,
			int dwTaskId) {
		_pTztAnyChatEventListener.OnVideoTransFile(dwUserid, FileName, TempFilePath, dwFileLength, wParam, lParam, dwTaskId);
	}
	
	private void onSwitchVideoStatus(int nUserId,int nStatus){
		
		// Camera status is synced for the given user before any other check.
		_pAnyChatCoreSDK.mCameraHelper.setCameraStatus(AnyChatCoreSDK.getIsCameraOpened(nUserId));
		
		int nSelfUserID = -1;
		// The toggle happens only for id -1, and in portrait with the sensor reporting a rotated
		// screen it returns first. OnRestart passes m_nUserID, so it toggles only when that id is
		// -1.
		if(nUserId == nSelfUserID){
            if((_pContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) && (_pAnyChatCoreSDK.mSensorHelper.IsRotateScreen())){
	  			return;
	  		}

	    	if(bSelfVideoOpened) {
	    		bSelfVideoOpened = false;
	    	}else{
	    		bSelfVideoOpened = true;
	    	}
	   }
	}

}
