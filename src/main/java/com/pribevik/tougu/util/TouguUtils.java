package com.pribevik.tougu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import com.android.dazhihui.view.login.LoginActivity;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;
import com.pribevik.supportlib.cache.UserInfoCache;
import com.pribevik.tougu.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Helpers shared by the adviser (tougu) screens.
 */
public class TouguUtils {
    /** Base address of the advisers' photos; the photo of an adviser is this plus its id and ".jpg". */
    public static String brokerPhotoBaseUrl = "http://tougu.example/photo/";

    /** Forward screen transition after starting another screen. */
    public static void applyOpenAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.forward_enter, R.anim.forward_exit);
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static String getBrokerPhotoUrl(String brokerId) {
        return brokerPhotoBaseUrl + brokerId + ".jpg";
    }

    /** The login token the app received at login, or defaultValue when not logged in. */
    public static String getLoginToken(Context context, String defaultValue) {
        HashMap<String, String> info = UserInfoCache.getUserInfo();
        String token = info == null ? null : info.get("token");
        return token == null || token.length() == 0 ? defaultValue : token;
    }

    /**
     * Opens the app's login screen. The screens waiting on action are told that the login started
     * with an EventMessage carrying the "tougu_intent_extra_GT1605_loginstart" state.
     */
    public static void startLogin(Activity activity, String action) {
        EventBus.getDefault().post(new EventMessage(action, "tougu_intent_extra_GT1605_loginstart"));
        activity.startActivity(new Intent(activity, LoginActivity.class));
        applyOpenAnimation(activity);
    }

    public static void trackEvent(Context context, String eventId) {
        ExceptionReporter.logEvent(context, eventId);
    }
}
