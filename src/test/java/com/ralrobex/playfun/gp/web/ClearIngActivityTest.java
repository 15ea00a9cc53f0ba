/*
 * Tests the timed cleaning screen on the paused main looper's virtual clock. At 1.9 s a second
 * view has been added to the content frame and nothing has started yet. By 2.1 s the browser home
 * is open and the screen is finishing. A second instance torn down at 0.5 s must start nothing,
 * even after the clock moves 2.5 s further.
 */
package com.ralrobex.playfun.gp.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClearIngActivityTest {
    @Test
    public void starsThenBrowserHome() {
        ClearIngActivity activity = Robolectric.setupActivity(ClearIngActivity.class);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(1900));
        // Two children in the content frame means the burst view has been added.
        assertEquals(2, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        looper.idleFor(Duration.ofMillis(200));
        assertEquals(NavigationBrowserActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Back during the animation: neither the burst nor the browser follows.
        var left = Robolectric.buildActivity(ClearIngActivity.class).setup();
        // Leaves the second instance mid-animation before tearing it down, so any pending timed
        // step would fire during the next idle if it were still scheduled.
        looper.idleFor(Duration.ofMillis(500));
        left.pause().stop().destroy();
        looper.idleFor(Duration.ofMillis(2500));
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }
}
