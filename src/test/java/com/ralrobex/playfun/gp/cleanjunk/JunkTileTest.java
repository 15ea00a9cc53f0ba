/*
 * Tests the storage-permission gate in front of the junk screen on the main page. With read and
 * write storage granted, a tile opens JunkCleanActivity at once. Without them, the tap requests
 * both permissions with code 2220. A permanent denial starts the EasyPermissions settings dialog
 * with code 2221, and returning from it opens the junk screen once access exists. Permissions are
 * toggled on the application shadow, and results are fed in by calling onRequestPermissionsResult
 * or receiveResult directly.
 */
package com.ralrobex.playfun.gp.cleanjunk;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.activity.MainPageActivity;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

@RunWith(RobolectricTestRunner.class)
public class JunkTileTest {
    /**
     * Order matters: assertArrayEquals compares the requested array element by element.
     */
    private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static void click(Activity activity, int id) throws Exception {
        // ButterKnife's debouncer, left shut by a test ending on a click
        JunkCleanActivityTest.setStatic(DebouncingOnClickListener.class, "enabled", true);
        // The idle that follows runs the handler work the click posted, so the started intent is
        // recorded before the check.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertJunkScreenOpened(Activity activity) {
        assertEquals(JunkCleanActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void grantedTileOpensJunkScreen() throws Exception {
        // Two tiles are covered, ll_garbage_collection here and relativeLayout below, and both
        // must reach the same screen.
        app().grantPermissions(STORAGE);
        MainPageActivity activity = Robolectric.setupActivity(MainPageActivity.class);
        click(activity, R.id.ll_garbage_collection);
        assertJunkScreenOpened(activity);
    }

    @Test
    public void tileWithoutAccessRequestsItAndGrantOpensJunk() throws Exception {
        app().denyPermissions(STORAGE);
        MainPageActivity activity = Robolectric.setupActivity(MainPageActivity.class);
        click(activity, R.id.relativeLayout);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2220, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        // Grants on the shadow before delivering the result, so any permission check the handler
        // makes also passes.
        app().grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(2220, STORAGE, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertJunkScreenOpened(activity);
    }

    @Test
    public void permanentDenialOpensSettingsAndReturnGrantedOpensJunk() {
        app().denyPermissions(STORAGE);
        MainPageActivity activity = Robolectric.setupActivity(MainPageActivity.class);
        // A denial with no request beforehand is treated as permanent here, so the settings dialog
        // is started for a result.
        activity.onRequestPermissionsResult(2220, STORAGE, new int[] {PERMISSION_DENIED, PERMISSION_DENIED});
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2221, settings.requestCode);
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.intent.getComponent().getClassName());

        app().grantPermissions(STORAGE);
        // The result code is CANCELED yet the junk screen opens, so the return path decides from
        // the current permission state, not from the result code.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertJunkScreenOpened(activity);
    }
}
