package com.ralrobex.playfun.gp.bean;

import com.ralrobex.playfun.gp.utils.SizeFormatter;

/**
 * One row of the boost list: a running app, or the clipboard's text when clipboard is set. Rows
 * start selected.
 */
public class ScanItem {
    public boolean selected = true;
    public boolean clipboard;
    public String text;
    public String packageName;
    public String name;
    /** Bytes: the app's memory, or the clipboard text's length. */
    public long memory;

    public String getName() {
        return name;
    }

    /** The memory as the list shows it. */
    public String getText() {
        return SizeFormatter.format(memory);
    }

    public String getId() {
        return packageName;
    }
}
