/*
 * Holds a label from the constructor, which replaces the empty default even with null.
 */
package com.ralrobex.playfun.gp.common.support;

public class LabelHolder {

    private String label = "";

    public LabelHolder(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
