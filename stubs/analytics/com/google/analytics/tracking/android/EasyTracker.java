/*
 * Stand-in for Google Analytics (an analytics service, not rebuilt here): the app calls it only
 * while logging is on, and it records nothing.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    public static EasyTracker getInstance(Context context) {
        // Returns a new tracker on every call, unlike the library's single shared instance.
        return new EasyTracker();
    }

    public void activityStart(Activity activity) {
    }

    public void activityStop(Activity activity) {
    }
}
