/*
 * Click listener for the notification details screen: it opens the stored URL with a view intent
 * or, failing that, launches the activity named by the details screen's target package and class,
 * then closes the details screen.
 */
package com.zalnolia.tools.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zalnolia.tools.androidpn.client.NotificationDetailsActivity;

public class LinkClickListener implements View.OnClickListener {
    private final String url;
    final NotificationDetailsActivity activity;
    public LinkClickListener(final NotificationDetailsActivity details, final String url) {
        activity = details;

        this.url = url;
    }

    public void onClick(View v) {
        Intent newIntent;
        // startsWith is case-sensitive, so only lower-case http, https, tel and geo prefixes open
        // as URLs; null, empty or other values take the fallback.
        if (url != null && url.length() > 0 && (url.startsWith("http:")
                || url.startsWith("https:")
                || url.startsWith("tel:")
                || url.startsWith("geo:"))) {
            newIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else{
            newIntent = new Intent().setClassName(NotificationDetailsActivity.getTargetPackage(activity), NotificationDetailsActivity.getTargetClass(activity));
            // setFlags replaces any earlier flags before SINGLE_TOP and CLEAR_TOP are added, so an
            // existing instance of the target is reused and activities above it are cleared.
            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(newIntent);
        // finish runs on both branches, after the new activity has been started.
        activity.finish();
    }
}
