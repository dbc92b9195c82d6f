// Stand-in for a renamed analytics SDK's lifecycle tracker (not served). Nothing is reported.
package com.analytics.agent;

import android.app.Activity;

public class ActivityLifecycleTracker {
    public static void trackResume(Activity activity) {
    }

    public static void trackPause(Activity activity) {
    }
}
