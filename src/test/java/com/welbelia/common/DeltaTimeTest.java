/*
 * Checks that a new DeltaTime's first update returns 0 and that a later update returns the
 * milliseconds slept, at least 50 and under 5000.
 */
package com.welbelia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DeltaTimeTest {

    @Test
    public void updateReturnsTheMillisecondsSinceThePreviousUpdate() throws Exception {
        DeltaTime deltaTime = new DeltaTime();
        assertEquals(0, deltaTime.update());

        Thread.sleep(50);
        long elapsed = deltaTime.update();
        assertTrue("elapsed " + elapsed, elapsed >= 50 && elapsed < 5000);
    }
}
