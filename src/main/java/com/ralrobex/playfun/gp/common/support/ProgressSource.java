/*
 * getProgress never returns a value; throw null raises a NullPointerException on every call.
 */
package com.ralrobex.playfun.gp.common.support;

public class ProgressSource {
    public final int getProgress() {
        throw null;
    }
}
