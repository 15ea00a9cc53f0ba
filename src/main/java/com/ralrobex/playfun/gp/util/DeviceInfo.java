package com.ralrobex.playfun.gp.util;

import android.content.Context;
import android.provider.Settings;

/**
 * Values that the browser's search URL template may ask for.
 */
public class DeviceInfo {

    /**
     * The user's locale, e.g. "en_US".
     */
    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /**
     * The device's Android ID.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
