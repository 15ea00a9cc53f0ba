package com.ralrobex.playfun.gp.common.util;

import com.ralrobex.playfun.gp.cleanjunk.model.JunkItem;

import java.util.List;

/**
 * The junk files one scan found and their total size in bytes.
 */
public class ScanReport {
    private final List<JunkItem> items;
    private long totalSize;

    public ScanReport(List<JunkItem> items) {
        this.items = items;
        for (JunkItem item : items) {
            totalSize += item.getSize();
        }
    }

    public List<JunkItem> getItems() {
        return items;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
