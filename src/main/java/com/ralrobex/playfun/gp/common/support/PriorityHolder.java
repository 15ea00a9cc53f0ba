/*
 * Holds an int priority from the constructor; same-package code can still change the field.
 */
package com.ralrobex.playfun.gp.common.support;

public class PriorityHolder {

    int priority = 0;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }

    public final int getPriority() {
        return priority;
    }
}
