/*
 * Accepts minimum and maximum bounds at construction but keeps no state.
 */
package com.ralrobex.playfun.gp.common.support;

public class IntRange {
    public IntRange(int minimum, int maximum) {
    }
}
