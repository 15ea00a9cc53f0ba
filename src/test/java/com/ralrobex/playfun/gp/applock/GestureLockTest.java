/*
 * Tests the app-lock flow reached from the settings lock row, the gesture unlock screen, and the
 * service that records launchable packages. tapLock sets the usage-stats app-op mode before the
 * click, because the click branches on it. returnToSettings first taps without access and checks
 * the usage-access request. It then changes the mode and delivers the activity result so the same
 * branch runs again. assertLockOpened checks the whole success path: service started, lock screen
 * with its extras, is_lock saved and settings finishing. The gesture tests depend on the first
 * confirmed non-empty gesture being stored and then required.
 */
package com.ralrobex.playfun.gp.applock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.activity.SetActivity;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {
    /**
     * Application shared by every helper; its shadow records started services.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SetActivity tapLock(int usageMode) {
        SetActivity settings = Robolectric.setupActivity(SetActivity.class);
        // Drops services recorded during setup, so getNextStartedService reports only what the tap
        // started.
        shadowOf(app).clearStartedServices();
        // Sets the mode for this uid and package; the click reads it to decide between asking for
        // usage access and opening the lock.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), app.getPackageName(), usageMode);
        settings.findViewById(R.id.rl_lock).performClick();
        // Runs posted main-looper work so the started intents exist before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    private SetActivity returnToSettings(int usageMode) {
        // Always taps without access first, whatever usageMode is, so the request path runs before
        // the result is delivered.
        SetActivity settings = tapLock(AppOpsManager.MODE_IGNORED);
        // peek leaves the intent queued so the next line can still pop it. receiveResult later
        // matches this same intent object to request code 2008.
        assertEquals(2008, shadowOf(settings).peekNextStartedActivityForResult().requestCode);
        Intent ask = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, ask.getAction());
        // No service starts while access is missing.
        assertNull(shadowOf(app).getNextStartedService());
        // The mode set here is the one the result handler sees, which decides the outcome.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), app.getPackageName(), usageMode);
        shadowOf(settings).receiveResult(ask, Activity.RESULT_OK, null);
        return settings;
    }

    private void assertLockOpened(SetActivity settings) {
        assertEquals(LoadAppListService.class.getName(),
            shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent lock = shadowOf(settings).getNextStartedActivity();
        assertEquals(GestureSelfUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.lzx.lock", lock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_lock_main_activity", lock.getStringExtra("lock_from"));
        assertTrue(PreferenceHelper.getInstance().getBoolean("is_lock"));
        // Settings closes itself once the lock screen has been started.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void usageAccessGrantedOpensLockAndClosesSettings() {
        assertLockOpened(returnToSettings(AppOpsManager.MODE_ALLOWED));
    }

    @Test
    public void tapWithUsageAccessOpensLockAtOnce() {
        assertLockOpened(tapLock(AppOpsManager.MODE_ALLOWED));
    }

    @Test
    public void withoutUsageAccessNothingChanges() {
        // Access is still ignored after the return, so the handler must leave every piece of state
        // untouched.
        SetActivity settings = returnToSettings(AppOpsManager.MODE_IGNORED);
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertFalse(PreferenceHelper.getInstance().getBoolean("is_lock"));
        assertFalse(settings.isFinishing());
    }

    /**
     * Builds a fresh lock screen, clicks the grid children by index (repeats allowed), then
     * confirms. The caller inspects whether the screen finished.
     */
    private GestureSelfUnlockActivity enter(int... dots) {
        GestureSelfUnlockActivity lock = Robolectric.setupActivity(GestureSelfUnlockActivity.class);
        ViewGroup grid = lock.findViewById(R.id.gesture_grid);
        for (int dot : dots) {
            grid.getChildAt(dot).performClick();
        }
        lock.findViewById(R.id.gesture_confirm).performClick();
        return lock;
    }

    @Test
    public void firstGestureIsSavedThenOnlyItUnlocks() {
        // An empty gesture is rejected and not saved; if it were saved, the next gesture 0, 4, 8
        // would not finish the screen.
        assertFalse(enter().isFinishing());
        // The first non-empty gesture is saved and accepted, so the screen finishes.
        assertTrue(enter(0, 4, 8).isFinishing());

        // 0, 4, 4 differs from the saved 0, 4, 8: the hint shows the wrong-gesture text and the
        // selection is cleared, seen on dot 0.
        GestureSelfUnlockActivity lock = enter(0, 4, 4);
        assertFalse(lock.isFinishing());
        assertEquals(lock.getString(R.string.gesture_wrong),
            ((TextView) lock.findViewById(R.id.gesture_hint)).getText().toString());
        assertFalse(((ViewGroup) lock.findViewById(R.id.gesture_grid)).getChildAt(0).isSelected());

        // A new instance still accepts 0, 4, 8, so the saved gesture outlives the activity.
        assertTrue(enter(0, 4, 8).isFinishing());
    }

    @Test
    public void serviceKeepsLaunchablePackagesAndStops() throws Exception {
        // Registers two activities: the game one gets a MAIN/LAUNCHER filter and the tool one gets
        // none.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        pm.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(game, launcher);
        pm.addActivityIfNotPresent(new ComponentName("com.example.tool", "com.example.tool.Main"));

        // Starts the service with a command. Its work ends in stopSelf off the test thread, so the
        // loop polls up to 500 × 10 ms = 5 s.
        LoadAppListService service = Robolectric.buildService(LoadAppListService.class).create().startCommand(0, 1).get();
        ShadowService shadow = shadowOf(service);
        for (int i = 0; i < 500 && !shadow.isStoppedBySelf(); i++) {
            Thread.sleep(10);
        }
        assertTrue(shadow.isStoppedBySelf());
        // The kept set holds launchable packages, including this app's own, and excludes the tool
        // package, which has no launcher filter.
        Set<String> kept = app.getSharedPreferences("app_preference", 0).getStringSet("app_list", null);
        assertTrue(kept.contains("com.example.game"));
        assertTrue(kept.contains(app.getPackageName()));
        assertFalse(kept.contains("com.example.tool"));
    }
}
