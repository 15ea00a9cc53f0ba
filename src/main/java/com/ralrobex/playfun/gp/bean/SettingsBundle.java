package com.ralrobex.playfun.gp.bean;

/**
 * The settings that SettingsHolder carries; it holds none yet.
 */
public class SettingsBundle {
}
