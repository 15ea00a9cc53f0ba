/*
 * Runs JunkScanner.scan in the background. start builds one single-thread scheduler that scans at
 * once and then again INTERVAL_MINUTES after each scan ends, and stop shuts the scheduler down.
 * Both methods are synchronized, so repeated start calls keep one schedule, and a start after stop
 * builds a new one.
 */
package com.ralrobex.playfun.gp.bean;

import android.content.Context;

import com.ralrobex.playfun.gp.cleanjunk.scan.JunkScanner;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the junk scan on its own thread at once, then again every INTERVAL_MINUTES.
 */
public class BackgroundTask {
    private static final long INTERVAL_MINUTES = 30;
    private static BackgroundTask instance;
    private final Context context;
    private ScheduledExecutorService executor;

    private BackgroundTask(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BackgroundTask getInstance(Context context) {
        if (instance == null) {
            instance = new BackgroundTask(context);
        }
        return instance;
    }

    public synchronized void start() {
        if (executor != null) {
            return;
        }
        executor = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay the wait counts from the end of each scan, so scans never overlap. A
        // first scan ending at minute 5 runs again at minute 35.
        executor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                JunkScanner.getInstance(context).scan();
            }
        }, 0, INTERVAL_MINUTES, TimeUnit.MINUTES);
    }

    public synchronized void stop() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
