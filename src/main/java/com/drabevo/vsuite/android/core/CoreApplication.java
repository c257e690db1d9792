/*
 * Application object that, when the process starts, binds the device helper, connects the payment
 * SDK, sets an empty StrictMode VM policy, installs a logging Picasso singleton and initialises
 * SoLoader, then records itself as the static instance and runs IoC setup. The package and label
 * helpers reach the package manager or resources through context(), so they need onCreate to have
 * assigned instance first. Subclasses can change the action bar layout, the main menu and the IoC
 * step by overriding the instance methods.
 */
package com.drabevo.vsuite.android.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.StrictMode;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.drabevo.ingenico.android.home.sdk.ZSSPaymentsAPI;
import com.drabevo.vsuite.android.core.util.DeviceHelper;
import com.drabevo.vsuite.android.core.util.IocUtil;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.model.menu.MenuItem;
import com.drabevo.vsuite.flow.model.menu.MenuItemBuilder;
import com.facebook.soloader.SoLoader;
import com.facebook.stetho.Stetho;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class CoreApplication extends MultiDexApplication {

    private static final String TAG = "CoreApplication";
    private static CoreApplication instance;
    /**
     * Shared payment SDK handle. It stays null until onCreate reaches its assignment, and also
     * stays null if device helper setup throws first.
     */
    private static ZSSPaymentsAPI zssPaymentsAPI;

    public static Context context() {
        return instance.getApplicationContext();
    }

    /**
     * Copies every activity declared in the manifest; a failed package lookup is printed and
     * yields an empty list.
     */
    public static List<ActivityInfo> getActivities () {
        PackageManager pm = context().getPackageManager();
        String packageName = context().getPackageName();
        List<ActivityInfo> result = new LinkedList<>();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            for (ActivityInfo activityInfo : packageInfo.activities) {
                result.add(activityInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static CoreApplication getInstance() {
        return instance;
    }

    /**
     * Returns the first manifest activity whose simple class name equals name, or null when none
     * match; classes that cannot be loaded are skipped.
     */
    public static Class<? extends Activity> getManifestActivity(String name) {
        for (ActivityInfo info : getActivities()) {
            try {
                Class<?> clazz = Class.forName(info.name);
                if (clazz.getSimpleName().equals(name)) {
                    return (Class<? extends Activity>) clazz;
                }
            } catch (ClassNotFoundException e) { }
        }
        return null;
    }

    /**
     * Same scan, but matches the first activity assignable to baseClass, which includes baseClass
     * itself and any subclass.
     */
    public static <T> Class<? extends T> getManifestActivity(Class<T> baseClass) {
        for (ActivityInfo info : getActivities()) {
            try {
                Class<?> clazz = Class.forName(info.name);
                if (baseClass.isAssignableFrom(clazz)) {
                    return (Class<? extends T>) clazz;
                }
            } catch (ClassNotFoundException e) { }
        }
        return null;
    }

    public static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
    }

    public static int getVersionCode()  {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) { }
        // 0 signals that the package lookup failed.
        return 0;
    }

    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "n/a";
    }

    public static String getApplicationName() {
        ApplicationInfo applicationInfo = context().getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // labelRes is 0 when the manifest label is a literal string rather than a resource, so the
        // stored text is used instead.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context().getString(stringId);
    }

    /**
     * Returns null in this base class; subclasses may return a layout id.
     */
    public Integer getCustomActionBar () {
        return null;
    }

    protected void enableStetho() {
        Stetho.initializeWithDefaults(this);
    }

    /**
     * Fallback menu with one item. Its flow shows a read-only three-line field that carries the
     * not-configured instructions as placeholder text, plus an exit button.
     */
    public MenuItem getMainMenu() {
        return MenuItemBuilder.menuItem("Main Menu")
                .items(MenuItemBuilder.menuItem(getString(R.string.main_menu_not_configured_title))
                        .flow(new FlowBuilder().title(getString(R.string.main_menu_not_configured_title))
                                .steps(FlowBuilder.form().fields(FlowBuilder.field("").maxLines(3).readOnly()
                                        .placeHolder(getString(R.string.main_menu_not_configured_instructions)))
                                        .buttons(FlowBuilder.exitButton()))))
                .create();
    }

    public static ZSSPaymentsAPI getZssPaymentsAPI() {
        return zssPaymentsAPI;
    }
    /**
     * Only logs connection events at debug level and changes no other state.
     */
    private ZSSPaymentsAPI.ConnectionListener connectionListener = new ZSSPaymentsAPI.ConnectionListener() {

        @Override
        public void onConnected() {
            Log.d(TAG, "Connected to ZSS Payment API");
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "Disconnected from ZSS Payment API");
        }

        @Override
        public void onConnectionFailed(String s) {
            Log.d(TAG, "Connection to ZSS Payment API failed with error message: " + s);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Attempt to initialise the ingenico device instance
        try {
            DeviceHelper.getInstance().init(this);
            DeviceHelper.getInstance().bindService();
            // The listener is added before connect so that callbacks fired by the connection
            // attempt reach it.
            zssPaymentsAPI = ZSSPaymentsAPI.getInstance(this);
            zssPaymentsAPI.addConnectionListener(connectionListener);
            zssPaymentsAPI.connect();
        } catch (Exception e) {
            // Any failure in device or payment setup is logged, and startup continues with the
            // remaining steps.
            Log.e(TAG, "Exception: " + e.getMessage());
        }

        // A builder with no detections set, so the VM policy installed detects nothing.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder()
                .build();
        StrictMode.setVmPolicy(policy);

        // Picasso
        Picasso.Builder picassoBuilder = new Picasso.Builder(this);
        // Integer.MAX_VALUE is the disk cache size limit in bytes, which leaves the image cache
        // effectively unbounded.
        picassoBuilder.downloader(new OkHttp3Downloader(this, Integer.MAX_VALUE));
        Picasso picasso = picassoBuilder.build();
        // Debug indicators and logging are on for every image load through this singleton.
        picasso.setIndicatorsEnabled(true);
        picasso.setLoggingEnabled(true);
        Picasso.setSingletonInstance(picasso);

        SoLoader.init(this, false);

        // Assigned only after the setup above, so context() and the helpers built on it are
        // unusable until this point.
        instance = this;

        initContext();
    }

    /**
     * Overridable hook; the default only runs IocUtil.init.
     */
    protected void initContext() {
        IocUtil.init();
    }
}
