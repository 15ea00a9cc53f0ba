/*
 * Pairs a name fixed at construction with a public rank, starting at 0, that callers set directly.
 */
package com.ralrobex.playfun.gp.common.support;

public class ProcessEntry {
    private String name="";
    public int rank = 0;

    public ProcessEntry(String name) {
        this.name = name;
    }

    public  String getName() {
        return this.name;
    }
}
