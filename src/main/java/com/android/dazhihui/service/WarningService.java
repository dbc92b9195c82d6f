/*
 * Runs as a background Android service that, on its first creation, restores saved identity values
 * and last-seen warning ids from RmsAdapter into Globe, picks a proxy mode and a server address,
 * and may send an initial 1000 request. Each send method builds an inner StructRequest with the
 * same Globe identity fields, wraps it through UserActionDataFormat inside a 3001 StructRequest,
 * and hands it to the network object held by BaseThread. httpCompleted parses the replies, updates
 * Globe and RmsAdapter, and posts notifications. When the service is destroyed, it schedules an
 * alarm broadcast for one minute later.
 */
package com.android.dazhihui.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.NetConstants;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.WarningItem;
import com.android.dazhihui.receiver.StartWarningServiceAlarmReciver;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.NotificationMessage;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.Util;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WarningService extends Service{
	private static String sTAG="WarningService";
	private static String START_SERVICE="com.android.dazhihui.service.WarningService.startService";
	private static String STOP_SERVICE="com.android.dazhihui.service.WarningService.stopService";
	/**
	 * netInit compares the system default proxy with this host (through compareProxy) to choose
	 * sGprsChoice 2; STR_PROXY_CTWAP below selects 3.
	 */
	private static final String STR_PROXY_CMWAP = "10.0.0.172";
	private static final String STR_PROXY_CTWAP = "10.0.0.200";
	/**
	 * compareProxy rejects a dotted segment longer than this many characters, so any address with
	 * such a segment never matches.
	 */
	private static final int IP_MAX_LENGTH = 3;
	private String netTypeName = "";
	private String apn = "";
	private TelephonyManager tm;
	private String phoneNumber_TM;
	/**
	 * Shared static storage handle; throughout this class each get or put is followed by
	 * rms.close().
	 */
	public static RmsAdapter rms;
	public static int delayMillis = 10*1000;  //单位毫秒，即10秒钟
	/**
	 * openAlerm adds this to the current time, so the restart broadcast fires 60,000 ms after the
	 * service is destroyed.
	 */
	private static final  long mTime = 1*60*1000;  //开启防护程序时间，1分钟
	public static boolean isActivity = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only through startService intents.
		return null;
	}

	@Override
	public void onCreate() {
		// Full initialisation runs only while BaseThread is not running; a later creation only
		// registers this instance as the current service.
		if(!BaseThread.getInstance().isRunning){
			BaseThread.getInstance().setCurrentService(this);
			BaseThread.getInstance().startHandler();
			PackageManager pManager=getPackageManager();
			try {
				PackageInfo pInfo=pManager.getPackageInfo(getPackageName(), 0);
				Globe.version=pInfo.versionName;
				ApplicationInfo appInfo=pManager.getApplicationInfo(getPackageName(), 0);
				// Globe.debug follows the debuggable flag of the installed package, not a build
				// constant.
				if((appInfo.flags&ApplicationInfo.FLAG_DEBUGGABLE)!=0){
					Globe.debug=true;
				}

			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}
			rms=RmsAdapter.get();
			// SERIP holds the server address that httpCompleted stored after an earlier 1000
			// reply.
			Network.sSerHangIP = rms.getString("SERIP");
			rms.close();
			int sdi=rms.getInt("CONNCET_SUCCESS");
			rms.close();
			tm=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number may return null, so it is replaced with "".
			phoneNumber_TM=tm.getLine1Number();
			if (phoneNumber_TM==null){
				phoneNumber_TM="";
			}

			new Storage(WarningService.this.getApplication()).close();
			// readRMS must run before sendInit, which tests Globe.systemId and Globe.deviceId.
			// netInit sets the proxy fields before any request is sent.
			readRMS();
			netInit();
			// When the flag is not 1 and a saved address exists, that address is reused. Otherwise
			// a random address from NetConstants.HTTP_SERVER is used and sendInit asks for a fresh
			// server list. In both branches, element 1 from getAdsPort is parsed as the port, and
			// a non-numeric port throws out of onCreate.
			if (sdi!=1&&(Network.sSerHangIP!=null)){
				String[] tmp = Functions.getAdsPort(Network.sSerHangIP);
			    Network.sSerHangIP2=tmp[0];
			    Network.sSerHangPort=Integer.parseInt(tmp[1]);
			}
			else{
				Network.sSerHangIP=getServerIp();
				String[] tmp = Functions.getAdsPort(Network.sSerHangIP);
			    Network.sSerHangIP2=tmp[0];
			    Network.sSerHangPort=Integer.parseInt(tmp[1]);
			    sendInit();
			}
		}else{
			BaseThread.getInstance().setCurrentService(this);
		}
	}

	/** the function is to run when the service be opened */
	private void  readRMS() {
		Globe.systemId=rms.getString("SYSTEM_ID");
		rms.close();
		Globe.deviceId=rms.getString("DEVICE_ID");
		rms.close();
		Globe.phoneNumber=rms.getString("PHONE_NUMBER");
		rms.close();
		if (Globe.phoneNumber==null)
			Globe.phoneNumber="";
		Globe.userId=rms.getString("USER_ID");
		rms.close();
		if (Globe.userId==null)
			Globe.userId="";
		Globe.userName=rms.getString("USER_NAME");
		rms.close();
		if (Globe.userName==null)
			Globe.userName="";
		Globe.userPassWord=rms.getString("USER_PASSWORD");
		rms.close();
		if (Globe.userPassWord==null)
			Globe.userPassWord="";
		Globe.userMD5Pwd = rms.getString("USER_MD5_PWD");
		rms.close();
		if (Globe.userMD5Pwd==null)
			Globe.userMD5Pwd="";
		Globe.userRsaPwd = rms.getByteArray("USER_RSA_PWD");
		rms.close();
		if (Globe.userRsaPwd==null)
			Globe.userRsaPwd=Globe.nullString.getBytes();
		Globe.userRanId = rms.getString("USER_RANID");
		rms.close();
		if (Globe.userRanId==null)
			Globe.userRanId="";
		Globe.sMessWarnId=rms.getInt("LastWarnId");
		rms.close();
		Globe.sMineStockWarnId=rms.getInt("LastMineStockWarnId");
		rms.close();
		Globe.sPublicWarnId=rms.getInt("LastPublicWarnId");
		rms.close();
	}

	@Override
	public void onDestroy() {
		// The alarm is set before super.onDestroy() on every destroy, including one caused by
		// stopService, so the receiver gets a broadcast one minute later.
		openAlerm();
		super.onDestroy();
	}

	//开启防护程序
	private void openAlerm() {
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent=new Intent(WarningService.this, StartWarningServiceAlarmReciver.class);
		// Request code 0 and flags 0 give the same PendingIntent on every call, so a new set()
		// replaces a pending alarm instead of adding a second one.
		PendingIntent alarmIntent=PendingIntent.getBroadcast(WarningService.this, 0, intent, 0);
		 // RTC_WAKEUP fires even while the device sleeps. For example, if the current time is T,
		 // the broadcast goes out at T + 60000.
		 alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+mTime, alarmIntent);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent or an intent without an action skips both checks and falls through to the
		// final return.
		if (intent != null && intent.getAction() != null){
			if (intent.getAction().equals(STOP_SERVICE)) {
				stopSelf();
				Functions.Log(">>>"+sTAG + " stopped");
				// START_NOT_STICKY keeps the system from recreating the service after an explicit
				// stop.
				return START_NOT_STICKY;
			} else if (intent.getAction().equals(START_SERVICE)) {
				Functions.Log(">>>"+sTAG + " started");
			}
		}
		// START_STICKY is passed in the flags argument, so the value returned is whatever
		// Service.onStartCommand returns.
		return super.onStartCommand(intent,START_STICKY, startId);
	}
	/**
	 * Returns "" when Util.getRandomIdWithPrefix throws IllegalArgumentException for the
	 * company-id prefix.
	 */
	public static String randomString(){
		String rString="";
		try {
			rString=Util.getRandomIdWithPrefix(""+Globe.sCompanyId);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return rString;
	}

	public static void startService(Context context){
		Intent intent=new Intent();
		intent.setClass(context, WarningService.class);
		intent.setAction(START_SERVICE);
		context.startService(intent);
	}

	/**
	 * Stopping also goes through startService. If the service is not running, it is created first
	 * (onCreate runs), and then onStartCommand sees STOP_SERVICE and calls stopSelf.
	 */
	public static void stopService(Context context){
		Intent intent=new Intent();
		intent.setClass(context, WarningService.class);
		intent.setAction(STOP_SERVICE);
		context.startService(intent);
	}

	/**
	 * Writes version, systemId, platform and the VIP byte into a 1000 request. When no systemId is
	 * stored, the company id is resolved first (saved COMPANY_ID, else assets). A new systemId is
	 * then generated, deviceId is filled if it is empty, and both are persisted before they are
	 * written.
	 */
	public void sendInit(){
		StructRequest request=new StructRequest(1000);
		request.writeString(Globe.version);
		if (Globe.systemId==null||Globe.systemId.length()==0){
			if (Globe.sCompanyId==0) {
				// getInt is called a second time inside the branch to take the value, with a close
				// after it.
				if (rms != null && rms.getInt("COMPANY_ID")!=0) {
					Globe.sCompanyId = rms.getInt("COMPANY_ID");
					rms.close();
				} else {
					getFromAssets();
				}
			}
			Globe.systemId=BootstrapManager.randomString(tm);
			if (TextUtils.isEmpty(Globe.deviceId)) {
				Globe.deviceId = BootstrapManager.getDeviceId(this);
			}
			rms.put("SYSTEM_ID", Globe.systemId);
			rms.put("DEVICE_ID",Globe.deviceId);
			rms.close();
		}
		Functions.Log("=====s: "+Globe.systemId);
		request.writeString(Globe.systemId);
		request.writeString(Globe.platform);
		request.writeByte(Globe.isVIP);
		Request request2=new Request(request,100);
		sendWarningRequest(request2);
	}

	public String getServerIp() {
		Functions.Log("search new ip");
		Random random = new Random();
		// nextInt() may be negative, so the remainder lies between -(length-1) and length-1, and
		// Math.abs maps it into range. For example, -7 % 3 is -1, which gives index 1.
		int idx = Math.abs(random.nextInt() % NetConstants.HTTP_SERVER.length);
		return NetConstants.HTTP_SERVER[idx];
	}

	/**
	 * One Response may carry a 1000 payload (server list and app settings), a 3001 payload
	 * (warning data), or both. Each is read independently.
	 */
	public void httpCompleted(Response response){
		byte[]data=response.getData(1000);
		if (data!=null) {
			StructResponse response2=new StructResponse(data);
			String[] serverIP=response2.readStrings();
			// Fields are read in wire order even when they are not used, so that later reads stay
			// aligned.
			String[] serverPorts=response2.readStrings();
			String strText=response2.readString();
			Globe.bulletinWords=Functions.formatSpecString(strText);
			Functions.Log("公告信息 = "+strText);
			String strVersions=response2.readString();
			strVersions.trim();
			Functions.Log("新版本号 = "+strVersions);
			String strDownUrl=response2.readString();
			Globe.updateUrl=strDownUrl.trim();
			Functions.Log("下载地址 = "+strDownUrl);
			// Two bytes are read, then a third byte overwrites maxRight. If reading it throws,
			// minute-level warnings default to shown; 0 also means shown, and any other value
			// hides them.
			int maxRight=response2.readByte();
			int defatultRight=response2.readByte();
			try {
				maxRight=response2.readByte();
				if (maxRight==0) {
					Globe.isShownWarnInMin = true;
				} else {
					Globe.isShownWarnInMin = false;
				}
			} catch (Exception e) {
				Globe.isShownWarnInMin = true;
			}

			// The first server address becomes the active address and is persisted as SERIP, which
			// onCreate reuses on the next start. Storage errors are ignored.
			String sdtmip=serverIP[0];
			String[] tmp = Functions.getAdsPort(sdtmip);
			String ip2=tmp[0];
			int port2=Integer.parseInt(tmp[1]);
			Network.sSerHangIP=sdtmip;
			Network.sSerHangIP2=ip2;
			Network.sSerHangPort=port2;
			try {
				rms.put("SERIP",sdtmip);
				rms.close();
				rms.put("SYSTEM_ID",Globe.systemId);
				rms.close();
			} catch (Exception e) {}
		}

		byte[] wdata=response.getData(3001);
		if (wdata!=null&&wdata.length>0) {
			// sWarnGetTime records the last warning data received; sendWarningRequest compares its
			// send time against it.
			Globe.sWarnGetTime=System.currentTimeMillis();
			NotificationMessage message = NotificationMessage.getInstance(getApplication());
			StructResponse response2=new StructResponse(wdata);
			// The first byte selects the layout: 2 is a run of sub-responses, 3 is a run of pushed
			// messages, and 1 or any other value reads nothing more.
			int cmdType = response2.readByte();
			Functions.Log("=======COMM_WARNING  flag=" + cmdType);
			if (cmdType==1) {
			} else if (cmdType==2){
				//多复合响应
				boolean subMult = true;
				// Each entry starts with a header of short type, short, short length and an int.
				// The int goes to sWarnSubExtend, which UserActionDataFormat adds to the next
				// request. A type that the switch does not handle ends the loop after its header
				// has been read.
				do {
					int cmd = response2.readShort();
					int c = response2.readShort();
					int lengths = response2.readShort();
					int mRespId = response2.readInt();
					Globe.sWarnSubExtend=mRespId;

					switch (cmd) {
						case 309:
							// 309 clears sWarnSubExtend, so the next request carries 0.
							Globe.sWarnSubExtend=0;
							int b1 = response2.readByte();
							break;

						case 307:
							int b0 = response2.readByte();
							// Status 0 means a short count and that many items follow, each read
							// field by field in wire order. A negative count returns from
							// httpCompleted immediately, so nothing is persisted.
							if (b0 == 0) {
								int warnCount = response2.readShort();
								if (warnCount < 0) {
									return;
								}
								for (int i = 0; i < warnCount; i++) {
									WarningItem wItem = new WarningItem();

									wItem.setmWarningId(response2.readInt());
									wItem.setmWarningCode(response2.readString());
									wItem.setmWarningName(response2.readString());
									wItem.setmOverPrice(response2.readFloat());
									wItem.setmBelowPrice(response2.readFloat());

									wItem.setmDayIncrease(response2.readFloat());
									wItem.setmDayIncreaseNum(response2.readByte());
									wItem.setmDayFall(response2.readFloat());
									wItem.setmDayFallNum(response2.readByte());
									wItem.setmDayHandOver(response2.readFloat());
									wItem.setmDayHandOverNum(response2.readByte());
									wItem.setmDayLandMine(response2.readByte());
									// Only valid items are kept. They are appended to the list
									// that sendHeart or sendSetWarningHeart created just before
									// requesting 307.
									if (wItem.isWarningValid()) {
										Globe.sWarningSets.add(wItem);
									}
								}
							}
							break;
						case 317:
							parse317Packege(response2);
							break;
						case 500:
							int type=response2.readByte();
							// Type 0 carries no further data; type 1 carries an error code and a
							// message, which are only printed.
							if(type==0){

							}else if(type==1){
								int errcode=response2.readInt();
								String errmsg=response2.readString();
								System.out.println("error code:   "+errcode +"     message:    "+errmsg);
							}
							break;
						case 512:
							parse512Packege(response2);
							break;
						default:
							subMult = false;
							break;
					}
				} while (subMult);
			}else if(cmdType==3){
				boolean subMult = true;
				do {
					// Pushed messages use the same header layout as the cmdType 2 entries, and the
					// trailing int also goes to sWarnSubExtend.
					int retType=response2.readShort();
					int retVesion=response2.readShort();
					int retFlag=response2.readShort();
					int extend=response2.readInt();
					Globe.sWarnSubExtend=extend;

					switch(retType){
						case 304:
							// sMessWarnId is the last stock warning received; sendWarningHeart and
							// sendHeart send it back in their 305 requests. The notification text
							// is "name（code）" followed by a newline and the message.
							Globe.sMessWarnId=response2.readInt();
							String strCode=response2.readString();
							String strName=response2.readString();
							String strMess=strName+"（"+strCode+"）\n"+response2.readString();
							Functions.Log("======预警信息"+strMess);
							message.sendNotification(strName, strCode, strMess);
							Functions.statisticsUserAction(strCode, 1080);
							break;
						case 310:
							Globe.sPublicWarnId=response2.readInt();
							// A flag byte of 1 selects the notification that is also tied to the
							// code.
							int b = response2.readByte();
							strCode=response2.readString();
							String strInfor = response2.readString();
							if(b==1){
								message.sendNotification(strInfor, strCode);
							}else{
								message.sendNotification(strInfor);
							}
							Functions.statisticsUserAction("", 1080);
							break;
						case 311:
							// 311 is either a stock message with a code, which posts a
							// notification carrying strInfoNum, or a message without a code. In
							// that case strInfoNum is parsed as the unread count and a
							// notification is posted only when sMineStockInfoFlag is 1. The flag
							// is loaded lazily from MINE_MSG_FLAG while it is 0, and a count that
							// does not parse keeps its old value.
							Globe.sMineStockWarnId=response2.readInt();
							strCode=response2.readString();
							strName=response2.readString();
							String strInfoNum=response2.readString();
							DiskFunctions.Log("WarningService-type:"+retType+"mineStockWarnId:"+Globe.sMineStockWarnId+"code:"+strCode+
									"name:"+strName+"url:"+strInfoNum+"mineStockInfoFlag(memory):"+Globe.sMineStockInfoFlag+
									"mineStockInfoFlag(dish):"+rms.getInt("MINE_MSG_FLAG"));
							if (strCode != null && strCode.trim().length() != 0){
								strMess=strName+"（"+strCode+"）\n"+response2.readString();
								Functions.Log("======预警信息"+strMess);
								message.sendNotification(strName, strCode, strMess, strInfoNum);
							}else {
								if (Globe.sMineStockInfoFlag == 0){
									Globe.sMineStockInfoFlag = RmsAdapter.get().getInt("MINE_MSG_FLAG");
								}
								if (Globe.sMineStockInfoFlag == 1){
									try{
										Globe.sUnReadMineStockNum = Integer.parseInt(strInfoNum.trim());
									}catch(Exception e){}
									message.sendMineStockNotification(response2.readString());
								}
							}

							Functions.statisticsUserAction(strCode, 1080);
							break;
						case 512:
							parse512Packege(response2);
							break;
						default:
							subMult = false;
							break;
					}
				}while(subMult);
				// The three last-seen ids are persisted so that readRMS restores them next time.
				// Clearing sWarningSets makes the next sendHeart request the 307 list again
				// instead of sending 305.
				rms.put("LastWarnId",Globe.sMessWarnId);
				rms.put("LastPublicWarnId",Globe.sPublicWarnId);
				rms.put("LastMineStockWarnId",Globe.sMineStockWarnId);
				rms.close();
				Globe.sWarningSets = null;
			}
		}
	}

	public void update() {}

	/**
	 * Status 0 carries a JSON string. optString and optInt yield "" and 0 for missing keys, so an
	 * absent MsgType posts nothing. Only MsgType 3 posts a lottery notification with msg and the
	 * Param object. Malformed JSON is printed and ignored. Status 1 carries an error code and a
	 * message.
	 */
	private void parse512Packege(StructResponse response) {
		NotificationMessage message = NotificationMessage.getInstance(getApplication());
		int respType = response.readByte();
		if(respType==0){ //成功
			String strData=response.readString();
			 try {
				JSONObject jsonObject = new JSONObject(strData);
				String msg = jsonObject.optString("msg");
				int msgType = jsonObject.optInt("MsgType");
				String msgSubType = jsonObject.optString("MsgSubType");
				JSONObject param = jsonObject.optJSONObject("Param");
				switch(msgType){
				case 3:
					message.sendLotteryPushNotification(msg,param);
					break;
				case 4:
					
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}else if(respType==1){
			int errcode=response.readInt();
			String errmsg=response.readString();
			System.out.println("error code:   "+errcode +"     message:    "+errmsg);
		}

	}

	/**
	 * Status 0 carries a short count of entries, each starting with a type byte. Type 1 is a stock
	 * message and type 2 a public message. Unlike case 311 in httpCompleted, type 1 here does not
	 * check sMineStockInfoFlag. An entry of any other type reads nothing beyond its type byte.
	 */
	private void parse317Packege(StructResponse response) {
		NotificationMessage message = NotificationMessage.getInstance(getApplication());
		int respType = response.readByte();
		int lengths;
		Functions.Log("===="+respType);
		if(respType==0){
			lengths = response.readShort();
			for(int i=0;i<lengths;i++){
				String strMess = "";
				String strCode = "";
				String strName = "";
				String urlString = "";
				int messType=response.readByte();
				switch(messType){
					case 1:
						int warnType = response.readByte();
						Globe.sMineStockWarnId = response.readInt();
						strCode = response.readString();
						strName = response.readString();
						urlString = response.readString();
						RmsAdapter rmsWarnService = RmsAdapter.get();
						DiskFunctions.Log("WarningService-317->messType:"+messType+" sMineStockWarnId:"+Globe.sMineStockWarnId+"code:"+strCode+
								"name:"+strName+"url:"+urlString+"mineStockInfoFlag(memory):"+Globe.sMineStockInfoFlag+
								"mineStockInfoFlag(dish):"+rmsWarnService.getInt("MINE_MSG_FLAG"));
						// With a code, one more string is read and shown with urlString. Without a
						// code, urlString holds the unread count (an unparsable value keeps the
						// old count) and the next string is the notification text.
						if (strCode != null && strCode.trim().length() != 0) {
							strMess = strName+"（"+strCode+"）\n"+response.readString();
							Functions.Log("======预警信息"+strMess);
							message.sendNotification(strName, strCode, strMess, urlString);
						} else {
								try {
									Globe.sUnReadMineStockNum = Integer.parseInt(urlString.trim());
								} catch (Exception e) {
								}
								message.sendMineStockNotification(response.readString());
						}
						break;
					case 2:
						int messSubType=response.readByte();
						Globe.sPublicWarnId = response.readInt();
						strCode = response.readString();
						strName = response.readString();
						urlString = response.readString();
						strMess = response.readString();
						rmsWarnService = RmsAdapter.get();
						DiskFunctions.Log("WarningService-317->messType:"+messType+" messSubType:"+messSubType+"sPublicWarnId:"+Globe.sPublicWarnId+"code:"+strCode+
								"name:"+strName+"url:"+urlString+"mess:"+strMess+"mineStockInfoFlag(memory):"+Globe.sMineStockInfoFlag+
								"mineStockInfoFlag(dish):"+rmsWarnService.getInt("MINE_MSG_FLAG"));

						// Subtype 1 passes urlString together with the message.
						if(messSubType==1){
							message.sendNotification(strMess, urlString);
						}else{
							message.sendNotification(strMess);
						}

						break;
				}
				// Statistics run for every entry, with strCode still "" for an entry of an
				// unhandled type.
				Functions.statisticsUserAction(strCode, 1080);
			}
			// The updated ids are saved only after all entries are read; status 1 just consumes
			// the error fields.
			rms.put("LastPublicWarnId",Globe.sPublicWarnId);
			rms.put("LastMineStockWarnId",Globe.sMineStockWarnId);
			rms.close();
		}else if(respType==1){
			int errorCount = response.readInt();
			String strInfos = response.readString();
		}
	}
	
	/**
	 * Every request builder below writes the same prefix: two Globe.nullString values, the phone
	 * number only when it has at least 11 characters (for example, a 7-character number is sent as
	 * ""), userId, deviceId, the byte 3, and version. This method adds sMessPublicId under inner
	 * type 102 and outer byte 2.
	 */
	public void sendPublicHeart() {
		StructRequest request1 = new StructRequest(3001);
		request1.writeByte(2);
		StructRequest request = new StructRequest(102);

		request.writeString(Globe.nullString);
		request.writeString(Globe.nullString);
		String phoneNumber = Globe.phoneNumber;
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			request.writeString(Globe.phoneNumber);
		} else {
			request.writeString("");
		}
		request.writeString(Globe.userId);
		request.writeString(Globe.deviceId);
		request.writeByte(3);
		request.writeString(Globe.version);
		request.writeInt(Globe.sMessPublicId);
		UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
		request1.writeByteArray(format.getContent());

		Request request2 = new Request(request1);
		sendWarningRequest(request2);
	}
	
	public void sendWarningHeart(){
		Functions.Log("==========sendWarningHeart");
		StructRequest request1 = new StructRequest(3001);
		// The outer byte is 0 here and 2 in the other builders.
		request1.writeByte(0);
		StructRequest request = new StructRequest(305);
		
		request.writeString(Globe.nullString);
		request.writeString(Globe.nullString);
		String phoneNumber = Globe.phoneNumber;
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			request.writeString(Globe.phoneNumber);
		} else {
			request.writeString("");
		}
		request.writeString(Globe.userId);
		request.writeString(Globe.deviceId);
		request.writeByte(3);
		request.writeString(Globe.version);
		request.writeInt(Globe.sMessWarnId);
		UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
		request1.writeByteArray(format.getContent());

		Request request2 = new Request(request1);
		// The 305 heartbeat is sent without asking for an acknowledgement.
		request2.setAckNeeded(false);
		sendWarningRequest(request2);
	}
	
	/**
	 * Sent over the HTTP path. This builder calls length() on Globe.phoneNumber without a null
	 * check and relies on readRMS having set it; any exception drops the request silently.
	 */
	public void sendHttpHeart(){
		try {
			StructRequest request1 = new StructRequest(3001);
			request1.writeByte(2);
			StructRequest request = new StructRequest(317);
			
			request.writeString(Globe.nullString);
			request.writeString(Globe.nullString);
			String phoneNumber = Globe.phoneNumber;
			if (phoneNumber.length() < 11) {
				request.writeString("");
			} else {
				request.writeString(Globe.phoneNumber);
			}
			request.writeString(Globe.userId);
			request.writeString(Globe.deviceId);
			request.writeByte(3);
			request.writeString(Globe.version);

			//条目数，每条为类型(byte)+id(int)+版本(byte)
			if (Globe.sMineStockInfoFlag == 1) {
				request.writeShort(2);
				request.writeByte(1);
				request.writeInt(Globe.sMineStockWarnId);
				request.writeByte(0);

				request.writeByte(2);
				request.writeInt(Globe.sPublicWarnId);
				request.writeByte(0);
			} else if (Globe.sMineStockInfoFlag == 2) {
				request.writeShort(1);
				request.writeByte(2);
				request.writeInt(Globe.sPublicWarnId);
				request.writeByte(0);
			}

			UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
			request1.writeByteArray(format.getContent());

			Request request2 = new Request(request1);
			sendHttpWarningRequest(request2);
		} catch (Exception e) {
		}
	}
	
	public void sendSetWarningHeart(){
		StructRequest request1 = new StructRequest(3001);
		StructRequest request = new StructRequest(307);
		// A fresh empty list is installed before requesting 307, so the 307 reply in httpCompleted
		// appends to it.
		Globe.sWarningSets = new ArrayList<WarningItem>();

		request1.writeByte(2);
		request.writeString(Globe.nullString);
		request.writeString(Globe.nullString);
		String phoneNumber = Globe.phoneNumber;
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			request.writeString(Globe.phoneNumber);
		} else {
			request.writeString("");
		}
		request.writeString(Globe.userId);
		request.writeString(Globe.deviceId);
		request.writeByte(3);
		request.writeString(Globe.version);
		UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
		request1.writeByteArray(format.getContent());
		Request request2 = new Request(request1);
		sendWarningRequest(request2);
	}
	
	/**
	 * Chooses by whether sWarningSets is null. With no list (never fetched, or cleared after
	 * pushes were handled) it asks for the 307 list, which creates it. Otherwise it sends a 305
	 * heartbeat with sMessWarnId and no acknowledgement. Exceptions while building are swallowed.
	 */
	public void sendHeart(){
		try {
		Functions.Log("==========service sendWarningHeart");
		StructRequest request1 = new StructRequest(3001);
		StructRequest request;
		
		int requestId;
		if (Globe.sWarningSets==null) {
			request1.writeByte(2);
			request = new StructRequest(307);
			Globe.sWarningSets = new ArrayList<WarningItem>();
			requestId=307;
		}else{
			request1.writeByte(0);
			request = new StructRequest(305);
			requestId=305;
		}
			
		request.writeString(Globe.nullString);
		request.writeString(Globe.nullString);
		String phoneNumber = Globe.phoneNumber;
		if (phoneNumber.length() < 11) {
			request.writeString("");
		} else {
			request.writeString(Globe.phoneNumber);
		}
		request.writeString(Globe.userId);
		request.writeString(Globe.deviceId);
		request.writeByte(3);
		request.writeString(Globe.version);
		
	
		if (requestId==305){
			request.writeInt(Globe.sMessWarnId);
		}
		UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
		request1.writeByteArray(format.getContent());
		Request request2 = new Request(request1);
		if (requestId==305) {
			request2.setAckNeeded(false);
		}
		sendWarningRequest(request2);
		} catch (Exception e) {
		}
	}

	/**
	 * Goes through the network object's HTTP warning path instead of sendWarningRequest, so it
	 * neither records sWarnSendTime nor triggers the clean-up check.
	 */
	public void sendHttpWarningRequest(Request request) {
		Functions.Log("==========service sendHttpWarningRequest");
		BaseThread.getInstance().getNetWork().sendHttpWarnRequest(request);
	}

	public void sendWarningRequest(Request request) {
		Globe.sWarnSendTime=System.currentTimeMillis();
		// If no warning data has arrived for more than twice the heartbeat plus 15 seconds,
		// marketCleanUp runs before sending. For example, with sWarnHeartTime 30 the limit is 75
		// s, or 75,000 ms.
		if (Globe.sWarnSendTime-Globe.sWarnGetTime>(Globe.sWarnHeartTime*2+15)*1000) {
			Functions.Log("=====service clear warn Handler");
			BaseThread.getInstance().getNetWork().marketCleanUp();
		}
		BaseThread.getInstance().getNetWork().sendWarningRequest(request,false);
	}

	/**
	 * Inner type 101 with a short of 3 for all markets or 1 otherwise. The all-markets form goes
	 * through sendWarningRequest and the other through the HTTP path.
	 */
	public void sendSetPublicHeart(boolean isallMarket) {
		StructRequest request1 = new StructRequest(3001);
		StructRequest request = new StructRequest(101);
		
		request1.writeByte(2);
		request.writeString(Globe.nullString);
		request.writeString(Globe.nullString);
		String phoneNumber = Globe.phoneNumber;
		if (phoneNumber != null && phoneNumber.length() >= 11) {
			request.writeString(Globe.phoneNumber);
		} else {
			request.writeString("");
		}
		request.writeString(Globe.userId);
		request.writeString(Globe.deviceId);
		request.writeByte(3);
		request.writeString(Globe.version);
		if (isallMarket) {
			request.writeShort(3);
		} else {
			request.writeShort(1);
		}
		
		UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
		request1.writeByteArray(format.getContent());

		Request request2 = new Request(request1);
		if (isallMarket) {
			sendWarningRequest(request2);
		}else{
			sendHttpWarningRequest(request2);
		}
	}
	
	/**
	 * Inner type 512 with the fixed fields -1, 0 and 0 after the common prefix, sent over the HTTP
	 * path. The reply is parsed by parse512Packege from either response loop.
	 */
	public void send512PushRequest(){
		StructRequest request1 = new StructRequest(3001);
		request1.writeByte(2);
		StructRequest request = new StructRequest(512);
		request.writeString(Globe.nullString);
		request.writeString(Globe.nullString);
		String phoneNumber = Globe.phoneNumber;
		if (phoneNumber.length() < 11){
			request.writeString("");
		}else{
			request.writeString(Globe.phoneNumber);
		}
		request.writeString(Globe.userId);
		request.writeString(Globe.deviceId);
		request.writeByte(3);
		request.writeString(Globe.version);
		request.writeShort(-1);
		request.writeShort(0);
		request.writeByte(0);
		UserActionDataFormat format=new UserActionDataFormat(request,Globe.sWarnSubExtend);
		request1.writeByteArray(format.getContent());
		sendHttpWarningRequest(new Request(request1));
	}

	/**
	 * On wifi, sGprsChoice becomes 4 and the saved WIFI_PROXY and WIFI_PORT apply; a saved empty
	 * string clears them, while a missing (null) proxy is copied as is. Otherwise the system
	 * default proxy decides: none gives 1, STR_PROXY_CMWAP gives 2, STR_PROXY_CTWAP gives 3, and
	 * any other host gives 1 with the proxy cleared.
	 */
	public void netInit() {
		getAPN();
		Functions.Log("GprsGhoice"+Network.sGprsChoice);
		Functions.Log("NetworkInfo APN",apn);
		if (apn.equals("wifi")) {
			Network.sGprsChoice = 4;
			String sproxy=rms.getString("WIFI_PROXY");
			rms.close();
			int sport=rms.getInt("WIFI_PORT");
			rms.close();
			if (sproxy != null && sproxy.length() == 0) {
				Network.sProxy = null;
				Network.sPort = 0;
			}else{
				Network.sProxy=sproxy;
				Network.sPort=sport;
			}
		}
		Functions.Log("GprsGhoice+WIFI:" + Network.sGprsChoice);
		if (Network.sGprsChoice!=4) {
			Network.sProxy = Proxy.getDefaultHost();
			Network.sPort = Proxy.getDefaultPort();
			if (Network.sProxy == null) {
				Network.sGprsChoice = 1;
				Network.sPort = 0;
			} else {
				if (compareProxy(Network.sProxy, STR_PROXY_CMWAP)) {
					Network.sGprsChoice = 2;
				} else if (compareProxy(Network.sProxy, STR_PROXY_CTWAP)) {
					Network.sGprsChoice = 3;
				} else {
					Network.sGprsChoice = 1;
					Network.sProxy = null;
					Network.sPort = 0;
				}
			}
		}
			
		// The heartbeat interval is set to 30 on every call, whatever network was found.
		Globe.TIME_HEART = 30;

		
	}



	private boolean compareProxy(String targetstr, String comparestr) {
		boolean result = false;
	
		if (targetstr != null && comparestr != null ) {
			ArrayList<String> target_ipsec =Util.splitTrimString( targetstr, ".");
			ArrayList<String> compare_ipsec = Util.splitTrimString( comparestr, ".");
			
			if (target_ipsec.size() == compare_ipsec.size()) {
				for (int i = 0; i < target_ipsec.size(); i++) {
					if (target_ipsec.get(i).length() > IP_MAX_LENGTH
							|| compare_ipsec.get(i).length() > IP_MAX_LENGTH) {
						return false;
					}
					try {
						if (Integer.parseInt(target_ipsec.get(i)) == Integer
								.parseInt(compare_ipsec.get(i))) {
						} else {
							return false;
						}
					} catch (Exception e) {
						e.printStackTrace();
						return false;
					}
				}
				result = true;
			}
		}

		return result;
	}

	/**
	 * Sets and returns apn: "wifi" for a wifi connection, the NetworkInfo extra info for other
	 * types (or "" when it is null), and "" when there is no active network or any call throws.
	 * netTypeName is updated as a side effect.
	 */
	public String getAPN() {
		try {
			ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
			if (activeNetworkInfo != null) {
				netTypeName = activeNetworkInfo.getTypeName().toLowerCase();
				if (netTypeName.equals("wifi")) {
					apn = "wifi";
				} else {
					apn = activeNetworkInfo.getExtraInfo();
					if (apn == null) {
						apn = "";
					}
				}
			} else {
				apn = "";
			}
			return apn;
		} catch (Exception e) {
			apn = "";
			return apn;
		}
	}
	
	
	
	public void getFromAssets() {
		
		// Only a non-zero channel id is persisted as COMPANY_ID, and rms is created here when
		// sendInit calls this before onCreate has set it.
		Globe.sCompanyId = Util.getChannelIdFromAssets(this);
		if (Globe.sCompanyId != 0) {
			if (rms == null){
				rms = RmsAdapter.get();
			}
			rms.put("COMPANY_ID", Globe.sCompanyId);
			rms.close();
		}
	}

}
