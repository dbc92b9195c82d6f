/*
 * Handles broadcasts from the GeTui push SDK by switching on the integer "action" extra. The
 * payload action (10001) parses a JSON envelope whose "data" field is a MyMessage. A "LOG" message
 * starts a background sync. Other messages may be toasted, are stored through MessageDao, raise
 * the unread red-dot flags, and, when the push switches and the hour allow, can open a
 * strategy-trade dialog and a notification. The client-id action (10002) keeps the latest id in
 * the "getui" preferences. Errors in either branch are caught and logged, not thrown.
 */
package com.android.dazhihui.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.db.MessageDao;
import com.android.dazhihui.model.MyMessage;
import com.android.dazhihui.task.BackgroundTask;
import com.android.dazhihui.trade.strategy.StrategyInfo;
import com.android.dazhihui.util.DialogUtil;
import com.android.dazhihui.util.HashUtil;
import com.android.dazhihui.util.MessageNotifier;
import com.android.dazhihui.util.PrefsUtil;
import com.pribevik.app.analytics.core.StatisticsTracker;
import com.pribevik.supportlib.net.NetworkUtils;
import com.pribevik.supportlib.util.ErrorReporter;
import com.pribevik.supportlib.util.Logger;
import com.pribevik.supportlib.util.Tools;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;

/**
 * 个推Push接收Receiver
 * 
 */
public class GeTuiPushReceiver extends BroadcastReceiver {
	private NotificationManager notificationManager;
	private int syncCount = 0;
    /**
     * Filled by showStrategyReminder from the JSON in the message body, and replaced by each new
     * reminder.
     */
    private StrategyInfo strategyInfo;
	/**
	 * Points at the "getui" preferences file once a client id has been received.
	 */
	private SharedPreferences prefs;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		switch (bundle.getInt("action")) {
		case 10001: // 获取透传数据
			byte[] payload = bundle.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform's default charset.
				String msg = new String(payload);
				Logger.log("getui", "receiver payload : " + msg);
				// 处理透传消息
				try {
					JSONObject jsonMsg = JSONObject.parseObject(msg);
					String decrypt = jsonMsg.getString("data");
                    // A missing or null "isEncrypt" counts as false.
                    boolean isEncrypt = Boolean.TRUE.equals(jsonMsg.getBoolean("isEncrypt"));
                    MyMessage message = JSON.parseObject(decrypt, MyMessage.class);
					// 推送命令
					if("LOG".equalsIgnoreCase(message.getMsgType())) {
						runSyncTask(context);
					} else {
                        boolean isRead = false;
						// A toast appears only when the show type is "toast" (in any case) and the
						// app is in the foreground. The message then counts as read, so no
						// notification follows for it.
						if ("toast".equals(message.getShowType().toLowerCase())
								&& Tools.isAppInForeground(context)) {
							String text = message.getSummary();
							if (TextUtils.isEmpty(text)) {
								text = message.getBody();
							}
							// Example: a 60-character text becomes its first 50 characters plus
							// "...", which is 53 characters in all.
							if (text.length() > 50) {
								text = text.substring(0, 50) + "...";
							}
							Toast.makeText(context, text, Toast.LENGTH_SHORT)
									.show();
                            isRead = true;
						}
						if (TextUtils.isEmpty(message.getMsgId())) {
							// Without an id from the server, one is hashed from the raw data plus
							// the current time, so the same payload arriving in a later
							// millisecond gets a different id.
							message.setMsgId(HashUtil.digest(decrypt + System.currentTimeMillis()));
						}
						message.setIsEncrypt(isEncrypt);
                        message.setIsRead(isRead);
                        message.setIsStar(false);
                        // 保存到数据库
						boolean isSaved = MessageDao.save(context, message);
						// Everything below runs only when MessageDao.save reports success. The
						// red-dot flags are written both to preferences and to AppConfig's static
						// fields.
						if (isSaved) {
							// 有新推送消息，显示红点
							SharedPreferences pref = PrefsUtil.getPreferences(DzhApplication.getInstance());
							pref.edit().putBoolean("show_msg_red_dot", true).commit();
							AppConfig.showMsgRedDot = true;
							AppConfig.showMsgTabRedDot = true;
							String mType=	message.getShowType().toLowerCase();
							if("dialog".equals(mType)){// 记录最近一条弹窗消息
								pref.edit().putString("last_show_dialog_msg",message.getMsgId()).commit();
							}
                            boolean isPushOpen = pref.getBoolean("switch_open", true);
                            boolean isNightOpen = pref.getBoolean("switch_night", false);
                            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                            // The push switch defaults to on and the night switch to off. With the
                            // night switch on, alerts fire only from hour 7 through hour 21.
                            // Example: at hour 22 with the night switch on, the message is still
                            // saved and the red dot set, but no dialog or notification appears.
                            if (isPushOpen && (!isNightOpen || (hour <= 21 && hour >= 7))) {
                                // This must run before the notification check, because
                                // showStrategyReminder may change the show type to "silence",
                                // which stops the notification for a message that already got a
                                // dialog.
                                if (message.getMsgType().equals("AM") && (message.getMsgDetailType().equals("33") || message.getMsgDetailType().equals("34"))) {
                                    showStrategyReminder(message,context.getApplicationContext());
                                }
                                if (!isRead && !"silence".equals(message.getShowType().toLowerCase())) {
                                	// 静默消息不发通知
                                    MessageNotifier.getInstance(context).show(message);
                                }
                            }
						}
					}
				} catch (Exception e) {
					// Any exception while parsing or handling, for example a message with no show
					// type, is reported and dropped, and the remaining steps are skipped.
					ErrorReporter.getInstance().report(
							"getui push receiver exception: " + e.getMessage());
					e.printStackTrace();
				}
			}
			break;
		case 10002:
			// 获取ClientID(CID)
			String cid = bundle.getString("clientid");
			Logger.log("getui", "receive clientid: " + cid);
			try {
				if (!TextUtils.isEmpty(cid)) {
					prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
					// An empty stored id means no client id was received before.
					String oldCid = prefs.getString("getui_cid", "");
					
					if("".equals(oldCid)) {
						prefs.edit().putString("getui_cid", cid).commit();
						String deviceId = NetworkUtils.getDeviceId(context);
						if (!TextUtils.isEmpty(deviceId)) {
			            	// For the first id only, "0" is stored under "DEV_" plus the device id
			            	// with other characters stripped. Example: "ab-12:cd" gives
			            	// "DEV_ab12cd".
			            	PrefsUtil.putValue(context, "DEV_"+deviceId.replaceAll("[^a-z^A-Z^0-9]", ""), "0", null);
						}
					} else if(!cid.equals(oldCid)) {
						Logger.log("getui", "clientid changed from "+oldCid+" to "+cid);
						prefs.edit().putString("getui_cid", cid).commit();
						// A changed id also clears the stored "bind_alias" value.
						prefs.edit().remove("bind_alias").commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
    /**
     * Shows a strategy-trade dialog on the top window for detail type "33" (in effect) or "34"
     * (expired), built from the message body. The title is the text after the first "】", or from
     * the start if there is none, up to one character before "<a", or to the end if there is no
     * link. Example: "【X】abc <a" gives "abc". The strategy JSON is the URL-decoded text after
     * "data=", stopping one character before the next ">". Nothing happens when
     * DialogUtil.isShowing reports true, or when the body lacks a "data=" followed by a ">".
     */
    private void showStrategyReminder(MyMessage message, Context context) {
        // 策略交易提醒
        if (DialogUtil.isShowing(context)) return;

        String strategyText = "";
        String str = message.getBody();
        int start = str.indexOf("data=");
        int end = str.indexOf(">", start);
        int linkIndex = str.indexOf("<a");
        String title = str.substring(str.indexOf("】") + 1, linkIndex == -1 ? str.length() : linkIndex - 1);

        if (start != -1 && end != -1) {
            strategyText = str.substring(start + "data=".length(), end - 1);
            String jsonStr = "";
            try {
                // On the checked encoding error, jsonStr stays empty and no dialog is shown.
                jsonStr = URLDecoder.decode(strategyText, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!jsonStr.isEmpty()) {
                JSONObject json = JSON.parseObject(jsonStr);

                // The listeners below receive this receiver, whose strategyInfo field holds the
                // values just parsed.
                strategyInfo = new StrategyInfo();
                strategyInfo.setBranch(getJsonString(json, "STRATEGY_ID"));
                strategyInfo.setStopPrice(getJsonString(json, "TRADE_STOCK_NAME"));
                strategyInfo.setTargetPrice(getJsonString(json, "TRADE_STOCK_CODE"));
                strategyInfo.setValidDays(getJsonString(json, "TRDACCT"));
                strategyInfo.setCostPrice(getJsonString(json, "TIGGER_PRICE"));
                strategyInfo.setAmount(getJsonString(json, "ORDER_PRICE"));
                strategyInfo.setBuyPrice(getJsonString(json, "STTRADE_NO"));
                strategyInfo.setCommission(getJsonString(json, "ORDER_QTY"));
                strategyInfo.setNote(getJsonString(json, "STRATEGY_TYPE"));
                strategyInfo.setRemark(getJsonString(json, "BS_FLAG"));
                strategyInfo.setProfit(getJsonString(json, "CUACCT_CODE"));
                strategyInfo.setQuantity(getJsonString(json, "MARKET"));
                strategyInfo.setValidDays(getJsonString(json, "TRDACCT"));
                strategyInfo.setSellPrice(getJsonString(json, "CUST_CODE"));

                // The message is marked read in the database as soon as the JSON parses, even when
                // no window is open to show the dialog.
                MessageDao.setRead(context, message.getMsgId(), true);
                // The dialog goes on the last, topmost window in AppConfig.windowStack. With an
                // empty stack no dialog appears, the show type is left as it was, and the
                // notification can still be sent.
                if(AppConfig.windowStack.size()>0){
                    WindowsManager windowsManager=AppConfig.windowStack.elementAt(AppConfig.windowStack.size()-1);
                    if (message.getMsgDetailType().equals("33")) {
                        StatisticsTracker.onEvent(windowsManager,"250401");
                        new CommonDialog.AlertDialogBuilder(windowsManager).setTitle("策略交易生效提醒").setMessage(title)
                                .setPositiveButton("立即查看", new ViewClickListener(this,windowsManager))
                                .setNegativeButton("取消", new CancelClickListener(this,windowsManager))
                                .show();
                    }else if(message.getMsgDetailType().equals("34")){
                        new CommonDialog.AlertDialogBuilder(windowsManager).setTitle("策略交易失效提醒").setMessage(title)
                                .setPositiveButton("立即查看", new ViewExpiredClickListener(this,windowsManager))
                                .setNegativeButton("取消", new CancelExpiredClickListener(this))
                                .show();
                    }
                    // Only a message that got a dialog becomes silent, so the caller then skips
                    // its notification.
                    message.setShowType("silence");
                }

            }
        }

    }
    /**
     * Returns "" only when the lookup throws; otherwise it returns whatever getString yields for
     * the key.
     */
    private String getJsonString(JSONObject json, String key) {
        String ret = "";
        try {
            ret = json.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

	/**
	 * Counts each LOG command in syncCount and starts a BackgroundTask whose SyncCallback receives
	 * this receiver and the context.
	 */
	private void runSyncTask(Context context) {
		syncCount ++;
		BackgroundTask task = new BackgroundTask();
		task.init(context, new SyncCallback(this,context));
		task.start();
	}
}
