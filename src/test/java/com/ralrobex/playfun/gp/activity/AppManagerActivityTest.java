/*
 * Drives AppManagerActivity under Robolectric with three or four fake packages whose sizes come
 * from StorageStatsManager shadows. It checks the user and system tabs, the app count and total
 * size labels, the bound rows and the uninstall round trip. Each stage only shows after the main
 * looper runs what was posted to it. So the tests poll with real sleeps and idle the paused looper
 * themselves.
 */
package com.ralrobex.playfun.gp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.util.StringBuilderPrinter;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.bean.AppItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {
    /**
     * 1 << 20 is 1,048,576 bytes, so every size below is a whole multiple and shows as, for
     * example, 3.0 MB.
     */
    private static final long MB = 1 << 20;
    private AppManagerActivity activity;

    /** Installs an app of code + data bytes (the data holding a cache of 1 MB), installed 2021-03-04. */
    private void install(String pkg, boolean system, long codeMb, long dataMb) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.firstInstallTime = 1614859200000L;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = "App " + pkg;
        pi.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        // The default storage UUID ties the package to the stats added under the same UUID below.
        pi.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        StorageStats stats = new StorageStats();
        // An app's size is code plus data, with the cache inside data: a.user is 1 + 2 = 3.0 MB,
        // as the row check expects.
        stats.codeBytes = codeMb * MB;
        stats.dataBytes = dataMb * MB;
        stats.cacheBytes = MB;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(StorageStatsManager.class))
                .addStorageStats(StorageManager.UUID_DEFAULT, pkg, Process.myUserHandle(), stats);
    }

    /** The loader thread posts the list to the main looper: idle it until the progress layer hides. */
    private void awaitList() throws InterruptedException {
        View progress = activity.findViewById(R.id.rl_progress);
        // Up to 2000 rounds of 5 ms, about 10 s, before the assertion below fails.
        for (int i = 0; i < 2000 && progress.getVisibility() != View.GONE; i++) {
            Thread.sleep(5);
            // The real sleep gives the loader time to post, and idle then runs whatever it posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, progress.getVisibility());
    }

    /** Shown packages, then count and total; the row of the given package, bound by the adapter. */
    private View check(String packages, String count, String total, String rowOf) {
        ListView list = activity.findViewById(R.id.user_listview);
        ListAdapter adapter = list.getAdapter();
        // A TreeSet sorts the packages, so the comparison ignores adapter order and the expected
        // string lists them alphabetically.
        TreeSet<String> shown = new TreeSet<>();
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            String pkg = ((AppItem) adapter.getItem(i)).getPackageName();
            shown.add(pkg);
            if (pkg.equals(rowOf)) {
                // A null convertView makes the adapter inflate and bind a fresh row.
                row = adapter.getView(i, null, list);
            }
        }
        assertEquals(packages, String.join(",", shown));
        assertEquals(count, ((TextView) activity.findViewById(R.id.app_count)).getText().toString());
        assertEquals(total, ((TextView) activity.findViewById(R.id.app_occupied)).getText().toString());
        return row;
    }

    /** Whether the main looper holds a runnable that the activity posted and that has not run yet. */
    private boolean postedByActivity() {
        StringBuilder queue = new StringBuilder();
        Looper.getMainLooper().dump(new StringBuilderPrinter(queue), "");
        // Looper.dump lists pending messages with their callback class, and an inner or anonymous
        // class of the activity shows as its name followed by $.
        return queue.indexOf("callback=" + AppManagerActivity.class.getName() + "$") >= 0;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void start() throws InterruptedException {
        install("a.user", false, 1, 2);
        install("b.user", false, 1, 1);
        install("s.system", true, 3, 2);
        // Packages are installed before the activity is built, so its first load sees all three.
        activity = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        awaitList();
    }

    @Test
    public void listsUserAppsWithoutThisOneAndSwitchesTabs() throws Exception {
        start();
        // Only the two user packages show, not the app's own package, and the total is 3 + 2 = 5.0
        // MB.
        View row = check("a.user,b.user", "2", "5.0 MB", "a.user");
        assertEquals("App a.user", text(row, R.id.app_name));
        assertEquals("2021-03-04", text(row, R.id.app_install_time));
        assertEquals("3.0 MB", text(row, R.id.app_size));
        assertEquals(View.VISIBLE, row.findViewById(R.id.app_uninstall).getVisibility());

        activity.findViewById(R.id.system_app_btn).performClick();
        // s.system alone is also 3 + 2 = 5.0 MB, and system rows hide the uninstall button.
        row = check("s.system", "1", "5.0 MB", "s.system");
        assertEquals(View.GONE, row.findViewById(R.id.app_uninstall).getVisibility());
        assertEquals(true, activity.findViewById(R.id.system_app_btn).isSelected());

        activity.findViewById(R.id.user_app_btn).performClick();
        // No row is needed here; switching back restores the user list and clears the system tab's
        // selection.
        check("a.user,b.user", "2", "5.0 MB", null);
        assertEquals(false, activity.findViewById(R.id.system_app_btn).isSelected());
    }

    @Test
    public void uninstallSendsDeleteAndReloadsBothLists() throws Exception {
        start();
        check("a.user,b.user", "2", "5.0 MB", "a.user").findViewById(R.id.app_uninstall).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Uninstall starts the system delete screen for a result, with the package URI as its
        // data.
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, sent.intent.getAction());
        assertEquals("package:a.user", sent.intent.getDataString());

        // The removal and a new system package are in place before the result arrives, so the
        // reload must reflect both.
        shadowOf(activity.getPackageManager()).removePackage("a.user");
        install("t.system", true, 1, 1);
        // Even RESULT_CANCELED triggers the reload, as the visible progress layer shows.
        shadow.receiveResult(sent.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_progress).getVisibility());
        // A tab tap during the reload changes nothing.
        activity.findViewById(R.id.system_app_btn).performClick();
        assertEquals(false, activity.findViewById(R.id.system_app_btn).isSelected());
        // Until the main looper runs the loader's posted result, the rows stay those from before.
        for (int i = 0; i < 2000 && !postedByActivity(); i++) {
            Thread.sleep(5);
        }
        check("a.user,b.user", "2", "5.0 MB", null);
        awaitList();
        // After the reload only b.user remains, at 1 + 1 = 2.0 MB, and the system tab gains
        // t.system, giving 5 + 2 = 7.0 MB.
        check("b.user", "1", "2.0 MB", null);
        activity.findViewById(R.id.system_app_btn).performClick();
        check("s.system,t.system", "2", "7.0 MB", null);
    }
}
