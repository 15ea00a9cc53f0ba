/*
 * Holds a SettingsBundle; the constructor argument replaces the field's default instance, so
 * getSettings returns that argument, even null.
 */
package com.ralrobex.playfun.gp.common.support;

import com.ralrobex.playfun.gp.bean.SettingsBundle;

public class SettingsHolder {
    private SettingsBundle settings = new SettingsBundle();

    public SettingsHolder(SettingsBundle settingsBundle) {
        settings = settingsBundle;
    }

    public SettingsBundle getSettings() {
        return settings;
    }
}
