package com.welbelia.common;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the game engine's core, where the game's rules run in its Lua state; the core is
 * not part of the player. It hands out a state's handle when the player starts the game, and
 * writes each event that reaches the game, with its arguments, to the log under the tag
 * "GameState".
 */
public final class GameState {
    private static long lastState = 0;

    public static long StartGame() {
        return ++lastState;
    }

    public static void RaiseExternalEvent(long state, String name, String[] args, int argCount) {
        String[] given = args == null ? new String[0] : Arrays.copyOf(args, argCount);
        Log.i("GameState", name + " " + Arrays.toString(given));
    }
}
