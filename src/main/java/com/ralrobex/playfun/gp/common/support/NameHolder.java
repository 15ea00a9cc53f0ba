/*
 * Final wrapper holding a name set once in the constructor and read through getName.
 */
package com.ralrobex.playfun.gp.common.support;

public final class NameHolder {

    private String name;
    public NameHolder(String name) {
        this.name = name;
    }
    public final String getName() {
        return this.name;
    }
}
