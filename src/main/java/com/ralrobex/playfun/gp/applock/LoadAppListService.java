/*
 * Collects the package name of every app that has a launcher activity and stores the names as a
 * set through PreferenceHelper under app_list, then stops the service. The work runs on a new
 * thread because onStartCommand is called on the main thread.
 */
package com.ralrobex.playfun.gp.applock;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the package names of the launchable apps under "app_list", then stops itself.
 */
public class LoadAppListService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                // A set, so a package with several launcher activities is stored once.
                Set<String> packages = new HashSet<>();
                for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
                    packages.add(info.activityInfo.packageName);
                }
                PreferenceHelper.getInstance().putStringSet("app_list", packages);
                stopSelf();
            }
        }).start();
        // If the system kills the service, it does not recreate it.
        return START_NOT_STICKY;
    }
}
