// Stand-in for a renamed analytics SDK's lifecycle tracker (not served). Nothing is reported.
package com.tracker.lifecycle;

import android.app.Activity;

public class ActivityLifecycleTracker {
    public static void register(Activity activity) {
    }

    public static void setEnabled(boolean enabled) {
    }
}
