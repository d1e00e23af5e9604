package com.ixvevio.zppt;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Shared by the screens' tests: the stand-in server, and waiting for a screen's background work. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stand-in server once per run and puts its store back to the seed rows. */
    public static String server() {
        String root = StandInServer.startForTests();
        StandInServer.reset();
        return root;
    }

    /** Runs the main looper until the condition holds (the screens load on threads and post back). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
