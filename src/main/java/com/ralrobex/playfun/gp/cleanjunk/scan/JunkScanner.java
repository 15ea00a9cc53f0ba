package com.ralrobex.playfun.gp.cleanjunk.scan;

import android.content.Context;
import android.os.Environment;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.cleanjunk.model.JunkItem;
import com.ralrobex.playfun.gp.common.util.ScanReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans external storage and this app's cache for the files JunkAnalyzer calls junk. One scan runs
 * at a time; the screen and the background task share the last report.
 */
public class JunkScanner {
    private static JunkScanner instance;
    private final Context context;
    private final JunkAnalyzer analyzer;
    private volatile boolean scanning;
    private volatile ScanReport scanReport;

    private JunkScanner(Context context) {
        this.context = context.getApplicationContext();
        this.analyzer = JunkAnalyzer.getInstance(context);
    }

    public static synchronized JunkScanner getInstance(Context context) {
        if (instance == null) {
            instance = new JunkScanner(context);
        }
        return instance;
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * The report of the last scan that ended; null before the first one.
     */
    public ScanReport getScanReport() {
        return scanReport;
    }

    public synchronized ScanReport scan() {
        scanning = true;
        List<JunkItem> items = new ArrayList<JunkItem>();
        scanFolder(Environment.getExternalStorageDirectory(), null, items);
        File cacheDir = context.getCacheDir();
        scanFolder(cacheDir, analyzer.getKind(cacheDir), items);
        scanReport = new ScanReport(items);
        CleanApp.getInstance().setLastScanTime(System.currentTimeMillis());
        scanning = false;
        return scanReport;
    }

    /**
     * folderKind is the kind of a junk folder the walk is inside, null outside one.
     */
    private void scanFolder(File folder, String folderKind, List<JunkItem> items) {
        File[] files = folder.listFiles();
        // null when the folder cannot be read, e.g. before storage access is granted
        if (files == null) {
            return;
        }
        for (File file : files) {
            String kind = folderKind != null ? folderKind : analyzer.getKind(file);
            if (file.isDirectory()) {
                scanFolder(file, kind, items);
            } else if (kind != null) {
                items.add(new JunkItem(file.getPath(), file.length(), kind));
            }
        }
    }
}
