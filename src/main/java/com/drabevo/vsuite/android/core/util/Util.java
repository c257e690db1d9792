package com.drabevo.vsuite.android.core.util;

import android.content.Context;
import android.widget.ImageView;

import com.drabevo.vsuite.android.core.CoreApplication;
import com.drabevo.vsuite.android.core.R;
import com.squareup.picasso.Picasso;

public class Util {

    /**
     * Sends are answered from the flow's simulated response instead of the back end.
     */
    public static boolean simulate() {
        return Boolean.parseBoolean(CoreApplication.context().getString(R.string.simulate));
    }

    /**
     * External captures are answered by the view model instead of the card reader.
     */
    public static boolean simulateCaptureExternal() {
        return Boolean.parseBoolean(CoreApplication.context().getString(R.string.simulateCaptureExternal));
    }

    public static void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
