package ru.sybetra.smarthome;

import org.junit.BeforeClass;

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
}
