package ru.sybetra.smarthome;

import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ru.sybetra.backend.BackendStub;

/**
 * Base of the Robolectric tests: one backend stand-in per test JVM on a free port of 127.0.0.1,
 * with the app's one host setting (api.url) pointed at it before the app starts.
 */
public abstract class StandInTest {
    protected static BackendStub backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        if (backend == null) {
            backend = new BackendStub();
            System.setProperty("api.url", backend.start());
        }
    }

    /** Waits for an answer that comes on a background thread, running the main looper meanwhile. */
    protected static void await(CountDownLatch latch) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (latch.await(25, TimeUnit.MILLISECONDS)) return;
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no answer");
    }
}
