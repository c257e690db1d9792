/*
 * Gives the current time as a new Date on each call.
 */
package com.drabevo.vsuite.android.core.util;

import java.util.Date;

public class DateUtil {

    public static Date now() {
        return new Date();
    }
}
