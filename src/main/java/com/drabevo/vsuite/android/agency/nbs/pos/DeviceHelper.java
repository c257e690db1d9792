package com.drabevo.vsuite.android.agency.nbs.pos;

/**
 * The terminal's device helper under the app's name: the same single helper as the core one.
 */
public class DeviceHelper extends com.drabevo.vsuite.android.core.util.DeviceHelper {

    public static com.drabevo.vsuite.android.core.util.DeviceHelper getInstance() {
        return com.drabevo.vsuite.android.core.util.DeviceHelper.getInstance();
    }
}
