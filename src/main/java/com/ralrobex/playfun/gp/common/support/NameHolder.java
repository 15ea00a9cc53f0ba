package com.ralrobex.playfun.gp.common.support;

/**
 * Immutable wrapper for one name; null is stored as given.
 */
public final class NameHolder {

    private String name;
    public NameHolder(String str) {
        name = str;
    }
    public final String getName() {
        return this.name;
    }
}
