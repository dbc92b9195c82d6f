/*
 * Shows a pushed item's title and message in a vertical layout built in code, with an OK button
 * wired to a LinkClickListener for the item's uri. onCreate also resolves a fallback target
 * activity, as a package and a class name, from the private preferences. The package defaults to
 * this app's own package and the class to this app's launcher activity. The two static getters
 * expose these resolved values to code that holds the activity.
 */
package com.zalnolia.tools.androidpn.client;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolia.tools.callbacks.LinkClickListener;

/**
 * 推送条目详情：标题、内容和一个确定按钮。按钮打开条目的链接（uri），不是链接时打开
 * 目标界面：私有配置 "client_preferences" 的 CALLBACK_ACTIVITY_PACKAGE_NAME /
 * CALLBACK_ACTIVITY_CLASS_NAME，缺省为本应用的启动界面。
 * Intent 参数："title"、"message"、"uri"。
 */
public class NotificationDetailsActivity extends Activity {

    /**
     * Set in onCreate; null before then.
     */
    private String targetPackage;
    private String targetClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
        // Stays empty if the package has no launch intent or that intent names no component, so
        // the class fallback is then the empty string.
        String defaultClass = "";
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            ComponentName component = launch.getComponent();
            if (component != null) {
                defaultClass = component.getClassName();
            }
        }
        // A stored preference value wins over these defaults, and a stored empty string is
        // returned as it is.
        targetPackage = prefs.getString("CALLBACK_ACTIVITY_PACKAGE_NAME", getPackageName());
        targetClass = prefs.getString("CALLBACK_ACTIVITY_CLASS_NAME", defaultClass);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        // Any of the three extras may be null; ExamineNotificationService passes nulls when the
        // item is missing.
        String uri = intent.getStringExtra("uri");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // Paddings here are raw pixels; the text sizes set below are in scaled pixels, the unit
        // setTextSize(float) uses.
        root.setPadding(5, 5, 5, 5);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(5, 5, 5, 5);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(this);
        messageView.setText(message);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(5, 5, 5, 5);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Button okButton = new Button(this);
        okButton.setText("确定");
        okButton.setOnClickListener(new LinkClickListener(this, uri));
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = 10;
        root.addView(okButton, buttonParams);

        setContentView(root);
    }

    /**
     * Returns the package resolved in onCreate, or null if called before onCreate has run.
     */
    public static String getTargetPackage(NotificationDetailsActivity activity) {
        return activity.targetPackage;
    }

    public static String getTargetClass(NotificationDetailsActivity activity) {
        return activity.targetClass;
    }
}
