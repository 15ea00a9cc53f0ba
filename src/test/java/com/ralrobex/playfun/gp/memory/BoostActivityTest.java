/*
 * Tests the memory boost screen. A custom ActivityManager shadow makes process sizes follow the
 * pid, so every figure can be predicted. start installs three packages, reports five running
 * processes and puts text on the clipboard. The screen then lists two apps plus a clipboard row,
 * all selected. The tests check labels, sizes, the selected count and memory, and the boost
 * action: it kills the selected packages, clears the clipboard and opens a finish screen with the
 * freed amount.
 */
package com.ralrobex.playfun.gp.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.bean.ScanItem;
import com.ralrobex.playfun.gp.utils.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostActivityTest.Pss.class)
public class BoostActivityTest {
    /** Robolectric has no process memory: a process uses its pid in KB. */
    @Implements(ActivityManager.class)
    public static class Pss extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo info = new Debug.MemoryInfo();
            info.otherPss = pids[0];
            return new Debug.MemoryInfo[] {info};
        }
    }

    /**
     * Instance fields are set per test, after Robolectric has created the application.
     */
    private final CleanApp app = CleanApp.getInstance();
    private final ActivityManager am = app.getSystemService(ActivityManager.class);
    private final ClipboardManager clip = app.getSystemService(ClipboardManager.class);

    /** a.one (pid 1) and b.two (pid 3) are listed; whitelisted, unknown and this app are not. */
    private BoostActivity start() {
        // Only the first three names are installed. com.facebook.katana is installed but
        // whitelisted, not.installed has a process but no package, and the last entry is this app
        // itself.
        String[] names = {"a.one", "com.facebook.katana", "b.two", "not.installed", app.getPackageName()};
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (i < 3) {
                PackageInfo info = new PackageInfo();
                info.packageName = names[i];
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = names[i];
                info.applicationInfo.processName = names[i];
                info.applicationInfo.nonLocalizedLabel = "App " + i;
                shadowOf(app.getPackageManager()).installPackage(info);
            }
            // The pid is i + 1, so a.one gets 1, b.two gets 3 and the others get 2, 4 and 5. The
            // null list skips the package-list field.
            processes.add(new RunningAppProcessInfo(names[i], i + 1, null));
        }
        shadowOf(am).setProcesses(processes);
        // The five-character text is what the clipboard row reports as 5 B.
        clip.setPrimaryClip(ClipData.newPlainText(null, "hello"));
        return Robolectric.setupActivity(BoostActivity.class);
    }

    private String text(BoostActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getChildAt counts visible rows, which equal adapter positions only while the list shows its
     * first row at the top.
     */
    private void toggle(BoostActivity activity, int row) {
        ((ListView) activity.findViewById(R.id.boost_list)).getChildAt(row).findViewById(R.id.check_layout).performClick();
    }

    @Test
    public void listsRunningAppsAndClipboard() {
        BoostActivity activity = start();
        ListView list = activity.findViewById(R.id.boost_list);
        assertEquals(3, list.getAdapter().getCount());
        ScanItem first = (ScanItem) list.getAdapter().getItem(0);
        ScanItem second = (ScanItem) list.getAdapter().getItem(1);
        ScanItem third = (ScanItem) list.getAdapter().getItem(2);
        assertEquals("App 0 1.0 KB", first.getName() + " " + first.getText());
        assertEquals("App 2 3.0 KB", second.getName() + " " + second.getText());
        // The clipboard row comes third and every row starts selected.
        assertTrue(third.clipboard && first.selected && second.selected && third.selected);
        assertEquals("5 B", ((TextView) list.getChildAt(2).findViewById(R.id.tv_mem)).getText().toString());
        assertEquals("3 selected", text(activity, R.id.boost_count));
    }

    @Test
    public void toggleChangesCountAndMemory() {
        BoostActivity activity = start();
        // Unticking row 1 (b.two, 3 KB) leaves a.one's 1024 bytes plus the clipboard's 5, which
        // gives 1029 bytes.
        toggle(activity, 1);
        assertEquals("2 selected", text(activity, R.id.boost_count));
        assertEquals(SizeFormatter.format(1024 + 5), text(activity, R.id.boost_memory));
    }

    @Test
    public void boostKillsSelectedClearsClipboardAndFinishes() {
        BoostActivity activity = start();
        toggle(activity, 1);
        activity.findViewById(R.id.boost_button).performClick();
        // Only a.one stays selected, so it is the package the shadow recorded as killed.
        assertEquals("a.one", shadowOf(am).getBackgroundPackage());
        assertFalse(clip.hasPrimaryClip());
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), next.getComponent().getClassName());
        BoostFinishActivity done = Robolectric.buildActivity(BoostFinishActivity.class, next).setup().get();
        assertEquals("Memory boosted", ((TextView) done.findViewById(R.id.finish_title)).getText().toString());
        // The finish screen shows the app's stored amount, which must be at least 10485760 bytes,
        // that is 10 × 1024 × 1024.
        long amount = app.getFake_data_pb_clean();
        assertTrue(amount >= 10485760);
        assertEquals(SizeFormatter.format(amount), ((TextView) done.findViewById(R.id.finish_amount)).getText().toString());
    }
}
