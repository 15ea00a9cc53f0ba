package com.ralrobex.playfun.gp.cleanjunk.scan;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Tells junk from the rest: .log, .tmp and .apk files, thumbnail folders and cache folders.
 */
public class JunkAnalyzer {
    private static JunkAnalyzer instance;

    public static synchronized JunkAnalyzer getInstance(Context context) {
        if (instance == null) {
            instance = new JunkAnalyzer();
        }
        return instance;
    }

    /**
     * Returns the kind of junk ("log", "tmp", "apk", "thumbnail" or "cache"), or null when the file
     * is not junk. Everything inside a thumbnail or cache folder is junk of that folder's kind.
     */
    public String getKind(File file) {
        String name = file.getName().toLowerCase(Locale.US);
        if (file.isDirectory()) {
            if (name.equals(".thumbnails")) {
                return "thumbnail";
            }
            return name.equals("cache") ? "cache" : null;
        }
        for (String extension : new String[] {"log", "tmp", "apk"}) {
            if (name.endsWith("." + extension)) {
                return extension;
            }
        }
        return null;
    }
}
