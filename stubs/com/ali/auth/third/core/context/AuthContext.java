// Stand-in for the Alibaba login SDK's AuthContext (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.context;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.LoginInfo;
import com.ali.auth.third.core.track.TrackService;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared state of the sign-in SDK: its services, the signed-in session, the main-thread executor
 * and the application context.
 */
public class AuthContext {

    public static final Session session = new Session();
    public static final MainThreadExecutor executor = new MainThreadExecutor();

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static volatile Context context;

    static {
        services.put(TrackService.class, new TrackService());
    }

    private AuthContext() {
    }

    /**
     * The SDK's service of the given type.
     */
    public static <T> T get(Class<T> type) {
        return type.cast(services.get(type));
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context context) {
        AuthContext.context = context.getApplicationContext();
    }

    /**
     * The application context, or null before {@link #init}.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * The signed-in user.
     */
    public static class Session {
        private volatile LoginInfo loginInfo;

        public LoginInfo getLoginInfo() {
            return loginInfo;
        }

        public void setLoginInfo(LoginInfo loginInfo) {
            this.loginInfo = loginInfo;
        }
    }

    /**
     * Runs tasks on the main thread.
     */
    public static class MainThreadExecutor {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void post(Runnable task) {
            handler.post(task);
        }
    }
}
