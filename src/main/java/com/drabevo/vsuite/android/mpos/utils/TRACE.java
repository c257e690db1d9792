package com.drabevo.vsuite.android.mpos.utils;

import android.util.Log;

/**
 * Log of the mPOS card reader work.
 */
public class TRACE {

    private static final String TAG = "mpos";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
