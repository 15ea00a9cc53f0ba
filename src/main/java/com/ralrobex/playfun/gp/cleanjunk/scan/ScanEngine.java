/*
 * Lists the packages of running processes that are not on the whitelist. initialize must run
 * before getPackageList, which uses the ActivityManager that initialize fetches, and release
 * clears it again. The whitelist is read from WhitelistProvider on every call.
 */
package com.ralrobex.playfun.gp.cleanjunk.scan;

import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.playfun.gp.common.support.WhitelistProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Lists the running packages that are not on the whitelist.
 */
public class ScanEngine {
    private static ScanEngine instance;
    private final Context context;
    /**
     * Null until initialize runs and again after release.
     */
    private ActivityManager activityManager;

    private ScanEngine(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScanEngine getInstance(Context context) {
        if (instance == null) {
            instance = new ScanEngine(context);
        }
        return instance;
    }

    /**
     * Takes the activity manager that getPackageList asks; release drops it.
     */
    public void initialize() {
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public void release() {
        activityManager = null;
    }

    public Set<String> getWhitelist() {
        return WhitelistProvider.getWhitelistPackages();
    }

    public List<String> getPackageList() {
        Set<String> whitelist = getWhitelist();
        List<String> packages = new ArrayList<String>();
        // null when no process runs
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            // Returns the empty list rather than null, so callers can iterate without a check.
            return packages;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // One process can host several packages, and one package can run in several processes,
            // so each name is added once, in the order first seen.
            for (String packageName : process.pkgList) {
                if (!whitelist.contains(packageName) && !packages.contains(packageName)) {
                    packages.add(packageName);
                }
            }
        }
        return packages;
    }
}
