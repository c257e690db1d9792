package com.drabevo.vsuite.android.agency.nbs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.drabevo.ingenico.android.home.sdk.ZSSPaymentsAPI;
import com.drabevo.vsuite.stubs.homescreen.HomeScreenService;
import com.drabevo.vsuite.stubs.terminal.TerminalService;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The app under Robolectric, which gives it no native library folder: SoLoader needs one, as a
 * device installer would set it. Each test starts the app anew in one JVM, where Picasso's
 * singletons from the test before (Picasso's, the payment API's) are still set: they are cleared,
 * as a new process would have them. The terminal's device service and the home-screen payment
 * service are the stand-ins, bound as on a terminal.
 */
public class TestApplication extends Application {

    public static TerminalService terminal;
    public static HomeScreenService homeScreen;

    @Override
    public void onCreate() {
        File nativeLibraryDir = new File(getFilesDir(), "lib");
        nativeLibraryDir.mkdirs();
        getApplicationInfo().nativeLibraryDir = nativeLibraryDir.getPath();
        clear(Picasso.class, "singleton");
        clear(ZSSPaymentsAPI.class, "instance");
        terminal = new TerminalService();
        homeScreen = new HomeScreenService();
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.usdk.apiservice").setPackage("com.usdk.apiservice"),
                new ComponentName("com.usdk.apiservice", "TerminalService"), terminal);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.drabevo.ingenico.android.home.HOMESCREEN_SERVICE").setPackage("com.drabevo.ingenico.android.home"),
                new ComponentName("com.drabevo.ingenico.android.home", "HomeScreenService"), homeScreen);
        super.onCreate();
    }

    private static void clear(Class<?> type, String field) {
        try {
            Field singleton = type.getDeclaredField(field);
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
