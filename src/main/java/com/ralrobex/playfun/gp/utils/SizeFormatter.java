/*
 * Divides by 1024 per unit step and prints one decimal place with US digits.
 */
package com.ralrobex.playfun.gp.utils;

import java.util.Locale;

/**
 * Sizes as the lists show them: "512 B", "12.3 KB", "12.3 MB", "1.2 GB".
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        // The loop stops at TB, so larger values stay in TB; 1,536 bytes gives 1.5 KB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, UNITS[unit]);
    }
}
