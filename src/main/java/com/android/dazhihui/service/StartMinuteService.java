/*
 * Service version of the notification router. onStart reads notificationId from the start intent,
 * cancels the matching notification and opens a screen in a new task. Codes and names come from
 * NotificationMessage getters, not from intent extras. Id 2 has no branch, and id 3 falls back to
 * BrowserScreen. It then calls its own onDestroy, which asks the system to stop this service.
 */
package com.android.dazhihui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.obravan.dazhihui.R;

public class StartMinuteService extends Service {
	
	
	private int mNotificationId;

	public void changeTo(Class<?> intentClass) {
		changeWindow(this, intentClass, null);
	}

	public void changeTo(Class<?> intentClass, Bundle bundle) {
		changeWindow(this, intentClass, bundle);
	}

	public void changeWindow(Service cxt, Class<?> intentClass, Bundle bundle) {
		Intent intent = new Intent();
		// A service has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed to start an
		// activity from it. Adding MULTIPLE_TASK makes a new task each time instead of reusing an
		// existing one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		if (bundle == null) {
			intent.setClass(cxt, intentClass);
			cxt.startActivity(intent);
		} else {
			intent.putExtras(bundle);
			intent.setClass(cxt, intentClass);
			cxt.startActivity(intent);
		}
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		// onStart calls this method directly, so this stopService request is what ends the service
		// after routing.
		Intent intent = new Intent(this, StartMinuteService.class);
		stopService(intent);
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Bundle bundle = intent.getExtras();
		
		NotificationMessage notiMess = null;
		
		notiMess = NotificationMessage.getInstance(this.getApplication());
		
		if(Globe.beginY == 0)
		{	
			WarningService.startService(this.getApplication());
		}
		if (bundle != null) 
		{
			// A missing key reads as 0, which no branch handles.
			mNotificationId = bundle.getInt("notificationId");
			
			if (mNotificationId == 1) 
			{
				notiMess.cancleNotification();
				// If the copy fails, the service stops without opening any screen.
				if (!notiMess.copyData()) {
					onDestroy();
					return;
				}
				if (BaseThread.getInstance().isServiceRun() == false) {
					// Code and name are read only after copyData has succeeded.
					String code = notiMess.getmCode();
					String name = notiMess.getmName();
					Bundle b = new Bundle();
					b.putString("code", code);
					b.putString("name", name);
					b.putBoolean("isWarn", true);

					changeTo(MinuteScreen.class, b);
				} else {
					if (Globe.beginY != 0) {
						String code = notiMess.getmCode();
						String name = notiMess.getmName();
						Bundle b = new Bundle();
						b.putString("code", code);
						b.putString("name", name);
						b.putBoolean("isWarn", true);
						
						changeTo(MinuteScreen.class, b);
					} else {
						Bundle b = new Bundle();
						String code = notiMess.getmCode();
						String name = notiMess.getmName();
						b.putBoolean("isNotification", true);
						b.putString("code", code);
						b.putString("name", name);
						changeTo(NewInitScreen.class, b);
					}
				}
				
			}else if(mNotificationId == 3){//点击我的资讯通知栏消息
				notiMess.cancleMineNotification();
				String code = notiMess.getmMineCode();
				String mineName = notiMess.getmMineName();
				String url  = "http://mnews.example/wap/news/stock/" ;
					// The mine code must have at least two characters; "AB1234" yields
					// .../stock/AB/1234/index_gaoduan.html.
					String type = (String) code.subSequence(0,2);
					String cu = (String) code.subSequence(2, code.length());
					 url += type+"/"+cu+"/index_gaoduan.html";
				if(BaseThread.getInstance().isServiceRun() && Globe.beginY <= 0){
					Bundle b = new Bundle();
					b.putBoolean("isMineNotification", true);
					b.putString("names", mineName);
					b.putString("MineUrl", url);
					changeTo(NewInitScreen.class, b);
				}else{
					// When the service is not running or beginY is above 0, the built URL opens
					// directly in BrowserScreen.
					Bundle b = new Bundle();
					b.putString("nexturl", url);
					b.putString("names", mineName);
					changeTo(BrowserScreen.class, b);
				}
			} else if (mNotificationId == 4) {//广告等页面跳转消息
				notiMess.cancleUrlNotification();
				String url = notiMess.getUrl();
				
				if(BaseThread.getInstance().isServiceRun() && Globe.beginY <= 0){
					Bundle b = new Bundle();
					b.putBoolean("isMineNotification", true);
					b.putString("names", getResources().getString(R.string.com_name));
					b.putString("MineUrl", url);
					changeTo(NewInitScreen.class, b);
				}else{
					Bundle b = new Bundle();
					b.putString("nexturl", url);
					b.putString("names", getResources().getString(R.string.com_name));
					changeTo(BrowserScreen.class, b);
				}
			} else if (mNotificationId == 5) {//点击"我的自选股"消息
				notiMess.cancleMiniStockNotification();
				Globe.sUnReadMineStockNum=0;
				if(BaseThread.getInstance().isServiceRun() && Globe.beginY <= 0){
					Bundle b = new Bundle();
					b.putBoolean("isMineStockNotification", true);
					changeTo(NewInitScreen.class, b);
				}else{
					Bundle b = new Bundle();
					// On this path MessageCenterScreen opens with type 1.
					b.putInt("type", 1);
					changeTo(MessageCenterScreen.class, b);
				}
			}
		}	
		// Reached after every branch, including when the bundle is null or the id matches no
		// branch.
		onDestroy();
	}

}
