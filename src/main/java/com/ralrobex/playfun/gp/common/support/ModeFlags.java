/*
 * Two static flag values plus getCurrentCode, which returns 0 because nothing assigns its field.
 */
package com.ralrobex.playfun.gp.common.support;

public class ModeFlags {

    public static int flagOne = 1;

    public static int flagTwo = 2;

    private static int currentCode;

    public static int getCurrentCode() {
        return currentCode;
    }
}
