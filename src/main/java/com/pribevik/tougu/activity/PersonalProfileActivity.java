/*
 * Holds the views, a message handler and two static accessors for a profile screen. onCreate, the
 * helpers f and g, and the handler's handleMessage are all declared native. access$3700 and
 * access$3800 give other classes the description WebView and the handler. The handler keeps only a
 * weak reference to the activity.
 */
package com.pribevik.tougu.activity;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.pribevik.supportlib.widget.CircleImageView;

import java.lang.ref.WeakReference;

public class PersonalProfileActivity extends BaseActivity {

    private TextView nameView;
    private TextView positionView;
    private TextView phoneView;
    private TextView emailView;
    private TextView introView;
    private TextView tagView;
    private ImageView bannerImage;
    private WebView descWebView;
    private CircleImageView headPicView;
    /**
     * Created during field initialisation, so the handler exists before onCreate runs and can be
     * fetched through access$3800 at any time.
     */
    private ProfileHandler messageHandler = new ProfileHandler(this);

    // Method bodies are bound at runtime by fixHelper
    static {
        // Runs once, when the class loads, before any instance is created.
        fixHelper.fixfunc(new int[]{14484, 14485, 14486, 14487});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    static WebView access$3700(PersonalProfileActivity activity) {
        return activity.descWebView;
    }

    static ProfileHandler access$3800(PersonalProfileActivity activity) {
        return activity.messageHandler;
    }

    private native void f();

    private native void g();

    @Override
    protected native void onCreate(Bundle savedInstanceState);

    static class ProfileHandler extends Handler {
        /**
         * A weak reference, so messages still queued on this handler don't keep a finished
         * activity from being collected.
         */
        private WeakReference<PersonalProfileActivity> activityRef;

        static {
            fixHelper.fixfunc(new int[]{16369, 16370});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }

        ProfileHandler(PersonalProfileActivity activity) {
            activityRef = new WeakReference<PersonalProfileActivity>(activity);
        }

        @Override
        public native void handleMessage(Message msg);
    }
}
