/*
 * Checks the home screen under Robolectric: gauges filled from shadowed StatFs and memory figures
 * and redrawn on resume, each tile opening its screen, the usage-access prompt for boost and app
 * manager, the double back press exit, and the lottery dial's spin. The static helpers idle the
 * paused main looper, read the next started activity and set the usage-stats app op for this app.
 */
package com.ralrobex.playfun.gp.activity;

import static android.app.AppOpsManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.os.*;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.memory.BoostActivity;
import com.ralrobex.playfun.gp.web.NavigationBrowserActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainPageActivityTest {
    public static void idle() {
        // Runs every task now due on the main looper; clicks that post their work need this before
        // the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void opened(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static void opens(Activity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        idle();
        opened(a, screen);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void usage(Activity a, int mode) {
        shadowOf(a.getSystemService(AppOpsManager.class)).setMode(OPSTR_GET_USAGE_STATS, Process.myUid(), a.getPackageName(), mode);
    }

    static MainPageActivity home(int mode) {
        // The mode is set after setup, so it only affects checks made on later clicks or results.
        MainPageActivity a = Robolectric.setupActivity(MainPageActivity.class);
        usage(a, mode);
        return a;
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void gaugesShowStorageAndMemoryOnEachResume() {
        java.io.File data = Environment.getDataDirectory();
        // With 4096-byte shadow blocks, 1000 blocks with 250 free are 4,096,000 bytes in all and
        // 3,072,000 used, shown as 3.07 MB/4.10 MB.
        ShadowStatFs.registerStats(data, 1000, 250, 250);
        var memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        // 400 of 1000 free means 60% used.
        memory.availMem = 400;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        var c = Robolectric.buildActivity(MainPageActivity.class).setup();
        MainPageActivity a = c.get();
        assertEquals("3.07 MB/4.10 MB", text(a, R.id.main_storage));
        // Now 750 of 1000 blocks are free, so the resume must recompute storage as 25% used.
        ShadowStatFs.registerStats(data, 1000, 750, 750);
        c.pause().resume();
        assertEquals("25%", text(a, R.id.storage_size));
        assertEquals("60%", text(a, R.id.memory_size));
        View gauge = a.findViewById(R.id.storage_text);
        // r is half the width less a twentieth, the middle of a stroke one tenth of the width wide
        // as CircleView draws it, moved one pixel in.
        int w = gauge.getWidth(), r = w / 2 - w / 20 - 1;
        var b = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
        gauge.draw(new Canvas(b));
        // 0.7 is close to sin 45°, so this pixel sits 45 degrees clockwise from twelve o'clock on
        // the ring and must be the arc colour, while six o'clock below must still be the grey
        // track.
        assertEquals(0xFFFF9500, b.getPixel(w / 2 + r * 7 / 10, w / 2 - r * 7 / 10));
        assertEquals(0xFFDDDDDD, b.getPixel(w / 2, w / 2 + r));
    }

    @Test
    public void tilesOpenTheirScreens() {
        MainPageActivity a = home(MODE_ALLOWED);
        opens(a, R.id.img_setting, SetActivity.class);
        opens(a, R.id.img_gift, LotteryAnimActivity.class);
        opens(a, R.id.ll_screaty_collection, NavigationBrowserActivity.class);
        opens(a, R.id.ll_memory_boost, BoostActivity.class);
        // Two views lead to BoostActivity.
        opens(a, R.id.relativeLayout4, BoostActivity.class);
        opens(a, R.id.ll_app_manager, AppManagerActivity.class);
    }

    @Test
    public void noUsageAccessAsksThenOpensOnceGranted() {
        int[] ids = {R.id.ll_memory_boost, R.id.ll_app_manager};
        Class<?>[] screens = {BoostActivity.class, AppManagerActivity.class};
        for (int i = 0; i < 2; i++) {
            MainPageActivity a = home(MODE_IGNORED);
            a.findViewById(ids[i]).performClick();
            // Usage access is denied, so the tile shows a dialog whose positive button opens the
            // usage access settings.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            Intent set = shadowOf(a).getNextStartedActivity();
            assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, set.getAction());
            shadowOf(a).receiveResult(set, Activity.RESULT_CANCELED, null);
            // Coming back while access is still denied opens nothing.
            assertNull(shadowOf(a).getNextStartedActivity());
            usage(a, MODE_ALLOWED);
            // The same result after access is granted opens the tile's screen.
            shadowOf(a).receiveResult(set, Activity.RESULT_CANCELED, null);
            opened(a, screens[i]);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsQuits() throws Exception {
        MainPageActivity a = home(MODE_ALLOWED);
        a.onBackPressed();
        assertEquals(a.getString(R.string.quithint), ShadowToast.getTextOfLatestToast());
        // A real 2.1 s pause puts the second press outside the two-second window, so it only
        // starts a new one; the third press, right after it, quits.
        Thread.sleep(2100);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void lotteryPointerSpinsDialOnceAndBackCloses() {
        LotteryAnimActivity a = Robolectric.setupActivity(LotteryAnimActivity.class);
        View dial = a.findViewById(R.id.lottery_dial), pointer = a.findViewById(R.id.lottery_pointer);
        pointer.performClick();
        // While spinning, the dial has already turned within the first second.
        idleFor(1000);
        float turned = dial.getRotation();
        assertTrue(turned > 0);
        pointer.performClick();
        idleFor(20);
        // A second tap mid-spin does not turn the dial back.
        assertTrue(dial.getRotation() >= turned);
        idleFor(6000);
        // After six more seconds the dial has turned at least 2000 degrees in all.
        assertTrue(dial.getRotation() >= 2000);
        a.findViewById(R.id.icon_back).performClick();
        assertTrue(a.isFinishing());
    }
}
