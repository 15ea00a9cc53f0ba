package com.ralrobex.playfun.gp;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ralrobex.playfun.gp.common.SecurityService;

/**
 * The application: holds the shared state of the screens and starts the background service.
 */
public class CleanApp extends Application {
    private static CleanApp instance;
    private volatile boolean serviceRunning;
    private volatile long lastScanTime;
    private long fake_data_pb_clean;

    public static CleanApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startService(new Intent(this, SecurityService.class));
    }

    public void setServiceRunning(boolean serviceRunning) {
        this.serviceRunning = serviceRunning;
    }

    public SharedPreferences getGlobalSettingPreference() {
        return getSharedPreferences("global_setting", Context.MODE_PRIVATE);
    }

    /** 0 until the first junk scan has ended. */
    public long getLastScanTime() {
        return lastScanTime;
    }

    public void setLastScanTime(long lastScanTime) {
        this.lastScanTime = lastScanTime;
    }

    /** The amount that a finish screen shows, in bytes. */
    public void setFake_data_pb_clean(long fake_data_pb_clean) {
        this.fake_data_pb_clean = fake_data_pb_clean;
    }

    public long getFake_data_pb_clean() {
        return fake_data_pb_clean;
    }

    /** Opens this app's store page, on the web when no store app handles market:// links. */
    public static void launchAppDetail(Activity activity) {
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /** Opens a feedback mail with the app name as its subject. */
    public static void launchEMAIL(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
