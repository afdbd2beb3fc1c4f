/*
 * Checks LoopTimer's timing on Robolectric's main looper by moving its clock forward. start runs
 * the task at once and then once per interval until stop, and delayStart waits one interval before
 * the first run.
 */
package com.vallalin.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoopTimerTest {

    /**
     * Runs every main looper task that falls due within the given time.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void repeatsEachIntervalUntilStopped() {
        AtomicInteger runs = new AtomicInteger();
        LoopTimer timer = new LoopTimer(runs::incrementAndGet, 1000);
        timer.start();
        advance(0);
        assertEquals(1, runs.get());
        advance(2500);
        // Runs at 0, 1000 and 2000 ms give three by 2500 ms.
        assertEquals(3, runs.get());
        timer.stop();
        assertFalse(timer.isRunning());
        advance(5000);
        // No run comes in the 5000 ms after stop.
        assertEquals(3, runs.get());
    }

    @Test
    public void delayStartWaitsOneIntervalFirst() {
        AtomicInteger runs = new AtomicInteger();
        LoopTimer timer = new LoopTimer(runs::incrementAndGet, 1000);
        timer.delayStart();
        advance(999);
        // Nothing runs in the first 999 ms; the first run comes at 1000 ms and the second at 2000
        // ms.
        assertEquals(0, runs.get());
        advance(1);
        assertEquals(1, runs.get());
        advance(1000);
        assertEquals(2, runs.get());
    }
}
