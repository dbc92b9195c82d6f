/*
 * Short-lived activity with no title bar that turns a tapped notification into navigation. It
 * reads notificationId, code and name from the launching intent, cancels the matching notification
 * through NotificationMessage, and opens a screen chosen from the id and the app state.
 * BaseThread's isServiceRun and Globe.beginY decide whether to go through NewInitScreen or open
 * the target screen directly. The warning service is started whenever Globe.beginY is 0, and every
 * path ends with finish.
 */
package com.android.dazhihui.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.PublicMessWarnActivity;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.obravan.dazhihui.R;

public class StartMinuteActivity extends Activity {
	
	private int mNotificationId;

	public void changeTo(Class<?> intentClass) {
		changeWindow(this, intentClass, null);
	}

	public void changeTo(Class<?> intentClass, Bundle bundle) {
		changeWindow(this, intentClass, bundle);
	}

	/**
	 * Both branches set the class and start the activity; they differ only in whether extras are
	 * attached.
	 */
	public void changeWindow(Activity activity, Class<?> intentClass,
			Bundle bundle) {
		Intent intent = new Intent();
		if (bundle == null) {
			intent.setClass(activity, intentClass);
			activity.startActivity(intent);
		} else {
			intent.putExtras(bundle);
			intent.setClass(activity, intentClass);
			activity.startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);  

		beginJavelin();
	}
	

	private void beginJavelin(){
		NotificationMessage notiMess = null;		
		notiMess = NotificationMessage.getInstance(this.getApplication());
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		// This runs before the bundle is checked, so it happens even when the intent carries no
		// extras.
		if(Globe.beginY == 0)
		{	
			WarningService.startService(this.getApplication());
		}
		if (bundle != null) 
		{
			// getInt returns 0 when the key is absent. No branch handles 0, so the activity simply
			// finishes.
			mNotificationId = bundle.getInt("notificationId");
			String code = bundle.getString("code");
			String name = bundle.getString("name");

			Functions.Log(">>> Notification: " + name + "|" + code);
			if (mNotificationId == 1) 
			{
				notiMess.cancleNotification();
				// If copyData fails, no screen is opened.
				if (!notiMess.copyData()) {
					finish();
					return;
				}
				// Id 1 goes straight to MinuteScreen when the service is not running, or when it
				// is running and beginY is nonzero. Otherwise it routes through NewInitScreen with
				// notification flags.
				if (BaseThread.getInstance().isServiceRun() == false) {

					Bundle b = new Bundle();
					b.putString("code", code);
					b.putString("name", name);
					b.putBoolean("isWarn", true);
					
					changeTo(MinuteScreen.class, b);
				} else {
					if (Globe.beginY != 0) {
						Bundle b = new Bundle();
						b.putString("code", code);
						b.putString("name", name);
						b.putBoolean("isWarn", true);
						
						changeTo(MinuteScreen.class, b);
						b.putBoolean("isFromNotification", true);
					} else {
						Bundle b = new Bundle();
						b.putBoolean("isNotification", true);
						b.putString("code", code);
						b.putString("name", name);
						b.putBoolean("isMineNotification", true);
						changeTo(NewInitScreen.class, b);
					}
				}
				
			}else if(mNotificationId == 3){//点击我的资讯通知栏消息
				notiMess.cancleMineNotification();
				String mineName = name;
				
				// The first two characters of code become one path segment and the rest the next
				// segment; code "AB1234" gives .../stock/AB/1234/index_gaoduan.html.
				String url  = "http://mnews.example/wap/news/stock/" ;
				
				try {
					// A null code or a one-character code throws here; the catch logs it and
					// finishes the activity without navigating.
					String type = (String) code.subSequence(0,2);
					String cu = (String) code.subSequence(2, code.length());
					 url += type+"/"+cu+"/index_gaoduan.html";
				} catch (Exception e) {
					e.printStackTrace();
					Functions.Log("StartMinuteActivity", "Failed to jump because of invalid stock code format");
					finish();
					return;
				 }
				
				// If the service is running and beginY is at most 0, the news page opens via
				// NewInitScreen. Otherwise MessageCenterScreen opens with type 1, and the built
				// URL is not passed to it.
				if(BaseThread.getInstance().isServiceRun() && Globe.beginY <= 0){
					Bundle b = new Bundle();
					b.putBoolean("isMineNotification", true);
					b.putString("names", mineName);
					b.putString("MineUrl", url);
					changeTo(NewInitScreen.class, b);
				}else{
					Bundle b = new Bundle();
					b.putInt("type", 1);
					changeTo(MessageCenterScreen.class, b);
				}
			} else if (mNotificationId == 4) {//广告等页面跳转消息
				notiMess.cancleUrlNotification();
				// For id 4 the URL comes from NotificationMessage, not from the intent extras.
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
				// The unread count is reset before navigating, and MessageCenterScreen gets type 0
				// on this path.
				Globe.sUnReadMineStockNum=0;
				if(BaseThread.getInstance().isServiceRun() && Globe.beginY <= 0){
					Bundle b = new Bundle();
					b.putBoolean("isMineStockNotification", true);
					changeTo(NewInitScreen.class, b);
				}else{
					Bundle b = new Bundle();
					b.putInt("type", 0);
					changeTo(MessageCenterScreen.class, b);
				}
			}else if(mNotificationId == 2){//点击公众号消息通知栏跳转
				notiMess.canclePublicNotification();
				// Id 2 checks only beginY, not isServiceRun.
				if(Globe.beginY>0){
					Bundle b = new Bundle();
					b.putInt("type", 0);
					b.putInt("notificationId", 2);
					changeTo(PublicMessWarnActivity.class, b);
				}else{
					Bundle b = new Bundle();
					b.putBoolean("isPublicMessage", true);
					changeTo(NewInitScreen.class, b);
				}
			}
		}
		finish();
	}
}
