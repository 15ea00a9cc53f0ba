/*
 * Takes a progress value at construction and in onProgress but keeps neither.
 */
package com.ralrobex.playfun.gp.common.support;

public class ProgressListener {
    public ProgressListener(int progress) {
    }

    public final void onProgress(int progress) {
    }
}
