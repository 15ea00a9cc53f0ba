package com.ralrobex.playfun.gp.cleanjunk.scan;

import android.content.Context;

/**
 * The service takes the one instance; nothing is asked of it yet.
 */
public class ScanStateMonitor {
    private static ScanStateMonitor instance;

    public static synchronized ScanStateMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ScanStateMonitor();
        }
        return instance;
    }
}
