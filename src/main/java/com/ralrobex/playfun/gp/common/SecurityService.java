/*
 * Long-running Android service that, on creation, listens for package installs and removals, flags
 * the application as running it and starts three independent threads: one loads the cache map and
 * raises ready, one builds and starts the scan engine and its helpers, and one obtains the junk
 * scanner. Getters that touch scanEngine or junkScanner depend on their thread having finished,
 * and isReady guards getCacheMap. Each start posts a foreground notification.
 */
package com.ralrobex.playfun.gp.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.bean.BackgroundTask;
import com.ralrobex.playfun.gp.cleanjunk.scan.JunkAnalyzer;
import com.ralrobex.playfun.gp.cleanjunk.scan.JunkScanner;
import com.ralrobex.playfun.gp.cleanjunk.scan.ScanEngine;
import com.ralrobex.playfun.gp.cleanjunk.scan.ScanStateMonitor;
import com.ralrobex.playfun.gp.common.support.CleanEvent;
import com.ralrobex.playfun.gp.common.util.AppCacheLoader;
import com.ralrobex.playfun.gp.common.util.ScanReport;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityService extends Service {
    private CleanApp application;
    /**
     * Live set filled by refreshPackageNames; it is copy-on-write so other threads can iterate it
     * while names are being added.
     */
    public Set<String> packageNames;
    private BackgroundTask backgroundTask;
    private ScanEngine scanEngine;
    public JunkScanner junkScanner;
    public ScanStateMonitor scanStateMonitor;
    public static JunkAnalyzer junkAnalyzer;
    /**
     * Volatile, and written before ready is set true, so a reader that sees ready true also sees
     * this map.
     */
    public volatile Map cacheMap;
    public volatile boolean ready;
    private PackageInstallOrRemovedReceiver packageReceiver;

    public Map getCacheMap() {
        return this.cacheMap;
    }

    public Set<String> getWhitelist() {
        // Only valid once ServiceInitTask has assigned scanEngine on its own thread.
        return this.scanEngine.getWhitelist();
    }

    public boolean isReady() {
        return this.ready;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        packageReceiver = new PackageInstallOrRemovedReceiver(this);
        final IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        // Package broadcasts carry a package: URI, so without this scheme neither action would
        // match.
        packageFilter.addDataScheme("package");
        this.registerReceiver(packageReceiver, packageFilter);
        this.application = (CleanApp) this.getApplication();
        this.application.setServiceRunning(true);
        this.packageNames = new CopyOnWriteArraySet<String>();
        this.ready = false;
        // The three tasks run concurrently and may finish in any order.
        new Thread(new CacheLoadTask()).start();
        new Thread(new ServiceInitTask()).start();
        new Thread(new ScannerInitTask()).start();
        // EventBus throws when an object registers twice, hence this check here and again in
        // onStart.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Resets the stored torch flag to false each time the service is created.
        this.application.getGlobalSettingPreference().edit().putBoolean("is_torch_on", false).apply();
    }

    @Override
    public void onDestroy() {
        this.unregisterReceiver(packageReceiver);
        EventBus.getDefault().unregister(this);
        // The init thread may not have assigned these yet, so both can still be null.
        if (this.backgroundTask != null) {
            this.backgroundTask.stop();
        }
        if (this.scanEngine != null) {
            this.scanEngine.release();
        }
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        super.onStart(intent, startId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Notification.Builder builder = new Notification.Builder(SecurityService.this)
        //设置图标
                .setSmallIcon(R.drawable.courgar_shield_icon_trans)
                //设置Ticker
                .setTicker("Foreground Service Started.")
                //设置发送时间
                .setWhen(System.currentTimeMillis())
                //设置标题
                .setContentTitle("Foreground Service")
                //设置内容
                .setContentText("Foreground Service Started.")
                .setAutoCancel(true);
        // From Android O a foreground notification must name a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("foreground_service", "Foreground Service",
                    NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder.setChannelId(channel.getId());
        }
        Notification notification;
        // getNotification is the builder call for releases before Jelly Bean; build replaces it
        // from then on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }
        // Reusing id 1 makes each start replace the same notification rather than add another one.
        startForeground(1, notification);
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        this.application = (CleanApp) this.getApplication();
        // The base implementation calls onStart, so each start command also reaches the foreground
        // setup above.
        return super.onStartCommand(intent, Service.START_STICKY, startId);
    }

    public Set refreshPackageNames() {
        final List<String> list = this.scanEngine.getPackageList();
        // A last scan time of 0 empties the set before refilling; otherwise the engine's names are
        // added to those already held, and duplicates are ignored. Example: held {a}, engine
        // returns [b]: time 0 gives {b}, time 5 gives {a, b}.
        if (((CleanApp) this.getApplication()).getLastScanTime() == 0L && this.packageNames != null) {
            this.packageNames.clear();
        }
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            this.packageNames.add(iterator.next());
        }
        return this.packageNames;
    }

    public boolean isScanning() {
        // The null check covers the time before ScannerInitTask assigns junkScanner.
        return this.junkScanner != null && this.junkScanner.isScanning();
    }

    public Set getPackageNames() {
        return this.refreshPackageNames();
    }

    public ScanReport getScanResult() {
        return this.junkScanner.getScanReport();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(final CleanEvent cleanEvent) {
    }

    private class CacheLoadTask implements Runnable {
        @Override
        public final void run() {
            // Cleared first so observers see false until cacheMap below has been assigned.
            SecurityService.this.ready = false;
            final AppCacheLoader loader = new AppCacheLoader(SecurityService.this);
            // Individual calls are synchronized across threads, but iterating the map still needs
            // a lock on it.
            SecurityService.this.cacheMap = Collections.synchronizedMap(loader.loadCacheMap());
            SecurityService.this.ready = true;
        }
    }

    private class ScannerInitTask implements Runnable {
        @Override
        public final void run() {
            SecurityService.this.junkScanner = JunkScanner.getInstance(SecurityService.this);
        }
    }

    private class ServiceInitTask implements Runnable {

        @Override
        public final void run() {
            // Builds in sequence on this thread: the engine, its initialize call, the monitor, the
            // analyzer, then the background task, which is started last; onDestroy stops and
            // releases these.
            SecurityService.this.scanEngine = ScanEngine.getInstance(SecurityService.this);
            SecurityService.this.scanEngine.initialize();
            SecurityService.this.scanStateMonitor = ScanStateMonitor.getInstance(SecurityService.this);
            SecurityService.junkAnalyzer = JunkAnalyzer.getInstance(SecurityService.this);
            SecurityService.this.backgroundTask = BackgroundTask.getInstance(SecurityService.this);
            SecurityService.this.backgroundTask.start();
        }
    }
}
