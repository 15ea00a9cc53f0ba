/*
 * Empty event type; subscribers such as SecurityService.onEventAsync match on the class alone.
 */
package com.ralrobex.playfun.gp.common.support;

public class CleanEvent {
}
