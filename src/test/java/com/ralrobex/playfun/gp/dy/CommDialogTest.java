/*
 * Tests the rating dialog that the main page may show when it is created. The rule checks write
 * open_count, is_comm and open_time into app_preference and build a new MainPageActivity. They
 * then compare the number of shown dialogs before and after. The other tests tap the stars and
 * buttons: three stars send mail, four stars open the store, both set is_comm and dismiss, and an
 * empty submit only shows a toast.
 */
package com.ralrobex.playfun.gp.dy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.widget.ImageView;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CommDialogTest {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app_preference", 0);
    MainPageActivity home;
    CommDialog dialog;

    /**
     * Comparing counts tells whether this build showed a new dialog. dialog may still point at an
     * older one when none was shown.
     */
    boolean shows() {
        int before = ShadowDialog.getShownDialogs().size();
        home = Robolectric.setupActivity(MainPageActivity.class);
        dialog = (CommDialog) ShadowDialog.getLatestDialog();
        return ShadowDialog.getShownDialogs().size() > before;
    }

    /**
     * daysAgo 0 stores 0 rather than the current time; daysAgo 3 stores now minus 259,200,000 ms.
     */
    boolean shows(int count, long daysAgo, boolean comm) {
        prefs.edit().clear().putInt("open_count", count).putBoolean("is_comm", comm)
            .putLong("open_time", daysAgo == 0 ? 0 : System.currentTimeMillis() - daysAgo * 86_400_000L).commit();
        return shows();
    }

    void tap(int id) {
        dialog.findViewById(id).performClick();
        MainPageActivityTest.idle();
    }

    /**
     * Returns the resource id the star drawable came from, so filled and empty stars compare as
     * ids.
     */
    int star(int id) {
        return shadowOf(((ImageView) dialog.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsOnTheRuleOpensThenNeverAgain() {
        // Shown with count 0 or 2 and no time. Not shown at count 3 with no time or two days ago,
        // but shown at three days. is_comm true blocks it even then. The bare shows() call keeps
        // the prefs the first open wrote, and nothing appears.
        assertTrue(shows(0, 0, false));
        assertFalse(shows());
        assertTrue(shows(2, 0, false));
        assertFalse(shows(3, 0, false));
        assertFalse(shows(3, 2, false));
        assertTrue(shows(3, 3, false));
        assertFalse(shows(5, 3, true));
    }

    @Test
    public void starsFillAndSubmitMailsLowScoresOrOpensStore() {
        shows();
        tap(R.id.iv_star3);
        // Tapping star 3 fills stars 1 to 3 with star_x and leaves star 4 as star_1.
        assertEquals(R.drawable.star_x, star(R.id.iv_star1));
        assertEquals(R.drawable.star_x, star(R.id.iv_star3));
        assertEquals(R.drawable.star_1, star(R.id.iv_star4));
        tap(R.id.tv_submit);
        assertEquals(Intent.ACTION_SENDTO, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(prefs.getBoolean("is_comm", false));
        assertFalse(dialog.isShowing());
        // Clears is_comm so the second submit can be seen setting it again.
        prefs.edit().clear().commit();
        dialog.show();
        tap(R.id.iv_star4);
        tap(R.id.tv_submit);
        assertEquals("market://details?id=com.ralrobex.playfun.gp", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(prefs.getBoolean("is_comm", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noStarAsksAndStaysLaterAndCloseDismiss() {
        shows();
        // Submitting with no star shows the please_score toast, keeps the dialog open and starts
        // nothing.
        tap(R.id.tv_submit);
        assertEquals(home.getString(R.string.please_score), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        tap(R.id.tv_later);
        assertFalse(dialog.isShowing());
        dialog.show();
        tap(R.id.iv_rem);
        assertFalse(dialog.isShowing());
    }
}
