/*
 * Offers a final onCount callback whose body ignores the count passed in.
 */
package com.ralrobex.playfun.gp.common.support;

public class Counter {
    public final void onCount(int count) {
    }
}
