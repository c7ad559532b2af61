/*
 * Polls a condition and idles the main looper each round so that results Glide posts back get
 * delivered. It gives up after 500 rounds with 10 ms sleeps, about five seconds, and fails the
 * test.
 */
package com.mivorio.dev623845.app659130;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds: Glide decodes on its own threads. */
final class Looping {
    private Looping() {
    }

    static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            }
            catch (InterruptedException e) {
                // Turns an interrupt into a test failure.
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }
}
