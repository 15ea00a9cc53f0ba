/*
 * Robolectric tests for the navigation screen, which hands every visit or search to
 * WebBrowserActivity. The tests tap a site in the quick-link grid inside the view pager, then
 * open, type into, clear and close the search bar and submit it. They also start the screen with a
 * state extra so the bar opens at once, and open the more-menu popup. Each launch check goes
 * through next, which reads the intent the screen started and compares its target class, flag
 * extra and target string.
 */
package com.ralrobex.playfun.gp.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrobex.playfun.gp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationBrowserActivityTest {
    /**
     * JUnit builds a new test instance for each method, so each test gets its own activity,
     * already created, started and resumed. The search-state test replaces it with one built from
     * its own intent.
     */
    private NavigationBrowserActivity activity = Robolectric.setupActivity(NavigationBrowserActivity.class);

    /**
     * Each call takes the next queued started intent, so two calls in a row check two launches in
     * order. A missing flag extra reads as 0.
     */
    private void next(int flag, String target) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(flag, intent.getIntExtra("extra_flag", 0));
        assertEquals(target, intent.getStringExtra(WebBrowserActivity.EXTRA_TARGET_URL));
    }

    @Test
    public void gridTapOpensSite() {
        // The grid is taken as the pager's first child, which exists only because setup has laid
        // out the first page.
        RecyclerView grid = (RecyclerView) ((ViewPager) activity.findViewById(R.id.browse_navigation_viewpager)).getChildAt(0);
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position 2 has a view holder only because the layout pass after setup bound the visible
        // items; otherwise this would be null.
        View amazon = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Amazon", ((TextView) amazon.findViewById(R.id.quicklink_title)).getText().toString());
        amazon.performClick();
        next(2, "https://www.amazon.com");
    }

    @Test
    public void searchBarSearchesWordsClearsAndCloses() {
        View bar = activity.findViewById(R.id.browser_safe_search_layout);
        EditText input = activity.findViewById(R.id.browser_safe_search_etv);
        View clear = activity.findViewById(R.id.browser_safe_search_clear_img);
        activity.findViewById(R.id.browser_safe_search_tv).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        input.setText("cheap flights");
        assertEquals(View.VISIBLE, clear.getVisibility());
        activity.findViewById(R.id.browser_safe_search_clear_layout).performClick();
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
        // Tapping the touch layout hides the whole bar.
        activity.findViewById(R.id.browser_safe_search_touch_layout).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        // The input still submits after the bar is hidden, and the typed words go out unchanged
        // with the search flag.
        input.setText("cheap flights");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        next(WebBrowserActivity.FLAG_SEARCH, "cheap flights");
        // The screen finishes itself after handing off the search.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openedInSearchStateSearchesWordsAndVisitsUrl() {
        // An activity-state extra of 1 makes the screen open with the search bar already shown.
        activity = Robolectric.buildActivity(NavigationBrowserActivity.class, new Intent().putExtra(NavigationBrowserActivity.EXTRA_ACTIVITY_STATE, 1)).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.browser_safe_search_layout).getVisibility());
        EditText input = activity.findViewById(R.id.browser_safe_search_etv);
        input.setText("news on example.com");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        next(WebBrowserActivity.FLAG_SEARCH, "news on example.com");
        // Text with no spaces that looks like an address goes out with flag 2, the same value the
        // grid tap sends, and without a scheme added here.
        input.setText("example.com/news");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        next(2, "example.com/news");
    }

    @Test
    public void moreMenuItemCloses() {
        activity.findViewById(R.id.browser_safe_more_layout).performClick();
        // The popup is found through the application shadow's record of the latest popup window,
        // not through the activity's views.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.browse_menu_bookmarks_llyt).performClick();
        assertFalse(menu.isShowing());
    }
}
