/*
 * Gives each test a clean app state and a running local backend: before resets the singletons and
 * starts the server, and after stops it. The static helpers send requests on a worker thread while
 * they keep the main looper idling. login chains the SMS-code request and the login request, so a
 * test ends up with a stored account.
 */
package com.callevex.happy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.util.AppUpdateManager;
import com.callevex.happy.model.UserProfile;
import com.github.norderel.android.aimee.app.account.AimeeAccountManager;
import com.github.norderel.android.ghttp.GHttp;
import com.github.norderel.android.ghttp.RequestParams;
import com.github.norderel.android.ghttp.Response;
import com.github.norderel.android.hera.PermissionManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import localbackend.LocalBackend;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the local backend for one test and points the app's hosts at it through the JVM's HTTP
 * proxy settings, as the README's start command does.
 */
public class BackendRule extends ExternalResource {

    private LocalBackend backend;

    @Override
    protected void before() throws IOException {
        // The reset runs first, so the test begins without an account left by an earlier test.
        newProcess();
        // The port is read back from the backend rather than fixed, so the proxy setting follows
        // whatever port it took.
        backend = LocalBackend.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
    }

    @Override
    protected void after() {
        backend.stop();
    }

    /**
     * Drops the app's singletons and hera's pending request, as a new process does: they outlive a
     * test's Application and would carry its account and state into the next one.
     */
    public static void newProcess() {
        for (Class<?> type : new Class<?>[]{AccountManager.class, AimeeAccountManager.class, LotteryAdManager.class, AppUpdateManager.class}) {
            // Relies on each of these classes keeping its singleton in a static field named
            // instance, so the next getInstance builds a new one.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        ReflectionHelpers.setStaticField(PermissionManager.class, "currentRequest", null);
        ((List<?>) ReflectionHelpers.getStaticField(PermissionManager.class, "pendingRequests")).clear();
    }

    public LocalBackend get() {
        return backend;
    }

    /**
     * Sends a request of the app through GHttp from a worker thread (requestSync refuses the main
     * thread) while the main looper runs.
     */
    public static Response call(final RequestParams.Builder request) throws Exception {
        // The anonymous worker can only capture final locals, so this one-element array carries
        // its result back.
        final Response[] response = new Response[1];
        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                response[0] = GHttp.getInstance().requestSync(0, request.build());
            }
        });
        worker.start();
        // Polling through await instead of joining the thread keeps the main looper running while
        // the worker waits, so anything the request posts there still runs.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !worker.isAlive();
            }
        });
        // Null if requestSync threw, since the worker then ended without storing a response.
        return response[0];
    }

    /** Signs a phone in with the code the backend sent it and stores the account, as login does. */
    public UserProfile login(String phone) throws Exception {
        call(ApiRequests.sendSmsCode(phone));
        // The code is taken from the backend, so this request must follow sendSmsCode for the same
        // phone.
        UserProfile profile = (UserProfile) call(ApiRequests.login(phone, backend.lastSmsCode(phone))).getData();
        AccountManager.getInstance().saveLoginUser(profile);
        return profile;
    }

    /** Runs the main looper until the condition holds; replies reach the screens through it. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The deadline is 60 seconds of wall-clock time, and the 20 ms sleep between checks gives
        // other threads time to progress.
        long end = System.currentTimeMillis() + 60000;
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
