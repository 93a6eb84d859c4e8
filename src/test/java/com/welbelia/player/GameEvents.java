package com.welbelia.player;

import static org.junit.Assert.fail;

import com.welbelia.common.GSPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/**
 * The events that reached the game, as the GameState stand-in logs them.
 */
final class GameEvents {
    private static int barriers;

    /**
     * Waits until every event raised on the GL thread so far has arrived, then lists them all.
     */
    static List<String> raised() throws InterruptedException {
        String barrier = "Barrier" + (++barriers) + " []";
        GSPlayerActivity.Instance.getRenderer().threadSafeRaiseEvent("Barrier" + barriers, null, 0);
        for (int tries = 0; tries < 500; tries++) {
            List<String> events = new ArrayList<>();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameState")) {
                events.add(item.msg);
            }
            if (events.remove(barrier)) {
                events.removeIf(event -> event.startsWith("Barrier"));
                return events;
            }
            Thread.sleep(10);
        }
        fail("the GL thread ran no event");
        return null;
    }
}
