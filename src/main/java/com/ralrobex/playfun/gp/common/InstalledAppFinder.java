/*
 * Snapshots installed applications once at construction and finds an entry by process name.
 */
package com.ralrobex.playfun.gp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class InstalledAppFinder {

    private List<ApplicationInfo> installedApps;

    public InstalledAppFinder(Context context) {
        // also list packages uninstalled with their data kept
        installedApps = context.getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
    }

    /**
     * Returns the first entry with an equal processName, or null for a null name or no match; apps
     * installed after construction are not seen.
     */
    public ApplicationInfo findByProcessName(String processName) {
        if (processName == null) {
            return null;
        }

        for (final ApplicationInfo ai : installedApps) {
            if (processName.equals(ai.processName)) {
                return ai;
            }
        }

        return null;
    }
}
