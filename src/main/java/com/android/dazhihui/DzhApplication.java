/*
 * Application object that stores itself in a static field during onCreate, so the four static
 * getters return null before then and this same instance afterwards. Start-up runs in a fixed
 * order: publish the instance, try the pre-Honeycomb Dalvik buffer patch, touch RmsAdapter, build
 * the lottery and market encryptors, then init the crash handler. Managers and the main Handler
 * are created lazily under the object's lock. A pay-session flag is paired with a delayed message
 * on a handler that is built in the constructor.
 */
package com.android.dazhihui;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.reflect.Method;

import com.android.dazhihui.encrypt.LotteryEncryptor;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.file.FileCacheManager;
import com.android.dazhihui.listener.INetworkClient;
import com.android.dazhihui.rms.LdbDataManager;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.rms.StockRecordManager;
import com.facebook.dalvik.DalvikInternals;

public class DzhApplication extends Application {

	private static final String sTAG = "DzhApplication";
	private static DzhApplication sApp = null;

	private LdbDataManager mLdbDataManager;
	private Handler mMainHandler;
	private LotteryEncryptor mLotteryEncryptor;
	private StockEncryptor mMarketEncryptor;

	private FileCacheManager mInnerCacheMgr;
	
	public DzhApplication(){
		this.mMainHandler = null;
		mPayHandler = new PaySessionHandler(this);
	}

	/**
	 * Copied from Globe.debug when the object is built; it gates the reflective StrictMode call.
	 */
	private boolean sDevelopMode = Globe.debug;

	/**
	 * 获取the one and only实例对象
	 * @return
	 */
	public static DzhApplication getAppInstance() {
		return sApp;
	}

	public static DzhApplication getInstance() {
		return sApp;
	}

	public static android.content.Context getContext() {
		return sApp;
	}

	public static android.content.Context getAppContext() {
		return sApp;
	}

	/** Same flag that HandleSchemeActivity sets directly when it opens the init screen. */
	public void setOpenInitScreen(boolean open) {
		AppConfig.openInitScreen = open;
	}

	/**
	 * 启动严格模式
	 */
	private void setupDebugStrictMode() {
		if (!sDevelopMode)
			return;

		// Reflection calls the static StrictMode.enableDefaults. The class object passed as
		// receiver is ignored for a static method, and any failure is only logged.
		try {
			Class<?> strictClass = Class.forName("android.os.StrictMode");
			Method m1 = strictClass.getMethod("enableDefaults");
			m1.invoke(strictClass);
			Log.v(sTAG, "turn on strict mode");
		} catch (Exception ex) {
			Log.v(sTAG, "Failed to turn on strict mode", ex);
		}
	}

	/**
	 * 重置fackbook的buffer
	 */
	private void updateDexBufferForOSBelowHoneyComb() {
		// The buffer replacement is only tried on releases before Honeycomb.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			System.out.println("Device SDK type : "
					+ Build.VERSION.SDK_INT);
			// The value from b() is passed on only when DalvikInternals.a() is true, with a size
			// of 8 * 1024 * 1024 = 8,388,608 bytes. Exceptions are printed and swallowed, so
			// start-up goes on.
			try {
				if (DalvikInternals.a()) {
					long mem = DalvikInternals.b();
					System.out.println("memlloc:0x" + Long.toHexString(mem));
					DalvikInternals.replaceLinearAllocBuffer(mem,
							8 * 1024 * 1024, 4096);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public int getCacheTime() {
		return miCacheTime;
	}

	public boolean getExitApp(){
		return isExitApp;
	}

	public FileCacheManager getInnerCacheMgr(){
		return FileCacheManager.getInstance(this);
	}

	public String getJumpUrl(){
		return mJumpUrl;
	}

	/**
	 * 懒加载创建LdbDataManager
	 * @return
	 */
	public synchronized LdbDataManager getLdbDataManager(){
		// synchronized makes concurrent first callers share one LdbDataManager rather than each
		// building its own.
		if(mLdbDataManager == null){
			mLdbDataManager = new LdbDataManager(this);
		}
		return mLdbDataManager;
	}

	public LotteryEncryptor getLotteryEncryptor(){
		return mLotteryEncryptor;
	}

	/**
	 * 获取主线程的消息句柄
	 * @return
	 */
	public synchronized Handler getMainHandler(){
		if (mMainHandler == null) {
			// Bound to the main looper, so messages posted through it run on the UI thread
			// whichever thread created it.
			mMainHandler = new Handler(getMainLooper());
		}
		return mMainHandler;
	}

	/**
	 * 获取加密器
	 * @return
	 */
	public StockEncryptor getMarketEncryptor(){
		return mMarketEncryptor;
	}

	/**
	 * 获取网络服务
	 * @return
	 */
	public INetworkClient getNetworkClient(){
		return BaseThread.getInstance().getNetWork();
	}

	public String getNotice(){
		return mNotice;
	}

	public long getOldTime(){
		return mlOldTime;
	}

	public boolean getPaySession(){
		return mInPaySession;
	}

	public String getPictureUrl(){
		return mPictureUrl;
	}

	/**
	 * 获取股票记录管理
	 * @return
	 */
	public synchronized StockRecordManager getStockRecordMgr(){
		if (mStkRecordMgr == null) {
			mStkRecordMgr = new StockRecordManager(this);
		}
		return mStkRecordMgr;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		     
		System.out.println("!!! DzhApplication create");
		// Set before the other start-up steps, so anything they reach through the static getters
		// gets this instance rather than null.
		sApp = this;
		System.out.println(">>>Custom dalvaik patch loaded: "
				+ DalvikInternals.a());
		updateDexBufferForOSBelowHoneyComb();
		
		RmsAdapter.get();

		// The encryptors exist only after onCreate; their getters return null before it.
		mLotteryEncryptor = new LotteryEncryptor(DzhApplication.this);
		mMarketEncryptor = new StockEncryptor(DzhApplication.this);

		CrashHandler.getInstance().init(this);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();

		System.out.println("!!! DzhApplication lowMemory");
	}

	public void setCacheTime(int miCacheTime) {
		this.miCacheTime = miCacheTime;
	}

	public void setExitApp(boolean isExitApp) {
		this.isExitApp = isExitApp;
	}

	public void setInPaySession(boolean pay_status) {
		mInPaySession = pay_status;
		// Pending what=0 messages are removed before a new delayed one is queued, so each true
		// call restarts the delay of sPaySessionDelayTime; false only cancels it.
		if (mInPaySession) {
			mPayHandler.removeMessages(0);
			Message msg = Message.obtain();
			msg.what = 0;
			mPayHandler.sendMessageDelayed(Message.obtain(), sPaySessionDelayTime);
		} else {
			mPayHandler.removeMessages(0);
		}

	}

	public void setJumpUrl(String jumpUrl) {
		mJumpUrl = jumpUrl;
	}

	public void setNotice(String notice){
		mNotice = notice;
	}

	public void setOldTime(long time){
		mlOldTime = time;
	}

	public void setPictureUrl(String pictureUrl){
		mPictureUrl = pictureUrl;
	}
    
	// 父Id
	private final String mParentId = "YOUR_PARTNER_ID";
	// 应用id
	private final String mAppId = "YOUR_APP_ID";
	
	private boolean isExitApp = false;
	private int miCacheTime = 0;
	private long mlOldTime = 0;
	private String mNotice;
	private String mJumpUrl;
	private String mPictureUrl;
	private StockRecordManager mStkRecordMgr = null;
	boolean mInPaySession = false;
	/**
	 * 3600 * 1000 = 3,600,000 ms, which is one hour.
	 */
	private static long sPaySessionDelayTime = 3600 * 1000;
	private PaySessionHandler mPayHandler;
}
