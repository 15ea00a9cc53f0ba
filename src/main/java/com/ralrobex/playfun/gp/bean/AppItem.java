/*
 * Holds one installed app for the app manager list. The fields are set one by one through setters,
 * and some getters carry other names than their fields. The single userApp flag drives both
 * isSystem and isUninstallable, so the two always give opposite answers.
 */
package com.ralrobex.playfun.gp.bean;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the app manager lists it.
 */
public class AppItem {
    private Drawable icon;
    private long installTime;
    private int uid;
    /**
     * False by default, so an item whose setUserApp was never called counts as a system app that
     * cannot be uninstalled.
     */
    private boolean userApp;
    private boolean inRom;
    private String label;
    private String packageName;
    private String versionName;
    private long size;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    /**
     * The install time, in milliseconds since the epoch.
     */
    public long getDate() {
        // Reads installTime, which setInstallTime fills; there is no separate date field.
        return installTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserApp(boolean userApp) {
        this.userApp = userApp;
    }

    public boolean isSystem() {
        return !userApp;
    }

    /**
     * Only user apps can be uninstalled.
     */
    public boolean isUninstallable() {
        return userApp;
    }

    public void setInRom(boolean inRom) {
        this.inRom = inRom;
    }

    public String getName() {
        // Returns the label given to setLabel, or null until it is set.
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
