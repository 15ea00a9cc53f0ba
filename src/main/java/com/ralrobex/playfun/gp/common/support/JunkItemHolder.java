/*
 * Wraps one JunkItem, set only in the constructor and returned as given, null included; the class
 * is final.
 */
package com.ralrobex.playfun.gp.common.support;

import com.ralrobex.playfun.gp.cleanjunk.model.JunkItem;

public final class JunkItemHolder{

    private JunkItem junkItem = null;

    public JunkItemHolder (JunkItem junkItem) {
        this.junkItem = junkItem;
    }

    public final JunkItem getJunkItem () {
        return junkItem;
    }

}
