/*
 * Starts the program: onCreate stores this instance as the shared one, reads the manifest
 * meta-data, version code, channel, debug and U3D flags and the screen orientation, then listens
 * to every activity's lifecycle. Activities are kept in creation order so the current one can fall
 * back to the newest live one when it is destroyed. The first activity created becomes the main
 * one; at that point the plugin names are loaded, and the plugins then get onCreate once it starts
 * and onResume/onPause with its resume and pause.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reads the manifest meta-data, tracks the live activities and runs the app's
 * plugins (meta-data "PLUGINS", comma separated) with the main activity's lifecycle.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static App app;
    /**
     * Made on first use by getPhoneConf, which needs onCreate to have set app already.
     */
    private static PhoneConf phoneConf;

    /**
     * Stays an empty bundle when the package has no meta-data, so the getString and getBoolean
     * lookups in onCreate fall back to their defaults.
     */
    public Bundle METADATA = new Bundle();
    public String packName;
    public int versionCode;
    public String channel = "";
    public boolean debug;
    public boolean u3d;
    public boolean isScreenVertical;
    public Activity mainActivity;
    public Activity curActivity;
    private final List<Activity> activities = new ArrayList<>();
    private final List<BasePlugin> plugins = new ArrayList<>();
    /**
     * Keeps the plugins' onCreate to one run per main activity; reset when that activity is
     * destroyed.
     */
    private boolean pluginsStarted;

    public static App get() {
        return app;
    }

    public static Bundle getMetaData() {
        return app.METADATA;
    }

    public static PhoneConf getPhoneConf() {
        if (phoneConf == null) {
            phoneConf = new PhoneConf(app);
        }
        return phoneConf;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        packName = getPackageName();
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                METADATA = info.metaData;
            }
            // getLongVersionCode is cut to int; a failed package lookup leaves versionCode at 0.
            versionCode = (int) pm.getPackageInfo(packName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channel = METADATA.getString("CHANNEL", "");
        debug = METADATA.getBoolean("DEBUG", false);
        u3d = METADATA.getBoolean("U3D", false);
        isScreenVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurAct() {
        return curActivity;
    }

    public Activity getCurrentAct() {
        return curActivity;
    }

    /** Finds a live activity by its toString(), the key BannerManager keeps. */
    public Activity getActivityByString(String name) {
        for (Activity activity : activities) {
            if (activity.toString().equals(name)) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        curActivity = activity;
        // A super app hands the launch params in the intent; SuperAppRoute.getLaunchAppParams reads them.
        String launchParams = activity.getIntent().getStringExtra(ApkUtil.LAUNCH_APP_PARAMS);
        if (launchParams != null) {
            SpUtil.putString(ApkUtil.LAUNCH_APP_PARAMS, launchParams);
        }
        // The first activity created while no main is held becomes main, also after an earlier
        // main was destroyed; later activities only join the list.
        if (mainActivity == null) {
            mainActivity = activity;
            plugins.clear(); // a re-created main activity runs each plugin once again, not twice
            // An empty or missing PLUGINS value splits into one blank name; any name that does not
            // load as a BasePlugin is skipped.
            for (String name : METADATA.getString("PLUGINS", "").split(",")) {
                Object plugin = PluginUtil.INSTANCE.getPluginWithoutCheck(name.trim());
                if (plugin instanceof BasePlugin) {
                    plugins.add((BasePlugin) plugin);
                }
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The plugins start once the main activity's onCreate has set its content, so the views
        // they add (the splash) lie over the game's.
        if (activity == mainActivity && !pluginsStarted) {
            pluginsStarted = true;
            for (BasePlugin plugin : plugins) {
                plugin.onCreate();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resuming also sets the current activity for activities created earlier, so it follows
        // the one that came to the front.
        curActivity = activity;
        if (activity == mainActivity) {
            for (BasePlugin plugin : plugins) {
                plugin.onResume();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == mainActivity) {
            for (BasePlugin plugin : plugins) {
                plugin.onPause();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (activity == curActivity) {
            // Falls back to the most recently created activity still alive, or null when none is
            // left.
            curActivity = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
        if (activity == mainActivity) {
            // Clearing main lets the next created activity become main and reload the plugins,
            // which then start again once it starts.
            mainActivity = null;
            pluginsStarted = false;
        }
    }
}
