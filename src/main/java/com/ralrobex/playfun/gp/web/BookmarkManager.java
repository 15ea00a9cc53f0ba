/*
 * Keeps the local bookmark list as one JSON array string under the "browse_book_marks" key of the
 * app's default shared preferences, using Gson in both directions. Every change reads the whole
 * list, edits it in memory and writes the whole list back, so no bookmark is stored on its own.
 * Bookmarks are told apart only by exact URL string equality. A missing or empty stored value
 * yields no list at all, which each caller turns into "not bookmarked", a removal that does
 * nothing, or a fresh list.
 */
package com.ralrobex.playfun.gp.web;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ralrobex.playfun.gp.CleanApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地书签管理类
 */
public class BookmarkManager {

    /**
     * 是否已经收藏过该书签
     *
     * @param url
     * @return
     */
    public static boolean isBookmarked(String url) {
        ArrayList<Bookmark> bookmarks = getBookmarks();
        if (bookmarks == null) {
            // Nothing saved yet counts as not bookmarked.
            return false;
        }
        for (Bookmark bookmark : bookmarks) {
            if(matches(url, bookmark)){
                return true;
            }
        }
        return false;
    }

    public static void removeBookmark(String url) {
        ArrayList<Bookmark> bookmarks = getBookmarks();
        if(bookmarks==null){
            return;
        }
        Bookmark found = null;
        for (Bookmark bookmark : bookmarks) {
            if(matches(url, bookmark)){
                found = bookmark;
                break;
            }
        }
        // When no bookmark matches, found stays null, so the list is normally left as it was but
        // is still written back.
        bookmarks.remove(found);
        saveBookmarks(bookmarks);
    }

    private static boolean matches(String url, Bookmark bookmark) {
        if(bookmark.getUrl().equals(url)){
            return true;
        }
        return false;
    }

    /**
     * 从缓存中获取所有书签
     *
     * @return
     */
    public static ArrayList<Bookmark> getBookmarks() {
        String json = PreferenceManager.getDefaultSharedPreferences(CleanApp.getInstance())
                .getString("browse_book_marks", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<ArrayList<Bookmark>>() {
            }.getType());
        }
        return null;
    }


    /**
     * 保存书签
     *
     * @param list
     */
    public static void saveBookmarks(List<Bookmark> list) {
        String json = new Gson().toJson(list);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a getBookmarks call right after this already sees the new list.
        PreferenceManager.getDefaultSharedPreferences(CleanApp.getInstance()).edit()
                .putString("browse_book_marks", json)
                .apply();
    }

    /**
     * 添加书签
     *
     * @param title
     * @param url
     * @param bookmarkFlag
     */
    public static void addBookmark(String title, String url, boolean bookmarkFlag) {
        Bookmark bookmark = new Bookmark();
        bookmark.setTitle(title);
        bookmark.setUrl(url);
        bookmark.setFlag(bookmarkFlag);
        // No duplicate check happens here; the caller tests isBookmarked first, as onBookmarkClick
        // does.
        ArrayList<Bookmark> bookmarks = getBookmarks();
        if(bookmarks==null){
            bookmarks=new ArrayList<>();
        }
        bookmarks.add(bookmark);
        saveBookmarks(bookmarks);
    }
}
