/*
 * Stand-in for Crashlytics (com.crashlytics.android.Crashlytics), which no registry here serves. Nothing
 * is uploaded: once started by Fabric it writes each uncaught exception to the log (tag "Crashlytics"),
 * then hands it on to the handler that was there before.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                Log.e(TAG, "Crash in thread " + thread.getName(), e);
                if (previous != null) previous.uncaughtException(thread, e);
            }
        });
    }
}
