// Stand-in for the crash-report service's client library, which no reachable registry serves.
// It reports nothing: it writes to the device log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    public static void start(Context context) {
        Log.i(TAG, "start " + context.getPackageName());
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }
}
