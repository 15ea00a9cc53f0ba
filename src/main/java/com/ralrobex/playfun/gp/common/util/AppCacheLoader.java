package com.ralrobex.playfun.gp.common.util;

import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Cache bytes of the installed apps, from StorageStatsManager.
 */
public class AppCacheLoader {
    private final Context context;

    public AppCacheLoader(Context context) {
        this.context = context;
    }

    /**
     * Package name to cache bytes. Apps whose stats cannot be read (other apps before usage access
     * is granted) are left out; before Android O, which has no public API for it, the map is empty.
     */
    public Map<String, Long> loadCacheMap() {
        Map<String, Long> cacheMap = new HashMap<String, Long>();
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            Long cacheBytes = loadCacheBytes(app.packageName);
            if (cacheBytes != null) {
                cacheMap.put(app.packageName, cacheBytes);
            }
        }
        return cacheMap;
    }

    /**
     * Cache bytes of one package, or null when they cannot be read.
     */
    public Long loadCacheBytes(String packageName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return null;
        }
        StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
        try {
            return statsManager
                .queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle())
                .getCacheBytes();
        } catch (PackageManager.NameNotFoundException | IOException | SecurityException e) {
            return null;
        }
    }
}
