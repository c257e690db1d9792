/*
 * Writes errors to the Android log at error level under one tag.
 */
package com.drabevo.vsuite.android.core.util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "vsuite";

    public static void e(Throwable e) {
        // String.valueOf logs a null message as the text null.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void e(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
