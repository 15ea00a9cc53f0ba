/*
 * Describes a shortcut site for the browser as a display name, a start URL and the drawable
 * resource id of its icon, and supplies a fixed set of such sites.
 */
package com.ralrobex.playfun.gp.web;

import com.ralrobex.playfun.gp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器安全搜索站点
 */
public class SafeSite {

    public String name;
    public String url;
    public int iconRes;

    public SafeSite(String name, String url, int iconRes) {
        this.name = name;
        this.url = url;
        this.iconRes = iconRes;
    }

    /**
     * Builds a new list on every call, in a fixed order, so a caller may reorder or trim its copy
     * without changing what later callers get.
     */
    public static final List<SafeSite> getSites() {
        List<SafeSite> list = new ArrayList<>();
        list.add(new SafeSite("Facebook", "https://www.facebook.com", R.drawable.browser_safe_facebook_icon));
        list.add(new SafeSite("Google", "https://www.google.com", R.drawable.browser_safe_google_icon));
        list.add(new SafeSite("Amazon", "https://www.amazon.com", R.drawable.browser_safe_amazon_icon));
        list.add(new SafeSite("Ebay", "https://m.ebay.com", R.drawable.browser_safe_ebay_icon));
        list.add(new SafeSite("Twitter", "https://mobile.twitter.com", R.drawable.browser_safe_twitter_icon));
        list.add(new SafeSite("Yahoo", "https://www.yahoo.com", R.drawable.browser_safe_yahoo_icon));
        list.add(new SafeSite("Booking", "https://www.booking.com", R.drawable.browser_safe_booking_icon));
        return list;
    }

}
