/*
 * Posts and cancels the app's status-bar notifications, with one category each for stock warnings,
 * public messages, mine messages, url messages, mine-stock messages, Ldb messages and lottery
 * pushes. A single instance built on the application context keeps one reusable Notification per
 * category. Each send method refreshes that Notification's ticker, time and content intent, then
 * reposts it under the category's fixed id, so a new message replaces the earlier one in the
 * status bar. Unread counters held in Globe feed the titles; cancleMineNotification and clearData
 * reset two of them. Every content intent except the lottery one opens StartMinuteActivity with a
 * notificationId extra naming the category.
 */
package com.android.dazhihui.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.service.StartMinuteActivity;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NotificationMessage {
    /**
     * The only instance, created on the first call to getInstance and reused after that.
     */
    private static NotificationMessage sMessenger;
    /**
     * Position in codes of the code most recently passed to addCode, or -1 when codes is empty
     * after clearData.
     */
    private int mCurrentIndex = -1;
    private NotificationManager mNotificationManager;
    /**
     * There is one reusable Notification per category. A send method changes its fields and calls
     * notify again with the same id, which updates the visible entry instead of adding another.
     */
    private Notification mNotification;
    private Notification mPublicNotification;
    private Notification mMineNotification;
    private Notification mUrlNotification;
    private Notification mMineStockNotification;
    private Notification mLdbNotification;
    private Notification mLotteryNotification;
    private Context mContext;
    /**
     * Drawable id that initNotification copies into every category Notification, so it has to be
     * set before that call.
     */
    private int icon;
    /**个股**/

    public static final int ID_NOTIFICATION = 1;
    /**消息**/
    public static final int ID_NOTIFICATION_PUBLIC = 2;
    /**地雷**/
    public static final int ID_NOTIFICATION_MINE = 3;
    public static final int ID_NOTIFICATION_URL = 4;
    public static final int ID_NOTIFICATION_MINESTOCKS = 5;
    public static final int ID_NOTIFICATION_LDB = 6;
    /**彩票*/
    public static final int ID_NOTIFICATION_LOTTERY = 7;
    /**
     * Ids 8 to 11 are only cancelled in this class. The rt 406 lottery push posts under
     * ID_NOTIFICATION_LOTTERY but uses ID_NOTIFICATION_LOTTERY_400 as its PendingIntent request
     * code.
     */
    public static final int ID_NOTIFICATION_LOTTERY_400 = 8;
    public static final int ID_NOTIFICATION_LOTTERY_401 = 9;
    public static final int ID_NOTIFICATION_LOTTERY_403 = 10;
    public static final int ID_NOTIFICATION_LOTTERY_404 = 11;
    /**
     * Holds the text of the latest warning. The three-argument sendNotification writes it, and
     * other code can read it statically.
     */
    public static String sMessage = null;
    /**
     * Stock code and name of the latest warning. The mine pair below holds the latest mine message
     * instead.
     */
    private String mCode;
    private String mName;
    private String mMineName;
    private String mMineCode;
    private String mTitle;
    /**
     * Url of the latest url notification, also sent as the "url" extra.
     */
    private String url;
    /**
     * Distinct warning codes in order of first arrival, kept free of duplicates by addCode.
     */
    private List<String> codes;

    private NotificationMessage(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The icon must be assigned before initNotification runs, because that method copies it
        // into each Notification; swapping these lines would leave every icon at 0.
        icon = R.drawable.icon;
        initNotification();
        codes = new ArrayList<String>();
        mTitle = mContext.getString(R.string.app_name);
    }

    /**
     * Synchronized, so two first calls at the same time still create only one instance. It keeps
     * the application context, so the long-lived singleton does not hold on to an Activity.
     */
    public static synchronized NotificationMessage getInstance(Context context) {
        if (sMessenger == null) {
            sMessenger = new NotificationMessage(context.getApplicationContext());
        }
        return sMessenger;
    }

    /**
     * DEFAULT_ALL asks for the default sound, vibration and lights on each category's
     * notification.
     */
    private void initNotification() {
        mNotification = new Notification();
        mNotification.icon = icon;
        mNotification.when = System.currentTimeMillis();
        mNotification.defaults = Notification.DEFAULT_ALL;
        mPublicNotification = new Notification();
        mPublicNotification.icon = icon;
        mPublicNotification.when = System.currentTimeMillis();
        mPublicNotification.defaults = Notification.DEFAULT_ALL;

        mMineNotification = new Notification();
        mMineNotification.icon = icon;
        mMineNotification.when = System.currentTimeMillis();
        mMineNotification.defaults = Notification.DEFAULT_ALL;

        mUrlNotification = new Notification();
        mUrlNotification.icon = icon;
        mUrlNotification.when = System.currentTimeMillis();
        mUrlNotification.defaults = Notification.DEFAULT_ALL;

        mMineStockNotification = new Notification();
        mMineStockNotification.icon = icon;
        mMineStockNotification.when = System.currentTimeMillis();
        mMineStockNotification.defaults = Notification.DEFAULT_ALL;
        mLdbNotification = new Notification();
        mLdbNotification.icon = icon;
        mLdbNotification.when = System.currentTimeMillis();
        mLdbNotification.defaults = Notification.DEFAULT_ALL;

        mLotteryNotification = new Notification();
        mLotteryNotification.icon = icon;
        mLotteryNotification.when = System.currentTimeMillis();
        mLotteryNotification.defaults = Notification.DEFAULT_ALL;
    }

    /**
     * Reuses an existing entry or appends a new one. For example, with codes [A, B], addCode(A)
     * sets mCurrentIndex to 0 and leaves the list alone, while addCode(C) gives [A, B, C] and
     * index 2. A null code changes nothing.
     */
    public void addCode(String code) {
        if (code != null) {
            for (int i = 0; i < codes.size(); i++) {
                if (code.equals(codes.get(i))) {
                    mCurrentIndex = i;
                    return;
                }
            }
            codes.add(code);
            mCurrentIndex = codes.size() - 1;
        }
    }

    public void cancelLdbNotification() {
        mNotificationManager.cancel(ID_NOTIFICATION_LDB);
    }

    public void cancelLottery400Notification() {
        mNotificationManager.cancel(ID_NOTIFICATION_LOTTERY_400);
    }

    public void cancelLottery401Notification() {
        mNotificationManager.cancel(ID_NOTIFICATION_LOTTERY_401);
    }

    public void cancelLottery403Notification() {
        mNotificationManager.cancel(ID_NOTIFICATION_LOTTERY_403);
    }

    public void cancelLottery404Notification() {
        mNotificationManager.cancel(ID_NOTIFICATION_LOTTERY_404);
    }

    public void cancelLotteryNotification() {
        mNotificationManager.cancel(ID_NOTIFICATION_LOTTERY);
    }

    /**
     * Resetting the mine counter makes the next mine message show the plain title again, without a
     * count.
     */
    public void cancleMineNotification() {
        // 取消状态栏
        Globe.sUnReadMineMessNum = 0;
        mNotificationManager.cancel(ID_NOTIFICATION_MINE);
    }

    public void cancleMiniStockNotification() {
        mNotificationManager.cancel(ID_NOTIFICATION_MINESTOCKS);

    }

    /**
     * Leaves Globe.sUnReadMessNum as it is; only clearData resets the warning count.
     */
    public void cancleNotification() {
        // 取消状态栏
        mNotificationManager.cancel(ID_NOTIFICATION);
    }

    public void canclePublicNotification() {
        mNotificationManager.cancel(ID_NOTIFICATION_PUBLIC);
    }

    public void cancleUrlNotification() {
        mNotificationManager.cancel(ID_NOTIFICATION_URL);
    }

    /**
     * Empties the warning code list and resets both the index and the warning counter, so the next
     * warning starts its count at 1.
     */
    public void clearData() {
        codes.clear();
        mCurrentIndex = -1;
        Globe.sUnReadMessNum = 0;

    }

    /**
     * Clears the warning data only when a code has been recorded, and returns true only in that
     * case. It returns false on an empty list without touching the counter.
     */
    public boolean copyData() {
        if (mCurrentIndex >= 0) {
            if (codes.size() > 0) {
                clearData();
                return true;
            }
        }
        return false;
    }

    public String getUrl() {
        return url;
    }

    public String getmCode() {
        return mCode;
    }

    public String getmMineCode() {
        return mMineCode;
    }

    public String getmMineName() {
        return mMineName;
    }

    public String getmName() {
        return mName;
    }

    /**
     * 彩票推送消息，json为空时按公共消息显示。
     *
     * @param mes 消息内容
     * @param json 推送数据
     */
    public void sendLotteryPushNotification(String mes, JSONObject json) {
        // With no push data, the message is shown through the String public-message overload,
        // because mes is a String.
        if (json == null) {
            sendNotification(mes);
            return;
        }
        // Set for every non-null push, before any field is parsed.
        Globe.mIsGoToLottery = true;

        // optString gives "" for a missing key, so the equals calls below never see null.
        String rt = json.optString("rt");
        String ty = json.optString("ty");
        String targetUrl = json.optString("url");

        String title = mTitle;
        mLotteryNotification.tickerText = mTitle + ":" + mes;
        mLotteryNotification.when = System.currentTimeMillis();
        Intent intent = new Intent();
        // For type 1, only rt "406" with an empty url posts anything. The other rt values fall
        // through without effect.
        if (rt != null && ty.equals("1")) {
            if (rt.equals("400")) {

            } else if (rt.equals("401")) {
            } else if (rt.equals("402")) {
            } else if (rt.equals("403")) {
            } else if (rt.equals("404")) {
            } else if (rt.equals("405")) {
            } else if (rt.equals("406")) {
                if (TextUtils.isEmpty(targetUrl)) {
                    // The intent carries no component, unlike the other categories.
                    PendingIntent contentIntent = PendingIntent.getActivity(mContext, ID_NOTIFICATION_LOTTERY_400, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
                    Notification notification = new Notification();
                    notification.icon = icon;
                    notification.when = System.currentTimeMillis();
                    notification.defaults = Notification.DEFAULT_ALL;
                    // A fresh Notification is built here instead of reusing mLotteryNotification.
                    // FLAG_AUTO_CANCEL removes it when the user taps it.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    notification.setLatestEventInfo(mContext, title, mes, contentIntent);
                    notification.tickerText = mTitle + ":" + mes;
                    notification.when = System.currentTimeMillis();
                    mNotificationManager.notify(ID_NOTIFICATION_LOTTERY, notification);
                }
            } else if (rt.equals("407")) {
            }

        } else if (ty.equals("2") || ty.equals("3") || ty.equals("4") || ty.equals("5") || ty.equals("6")) {// 直接调用登陆接口
            // Types 2 to 6 only start an automatic login when none is active; the rt checks that
            // follow take no action.
            if (!Globe.isLogined())
                BootstrapManager.getInstance().autoRegisterLogin();
            if (rt.equals("400")) {
            } else if (rt.equals("401")) {
            } else if (rt.equals("402")) {
            } else if (rt.equals("403")) {
            } else if (rt.equals("404")) {
            }

        }

    }

    /**
     * Mine-stock messages always replace each other under ID_NOTIFICATION_MINESTOCKS, and the
     * title never carries a count.
     */
    public void sendMineStockNotification(String mes) {
        String title = mTitle;
        mMineStockNotification.tickerText = mTitle + ":" + mes;
        mMineStockNotification.when = System.currentTimeMillis();
        Intent intent = new Intent(mContext, StartMinuteActivity.class);
        intent.putExtra("notificationId", ID_NOTIFICATION_MINESTOCKS);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, ID_NOTIFICATION_MINESTOCKS, intent, 5);
        mMineStockNotification.setLatestEventInfo(mContext, title, mes, contentIntent);
        mNotificationManager.notify(ID_NOTIFICATION_MINESTOCKS, mMineStockNotification);
    }

    /**
     * A String argument picks the String overload, so this one runs only for other CharSequence
     * types. It posts under the Ldb id.
     */
    public void sendNotification(CharSequence number) {
        String title = mTitle;
        mLdbNotification.tickerText = mTitle + ":" + number;
        mLdbNotification.when = System.currentTimeMillis();
        Intent intent = new Intent(mContext, StartMinuteActivity.class);
        intent.putExtra("notificationId", ID_NOTIFICATION_LDB);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, ID_NOTIFICATION_LDB, intent, 6);
        mLdbNotification.setLatestEventInfo(mContext, title, number, contentIntent);
        mNotificationManager.notify(ID_NOTIFICATION_LDB, mLdbNotification);
    }

    /**
     * 公共消息 通知栏显示
     */
    @SuppressWarnings("deprecation")
    public void sendNotification(String publicNews) {
        // The list is created lazily and grows by one on every call. Nothing in this class clears
        // it, so the count in the title keeps rising.
        if (Globe.sWarnPublicMess == null) {
            Globe.sWarnPublicMess = new ArrayList<String>();
        }
        Globe.sWarnPublicMess.add(publicNews);
        String title = mTitle;
        // For example, a second public message gives the title app name + "（2条新公共信息）".
        if (Globe.sWarnPublicMess.size() > 1)
            title = mTitle + "（" + Globe.sWarnPublicMess.size() + "条新公共信息）";

        Bundle bundle = new Bundle();
        mPublicNotification.tickerText = mTitle + ":" + publicNews;
        mPublicNotification.when = System.currentTimeMillis();
        Intent intent = new Intent(mContext, StartMinuteActivity.class);
        bundle.putInt("notificationId", ID_NOTIFICATION_PUBLIC);
        intent.putExtra("notificationId", ID_NOTIFICATION_PUBLIC);
        intent.putExtras(bundle);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, ID_NOTIFICATION_PUBLIC, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        mPublicNotification.setLatestEventInfo(mContext, title, publicNews, contentIntent);
        mNotificationManager.notify(ID_NOTIFICATION_PUBLIC, mPublicNotification);
        Globe.isHasWarning = true;
    }

    /**
     * Stores the url in a field for getUrl and also in the intent extras, so both the singleton
     * and the opened activity can read it.
     */
    public void sendNotification(String news, String url) {
        this.url = url;
        mUrlNotification.tickerText = mTitle + ":" + news;
        mUrlNotification.when = System.currentTimeMillis();
        Intent intent = new Intent(mContext, StartMinuteActivity.class);
        intent.putExtra("notificationId", ID_NOTIFICATION_URL);
        intent.putExtra("url", url);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, ID_NOTIFICATION_URL, intent, 2);
        mUrlNotification.setLatestEventInfo(mContext, mTitle, news, contentIntent);
        mNotificationManager.notify(ID_NOTIFICATION_URL, mUrlNotification);
    }

    /**
     * 地雷 通知栏显示
     */
    @SuppressWarnings("deprecation")
    public void sendNotification(String name, String code, String mes, String extra) {
        // Increments the counter before the title is built. A second unread mine message is
        // therefore titled with 2.
        Globe.sUnReadMineMessNum++;
        String title = mTitle;
        if (Globe.sUnReadMineMessNum > 1)
            title = mTitle + "（" + Globe.sUnReadMineMessNum + "条信息地雷）";
        mMineCode = code;
        mMineName = name;
        // Unlike the other categories, the ticker here uses the counted title.
        mMineNotification.tickerText = title + ":" + mes;
        mMineNotification.when = System.currentTimeMillis();
        Intent intent = new Intent(mContext, StartMinuteActivity.class);
        intent.putExtra("notificationId", ID_NOTIFICATION_MINE);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a tap
        // opens the latest code and name, not the first one.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mMineNotification.setLatestEventInfo(mContext, title, mes, contentIntent);
        mNotificationManager.notify(ID_NOTIFICATION_MINE, mMineNotification);
    }

    /**
     * 预警 通知栏显示
     */
    @SuppressWarnings("deprecation")
    public void sendNotification(String name, String code, String mes) {
        // Records the code in codes and moves mCurrentIndex to it before the notification is
        // built.
        addCode(code);
        mCode = code;
        mName = name;
        // The first warning gets the plain title. The third one, with the counter at 3, is titled
        // app name + "（3条新预警信息）".
        Globe.sUnReadMessNum++;
        mNotification.tickerText = mTitle + ":" + mes;
        mNotification.when = System.currentTimeMillis();
        String title = mTitle;
        if (Globe.sUnReadMessNum > 1)
            title = mTitle + "（" + Globe.sUnReadMessNum + "条新预警信息）";
        sMessage = mes;
        Intent intent = new Intent(mContext, StartMinuteActivity.class);
        intent.putExtra("notificationId", ID_NOTIFICATION);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        // Adds NEW_TASK because the activity starts from the application context, not from an
        // Activity.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);

        mNotification.setLatestEventInfo(mContext, title, mes, contentIntent);
        mNotificationManager.notify(ID_NOTIFICATION, mNotification);
        // Set only after notify has been called.
        Globe.isHasWarning = true;
    }
}
