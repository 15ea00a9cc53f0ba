package com.ralrobex.playfun.gp.cleanjunk.model;

/**
 * One junk file: its path, its size in bytes and the kind JunkAnalyzer gave it.
 */
public class JunkItem {
    private final String path;
    private final long size;
    private final String kind;

    public JunkItem(String path, long size, String kind) {
        this.path = path;
        this.size = size;
        this.kind = kind;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getKind() {
        return kind;
    }
}
