/*
 * Wraps one int code given at construction and returned by getCode.
 */
package com.ralrobex.playfun.gp.common.support;

public class CodeHolder {

    int code = 0;

    public CodeHolder(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
