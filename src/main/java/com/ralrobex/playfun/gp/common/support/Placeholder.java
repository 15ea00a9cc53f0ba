/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package com.ralrobex.playfun.gp.common.support;

public class Placeholder {
}
