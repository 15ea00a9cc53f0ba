/*
 * Tests the background SecurityService. When started with a command, it goes foreground with a
 * notification on a channel. It also maps package names to cache bytes from StorageStatsManager,
 * splits running processes into a whitelist and other package names, and runs a first junk scan.
 * The second test sends package removed and added broadcasts and checks that the cache map follows
 * them. Loading and scanning finish off the main thread, so both tests poll with waitFor, and each
 * ends by destroying the service through its controller.
 */
package com.ralrobex.playfun.gp.common;

import static com.ralrobex.playfun.gp.cleanjunk.JunkCleanActivityTest.setStatic;
import static com.ralrobex.playfun.gp.cleanjunk.JunkCleanActivityTest.waitFor;
import static com.ralrobex.playfun.gp.cleanjunk.JunkCleanActivityTest.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.NotificationManager;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.bean.BackgroundTask;
import com.ralrobex.playfun.gp.cleanjunk.scan.JunkScanner;

import java.io.File;
import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityServiceTest {
    @Test
    public void startedServiceLoadsCachesPackagesAndScans() throws Exception {
        // Clears both singletons so they are rebuilt in this test rather than carried over from an
        // earlier one.
        setStatic(JunkScanner.class, "instance", null);
        setStatic(BackgroundTask.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // Registers 4096 cache bytes for this app under the default volume and current user, the
        // key the service's cache lookup must match.
        StorageStats stats = new StorageStats();
        stats.cacheBytes = 4096;
        shadowOf(app.getSystemService(StorageStatsManager.class))
            .addStorageStats(StorageManager.UUID_DEFAULT, app.getPackageName(), Process.myUserHandle(), stats);
        // Two running processes: com.keek must end up in the whitelist and a.game in the package
        // names.
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Arrays.asList(
            new RunningAppProcessInfo("com.keek", 2, new String[] {"com.keek"}),
            new RunningAppProcessInfo("a.game", 3, new String[] {"a.game"})));
        // A single 7-byte .tmp file, so the first scan's total is exactly 7.
        write(new File(Environment.getExternalStorageDirectory(), "x.tmp"), 7);

        // create runs first, then startCommand; the foreground notification is checked only after
        // the start.
        var controller = Robolectric.buildService(SecurityService.class).create().startCommand(0, 1);
        SecurityService service = controller.get();
        // a foreground notification needs an id other than 0 and, from Android O, a channel
        assertNotEquals(0, shadowOf(service).getLastForegroundNotificationId());
        assertNotNull(app.getSystemService(NotificationManager.class)
            .getNotificationChannel(shadowOf(service).getLastForegroundNotification().getChannelId()));
        // the first scan ends after the engine is set up
        waitFor(() -> service.isReady() && service.junkScanner != null && CleanApp.getInstance().getLastScanTime() > 0);
        // These reads follow waitFor, so they see the finished load and scan.
        assertEquals(4096L, service.getCacheMap().get(app.getPackageName()));
        assertTrue(service.getWhitelist().contains("com.keek"));
        // Only a.game is listed; the whitelisted com.keek is left out.
        assertEquals(Set.of("a.game"), service.getPackageNames());
        assertEquals(7, service.getScanResult().getTotalSize());
        controller.destroy();
    }

    /**
     * Both steps are needed: the package manager entry lets the service find the package, and the
     * storage stats give it a cache size.
     */
    private static void install(Application app, String packageName, long cacheBytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = cacheBytes;
        shadowOf(app.getSystemService(StorageStatsManager.class))
            .addStorageStats(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle(), stats);
    }

    @Test
    public void packageBroadcastsKeepTheCacheMapCurrent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.old.app", 100);
        // Only create is called, with no start command, yet the cache map still loads.
        var controller = Robolectric.buildService(SecurityService.class).create();
        SecurityService service = controller.get();
        waitFor(service::isReady);
        assertEquals(100L, service.getCacheMap().get("com.old.app"));

        Uri old = Uri.parse("package:com.old.app");
        // EXTRA_REPLACING marks an update, so the entry must survive the removal.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, old).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.getCacheMap().containsKey("com.old.app"));
        // A removal without that extra drops the entry.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, old));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.getCacheMap().containsKey("com.old.app"));

        // The added package's entry arrives asynchronously, hence the waitFor instead of one idle.
        install(app, "com.new.app", 200);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.new.app")));
        // Long.valueOf(200).equals tolerates a still-missing entry (null) without throwing.
        waitFor(() -> Long.valueOf(200).equals(service.getCacheMap().get("com.new.app")));
        controller.destroy();
    }
}
