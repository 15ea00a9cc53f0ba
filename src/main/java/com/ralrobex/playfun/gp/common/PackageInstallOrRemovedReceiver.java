package com.ralrobex.playfun.gp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralrobex.playfun.gp.common.util.AppCacheLoader;

/**
 * Receives the package added and removed broadcasts that SecurityService registers it for, and
 * keeps that service's cache map current. Before the map is loaded nothing changes: the running
 * load sees the change itself. The service is handed in because the context onReceive gets is not
 * always the registering service itself.
 */
public class PackageInstallOrRemovedReceiver extends BroadcastReceiver {
    private final SecurityService service;

    public PackageInstallOrRemovedReceiver(SecurityService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!service.isReady()) {
            return;
        }
        final String packageName = intent.getData().getSchemeSpecificPart();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // a replace is followed by PACKAGE_ADDED, which reads the new size
            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                service.getCacheMap().remove(packageName);
            }
        } else {
            // StorageStatsManager may block, so the size is read off the main thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Long cacheBytes = new AppCacheLoader(service).loadCacheBytes(packageName);
                    if (cacheBytes != null) {
                        service.getCacheMap().put(packageName, cacheBytes);
                    }
                }
            }).start();
        }
    }
}
