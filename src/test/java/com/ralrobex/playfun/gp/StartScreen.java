/*
 * Before opening the launcher, feeds the host machine's disk and memory figures into Robolectric's
 * StatFs and ActivityManager shadows so the first screen shows real numbers. It then draws the
 * resumed activity's decor view into a bitmap and writes it out as PNG.
 */
package com.ralrobex.playfun.gp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start, not a test: opens the manifest's launcher activity as Android would, with CleanApp as
 * the application, and saves its first screen as target/screens/start.png. README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartScreen {
    @Test
    public void start() throws Exception {
        // The phone's data partition is this machine's disk, in StatFs' 4 KiB blocks.
        File disk = new File("/");
        // The int casts hold up to 2^31 minus 1 blocks, about 8 TiB of disk.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
            (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        // and its memory is this machine's memory
        var os = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = os.getTotalMemorySize();
        memory.availMem = os.getFreeMemorySize();
        // This is set on the application's ActivityManager before the activity is built, so the
        // activity's first read sees these values.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        // The launcher comes from the manifest's launch intent rather than a fixed class, so the
        // picture follows whichever activity the manifest marks.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup runs create, start and resume and makes the window visible, so the decor view is
        // laid out before drawing.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        // mdpi means density 1, so the 360 by 640 dp screen is 360 by 640 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File out = new File("target/screens", "start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("start: " + launcher.getName() + " saved as " + out.getAbsolutePath());
    }
}
