/*
 * Robolectric tests for the settings screen and the about screen. Each test clicks a row or the
 * title bar, drains the main looper, and then checks one of three things: the next activity intent
 * recorded by the activity shadow, the shared preferences, or whether the activity is finishing.
 * The helpers opens, idle and text are imported statically from MainPageActivityTest.
 */
package com.ralrobex.playfun.gp.activity;

import static com.ralrobex.playfun.gp.activity.MainPageActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ralrobex.playfun.gp.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
    /**
     * Clicks the view and runs the main-looper work it queued through idle. It then pops the next
     * started intent from the shadow, which is null when the click started nothing.
     */
    Intent click(SetActivity a, int id) {
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirPagesAndTitleCloses() {
        SetActivity a = Robolectric.setupActivity(SetActivity.class);
        opens(a, R.id.rl_about, AboutAppActivity.class);
        // The store row opens the market page for this app's own package.
        assertEquals("market://details?id=com.ralrobex.playfun.gp", click(a, R.id.rl_mark).getDataString());
        // Rating from settings also sets is_comm in app_preference, the flag the rating dialog
        // tests show suppresses that dialog.
        assertTrue(a.getSharedPreferences("app_preference", 0).getBoolean("is_comm", false));
        Intent privacy = click(a, R.id.rl_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(a.getString(R.string.privacy_policy_url), privacy.getDataString());
        // The title bar acts as back and finishes the screen.
        click(a, R.id.ll_title);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersionAndTitleCloses() {
        AboutAppActivity a = Robolectric.setupActivity(AboutAppActivity.class);
        assertEquals("Version 1.0", text(a, R.id.tv_version));
        a.findViewById(R.id.ll_title).performClick();
        idle();
        assertTrue(a.isFinishing());
    }
}
