/*
 * Posts one system notification per pushed message; tapping it opens MessageCenterDetailActivity
 * with the message serialized as JSON under the "msg" extra. A single instance built from the
 * application context owns the NotificationManager and, on API 26 and later, creates the channel
 * every notification is posted to.
 */
package com.android.dazhihui.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.android.dazhihui.model.MyMessage;
import com.android.dazhihui.view.message.MessageCenterDetailActivity;
import com.alibaba.fastjson.JSON;
import com.obravan.dazhihui.R;

/**
 * 推送消息的系统通知，点开进入该消息的详情页（MessageCenterDetailFragment 读 msg）。通知号为消息编号（数字），消息详情页据此取消通知。
 */
public class MessageNotifier {
	private static final String CHANNEL = "push_messages";
	private static MessageNotifier sInstance;
	private final Context mContext;
	private final NotificationManager mManager;

	private MessageNotifier(Context context) {
		mContext = context;
		mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
		}
	}

	public static synchronized MessageNotifier getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MessageNotifier(context.getApplicationContext());
		}
		return sInstance;
	}

	@SuppressWarnings("deprecation")
	public void show(MyMessage message) {
		// The message id doubles as notification id and PendingIntent request code; when toInt
		// yields 0 for a non-null id, the id's hashCode is used instead, so the same message keeps
		// mapping to the same number.
		int id = DialogUtil.toInt(message.getMsgId());
		if (id == 0 && message.getMsgId() != null) {
			id = message.getMsgId().hashCode();
		}
		String text = TextUtils.isEmpty(message.getSummary()) ? message.getBody() : message.getSummary();
		Intent intent = new Intent(mContext, MessageCenterDetailActivity.class);
		intent.putExtra("msg", JSON.toJSONString(message));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A distinct request code per message keeps their PendingIntents apart,
		// FLAG_UPDATE_CURRENT refreshes the extras when the same message is shown again, and
		// FLAG_IMMUTABLE is required from API 31.
		PendingIntent pi = PendingIntent.getActivity(mContext, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(mContext, CHANNEL)
				: new Notification.Builder(mContext);
		builder.setSmallIcon(R.drawable.icon).setContentTitle(message.getTitle()).setContentText(text)
				.setTicker(message.getTitle()).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(pi);
		mManager.notify(id, builder.build());
	}
}
