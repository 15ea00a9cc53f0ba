/*
 * Defines static modes 1 and 2; its constructor accepts scan inputs and stores none of them.
 */
package com.ralrobex.playfun.gp.common.support;

import java.util.List;
import java.util.Set;

public class ScanBuilder {

    public static int modeFirst = 1;

    public static int modeSecond = 2;

    public ScanBuilder(List items, Set pkgWhitelist, List modeFlags, int ignoreTime) {
    }
}
