package com.ralrobex.playfun.gp.common.util;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Process;

public class AppStorageUtil {

    /**
     * The app's code, data and cache bytes; getDataBytes() already counts the cache. 0 when the
     * stats cannot be read (no usage access, or the package is gone).
     */
    public static long getAppSize(Context context, PackageInfo packageInfo) {
        StorageStatsManager manager = context.getSystemService(StorageStatsManager.class);
        try {
            StorageStats stats = manager.queryStatsForPackage(packageInfo.applicationInfo.storageUuid,
                    packageInfo.packageName, Process.myUserHandle());
            return stats.getAppBytes() + stats.getDataBytes();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
