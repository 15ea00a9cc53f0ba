/*
 * End-to-end test of the junk screen. Files are written under the Robolectric external storage
 * root and the app cache dir, and the activity scans them in the background. The test then polls
 * the total label, reads each row's name and size, clicks clean, and checks which files are gone.
 * The static helpers are reused by other tests: setStatic resets singletons, write makes
 * zero-filled files of an exact length, and waitFor polls while draining the main looper.
 */
package com.ralrobex.playfun.gp.cleanjunk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.playfun.gp.CleanApp;
import com.ralrobex.playfun.gp.R;
import com.ralrobex.playfun.gp.cleanjunk.scan.JunkScanner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
    /** Singletons outlive a test and keep its context. */
    public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on owner itself. The null target in set
        // means the field must be static.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    public static File write(File file, int size) throws Exception {
        // Creates nested folders such as Android/x/cache first; the mkdirs result is ignored when
        // the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file length equals size exactly.
            out.write(new byte[size]);
        }
        return file;
    }

    /** Runs the main looper till worker threads end, 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws Exception {
        // Polls 1000 × 10 ms = 10 s. Each idle delivers results the workers posted to the main
        // thread, which is what lets done become true.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test on timeout instead of returning silently.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void scanListsJunkAndCleanDeletesIt() throws Exception {
        // Drops a scanner left by an earlier test so this scan sees this test's files.
        setStatic(JunkScanner.class, "instance", null);
        File root = Environment.getExternalStorageDirectory();
        // Sizes sum to 100 + 200 + 300 + 400 + 500 + 548 = 2048 bytes, shown as 2.0 KB. The cases
        // are a .log file, an upper-case .TMP, an apk under Download, a .thumbnails file, a cache
        // folder under Android, and the app's own cache dir.
        File[] junk = {write(new File(root, "app.log"), 100), write(new File(root, "a/b.TMP"), 200),
            write(new File(root, "Download/old.apk"), 300), write(new File(root, "DCIM/.thumbnails/t.jpg"), 400),
            write(new File(root, "Android/x/cache/d.dat"), 500),
            write(new File(CleanApp.getInstance().getCacheDir(), "img/c.bin"), 548)};
        // A plain photo outside .thumbnails must not be counted or deleted.
        File kept = write(new File(root, "DCIM/photo.jpg"), 600);

        JunkCleanActivity activity = Robolectric.setupActivity(JunkCleanActivity.class);
        TextView total = activity.findViewById(R.id.tv_junk_total);
        waitFor(() -> total.getText().toString().equals(activity.getString(R.string.junk_total, "2.0 KB")));
        assertTrue(CleanApp.getInstance().getLastScanTime() > 0);
        ListView list = activity.findViewById(R.id.lv_junk);
        Map<String, String> rows = new HashMap<>();
        // Inflates every row through the adapter and maps file name to formatted size, so row
        // order does not matter.
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.put(((TextView) row.findViewById(android.R.id.text1)).getText().toString(),
                ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
        }
        assertEquals(Map.of("app.log", "100 B", "b.TMP", "200 B", "old.apk", "300 B", "t.jpg", "400 B",
            "d.dat", "500 B", "c.bin", "548 B"), rows);

        activity.findViewById(R.id.btn_junk_clean).performClick();
        // The freed amount equals the scanned total, 2.0 KB.
        waitFor(() -> total.getText().toString().equals(activity.getString(R.string.junk_freed, "2.0 KB")));
        for (File file : junk) {
            assertFalse(file.exists());
        }
        assertTrue(kept.exists());
        // The list is emptied once cleaning ends.
        assertEquals(0, list.getCount());
    }
}
