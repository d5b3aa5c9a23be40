package com.brivotro.digitization;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivotro.digitization.requester.URL;
import com.brivotro.digitization.util.NoDoubleClickUtils;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Starts the stub backend on a free loopback port, points the app at it, and waits for answers. */
public final class TestBackend {

    /**
     * With -Dapp.server=URL the app talks to a stub server already running there (and null is returned).
     * Also forgets the last tap: it is static, and Robolectric restarts the clock for every test.
     */
    public static StubServer start() throws Exception {
        Field last = NoDoubleClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Negative, so the stored tap lies before even a clock restarted at zero.
        last.setLong(null, -1000);
        String running = System.getProperty("app.server");
        // Port 0 lets the stub server take any free port, which is read back through port().
        StubServer server = running == null ? StubServer.start(0) : null;
        URL.HOST = running == null ? "http://127.0.0.1:" + server.port() : running;
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling the main looper delivers the callbacks the HTTP client posted back to it.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
