/*
 * Keeps a single shared 100 ms tick running for the app and runs timed background requests through
 * the current window. startHandler() binds a Handler to the calling thread's looper, or to the
 * main looper if that thread has none, and starts a loop thread that posts message 0 to that
 * Handler on every pass. BaseThreadHandler decides what each message does. periodicSendRequest()
 * compares Globe.newTime against stored timestamps to send the phone-number, info, market and
 * trade heartbeat, and user-action requests. setCurrentWindow() and setCurrentService() pass the
 * same objects to the shared Network, so this class and Network act on one window.
 */
package com.android.dazhihui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.dazhihui.net.Network;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.DZDZActivity;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.MarketPlateScreen;
import com.android.dazhihui.view.MarketSubPlateScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.MyFutruesScreen;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.main.OptionListActivity;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;

import java.util.Calendar;

public class BaseThread implements Runnable{
	
	private Looper mLooper;
	Network mNetwork = null;
	/**消息循环间隔*/
	private static final int delayMillis = 100;
	/**
	 * Time of the last market heartbeat check; 0 means none has happened yet, so the first check
	 * only records the time.
	 */
	long oldFlashTime = 0;
	long oldFlashTime2 = 0;
	public WindowsManager mWindowActivity;
	private boolean mInit;
	
	Calendar mCalendar = null;
	int mHour;
	
	public volatile boolean isRunning;
	/**
	 * Identity of the current loop thread; run() on any other thread sees a mismatch and exits.
	 */
	private volatile Thread mLoopThread;
	private static final int MSG_LOADING_COMPLETE = 65518;
	private Handler myRefreshHandler;
	
	public WarningService mWarningService;
	
	/**
	 * Package-private so that callers go through getInstance(); the Network is created once per
	 * instance.
	 */
	BaseThread() {
		mNetwork = new Network();
		mInit = false;
	}
	
	//定义一个静态私有变量(不初始化，不使用final关键字，使用volatile保证了多线程访问时instance变量的可见性，避免了instance初始化时其他变量属性还没赋值完时，被另外线程调用)  
    private volatile static BaseThread mInstance = null;  
    //定义一个共有的静态方法，返回该类型实例  
    public static BaseThread getInstance() {  
        // 对象实例化时与否判断（不使用同步代码块，instance不等于null时，直接返回对象，提高运行效率）  
        if (mInstance == null) {  
        	Functions.Log(">>> BaseThread reInit instance ...");
            //同步代码块（对象未初始化时，使用同步代码块，保证多线程访问时对象在第一次创建后，不再重复被创建）  
            synchronized (BaseThread.class) {  
                //未初始化，则初始instance变量  
                if (mInstance == null) {  
                	mInstance = new BaseThread();  
                }  
            }  
        }  
        return mInstance;  
    }
    
    /**
     * The next getInstance() builds a new instance; the old instance's loop keeps running until
     * its isRunning is cleared.
     */
    public static void clearInstance() {
    	mInstance = null;
    }
    
	/**
	 * The mInit guard makes this bind the handler only once, to whichever thread first calls it.
	 */
	private void initRefreshHandler() {
		if(!mInit) {
			Looper looper = Looper.myLooper();
			final Looper mainLooper = Looper.getMainLooper();
			
			if (looper != null) {
				mLooper = looper;
			} else {
				mLooper = mainLooper;
			}
			
			myRefreshHandler = new BaseThreadHandler(this, mLooper);
			mInit = true;
		}
	}
	
	public Handler getHandler() {
		return this.myRefreshHandler;
	}
	
	public Network getNetWork() {
		return mNetwork;
	}
	
	/**
	 * 订阅信息是否正常运行
	 */
	public boolean isServiceRun() {
		return mWarningService != null;
	}
	
	/**
	 * 未运行时重新启动消息循环
	 */
	public void makePostingMsgServiceReady() {
	
		// A running loop is left alone, so calling this repeatedly never starts a second thread.
		if(!isRunning) {
			Functions.Log(">>> BaseThread re-Inited successfully");
			BaseThread.getInstance().startHandler();
		}

	}
	
	public void notifyLoadingComplete() {
		if (myRefreshHandler != null) {
			myRefreshHandler.sendEmptyMessage(MSG_LOADING_COMPLETE);
		}
	}
	
	public void periodicSendRequest() {

		try {
			
			// A null window throws here and is caught below, so the whole pass is skipped; a
			// showing loading dialog also skips every timed send.
			if(mWindowActivity.isNetLoadingDialogShowing()) {
				return ;
			}
			
			//发送长时间不操作手机电话
			if(Globe.userId.length() == 0 && (Globe.phoneNumber == null || Globe.phoneNumber.length()!=11) && Globe.userRanId.length()==33 && (mWindowActivity.screenId != 100) && (Globe.newTime - Globe.oldTime_phoneNumber >= 5*60*1000)){
				mWindowActivity.send_phonenumber();
				Globe.oldTime_phoneNumber = Globe.newTime;
			}
			//当处处资讯视图是发送
			if(Globe.infoAutoShow == 0 && (mWindowActivity instanceof StockPondScreen || mWindowActivity instanceof MyFutruesScreen || mWindowActivity instanceof MinuteScreen || mWindowActivity instanceof TableLayout2955Activity || mWindowActivity instanceof MarketPlateScreen || mWindowActivity instanceof MarketSubPlateScreen || mWindowActivity instanceof OptionListActivity || mWindowActivity instanceof FuturesActivity || mWindowActivity instanceof DZDZActivity || mWindowActivity instanceof NewMainScreen)){
				// Seeding the timestamp on first use means the first sendInfo waits a full 60 s
				// rather than firing at once.
				if(Globe.oldTime_info==0){
					Globe.oldTime_info = Globe.newTime;
				}
				if(Globe.newTime - Globe.oldTime_info >= 60*1000){
					mWindowActivity.sendInfo();
					Globe.oldTime_info = Globe.newTime;
					Functions.Log(Globe.oldTime_info + "handle sendInfo"+ Globe.newTime);
				}
			}
			
			//心跳
			if (!(mWindowActivity instanceof NewInitScreen) && Globe.newTime - oldFlashTime > 60 * 1000) {
				if (oldFlashTime!=0) {
					mWindowActivity.sendMarketHeart();
				}
				oldFlashTime = Globe.newTime;
			}

			// The trade heartbeat runs on its own 10 s clock, only while TradeHelper.canHeart is
			// set, and on any screen.
			if(TradeHelper.canHeart && Globe.newTime - Globe.tradeoldTime >= 10*1000){
				mWindowActivity.sendTradeHeart();
				Globe.tradeoldTime = Globe.newTime;
			}
			
			//发送用户操作记录和下行流量
			if (!(mWindowActivity instanceof NewInitScreen)) {
				// Seeded on first use like the info timer, so user actions and packet statistics
				// first go out 5 min after that.
				if (Globe.oldTime_userAction == 0) {
					Globe.oldTime_userAction = Globe.newTime;
				}
				if (Globe.newTime - Globe.oldTime_userAction >= 5 * 60 * 1000) {
					mWindowActivity.sendUserAction();
					mWindowActivity.sendPacketStatistic();
					Globe.oldTime_userAction = Globe.newTime;
				}
			}
				
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears only the flag; the loop thread exits after its current sleep of at most 100 ms.
	 */
	public void removeHandler() {
		isRunning = false;
	}
	
	/**
	 * 重置客户端的环境参数值
	 */
	public void resetClientStates() {
		if(mWindowActivity != null) {
			mWindowActivity.dismissNetLoadingDialog();
		}
	}
	
	/**
	 * 运行期间定时向刷新Handler投递消息
	 */
	@Override
	public void run() {
		Functions.logV("tag", "run");
		// Checking the thread identity lets startHandler() replace the loop: the older thread
		// exits on its next pass even while isRunning stays true.
		while(isRunning && Thread.currentThread() == mLoopThread) {
			try {
				// Removing any pending tick first keeps at most one message 0 in the queue, so a
				// slow handler thread does not build up a backlog.
				myRefreshHandler.removeMessages(0);
	            Message msg = myRefreshHandler.obtainMessage(0,1,1,"Message order");  
	            myRefreshHandler.sendMessage(msg);
	            
				// Interrupts are swallowed; the loop ends only when isRunning is cleared or a newer loop thread replaces it.
				Thread.sleep(delayMillis);
			} catch (Exception e) {
			}
		}
		Functions.logI("BaseThread", ">>> BaseThread exiting now...");
	}
	
	/**
	 * Passes the service to Network as well, so both objects refer to the same service.
	 */
	public void setCurrentService(WarningService service) {
		this.mWarningService = service;
		mNetwork.setCurrentService(mWarningService);
	}
	
	/**
	 * Passes the window to Network as well, so both objects refer to the same window.
	 */
	public void setCurrentWindow(WindowsManager window) {
		this.mWindowActivity = window;

		mNetwork.setCurrentWindow(mWindowActivity);
	}
	
	public void startHandler() {
		Functions.Log(">>> BaseThread start handler to run ...");
		isRunning = true;
		// The handler is built only once; later restarts reuse it and its original looper.
		if (myRefreshHandler == null) {
			mInit = false;
			this.initRefreshHandler();
		}
		// Each start creates a fresh thread, which becomes the only one allowed to keep looping.
		mLoopThread = new Thread(this,"BaseThread");
		mLoopThread.start();
		// Resetting to 0 makes the first heartbeat pass after a restart only record the time.
		oldFlashTime = 0;
	}
	
	public void unregisterCurrentActivity() {
		mWindowActivity = null;
		if (mNetwork != null)
			mNetwork.setCurrentWindow(null);
	}

	public static boolean isFrist=true;
}
