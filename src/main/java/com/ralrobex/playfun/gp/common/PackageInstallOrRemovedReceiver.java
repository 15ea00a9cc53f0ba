package com.ralrobex.playfun.gp.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the package added and removed broadcasts that SecurityService registers it for. Nothing
 * in the app acts on them yet.
 */
public class PackageInstallOrRemovedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
