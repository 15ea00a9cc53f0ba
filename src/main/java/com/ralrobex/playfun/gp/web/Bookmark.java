/*
 * Holds one bookmark's URL, which BookmarkManager serializes to JSON and compares when checking or
 * removing bookmarks.
 */
package com.ralrobex.playfun.gp.web;

public class Bookmark {

    private String url;

    public Bookmark(){
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {

    }

    public void setFlag(boolean bookmarkFlag) {

    }
}
