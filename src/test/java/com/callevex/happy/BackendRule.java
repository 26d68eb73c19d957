package com.callevex.happy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.junit.rules.ExternalResource;

/**
 * Starts the local backend for one test and points the app's hosts at it through the JVM's HTTP
 * proxy settings, as the README's start command does.
 */
public class BackendRule extends ExternalResource {

    private LocalBackend backend;

    @Override
    protected void before() throws IOException {
        backend = LocalBackend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public LocalBackend get() {
        return backend;
    }

    /** Runs the main looper until the condition holds; replies reach the screens through it. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
