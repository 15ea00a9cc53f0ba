package com.ralrobex.playfun.gp.common.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Sizes of the data partition, read through StatFs.
 */
public class StorageUtil {

    /** Used share of the data partition, 0 to 100. */
    public static double getStorageUsagePercent(Context context) {
        long total = getTotalStorage();
        return (total - getFreeStorage()) * 100.0 / total;
    }

    /** Size of the data partition in bytes. */
    public static long getTotalStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Bytes of the data partition that apps can still use. */
    public static long getFreeStorage() {
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }
}
