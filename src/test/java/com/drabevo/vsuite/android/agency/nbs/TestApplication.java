package com.drabevo.vsuite.android.agency.nbs;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app under Robolectric, which gives it no native library folder: SoLoader needs one, as a
 * device installer would set it. Each test starts the app anew in one JVM, where Picasso's
 * singleton from the test before is still set: it is cleared, as a new process would have it.
 */
public class TestApplication extends Application {

    @Override
    public void onCreate() {
        File nativeLibraryDir = new File(getFilesDir(), "lib");
        nativeLibraryDir.mkdirs();
        getApplicationInfo().nativeLibraryDir = nativeLibraryDir.getPath();
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
