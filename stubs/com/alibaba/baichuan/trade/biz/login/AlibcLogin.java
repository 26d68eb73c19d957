// Stand-in for Alibaba Baichuan trade SDK's AlibcLogin (com.alibaba.baichuan, not on Maven Central). There is no Taobao account service here: sign-in makes a local account.
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Taobao sign-in and the signed-in session.
 */
public class AlibcLogin {

    private static final AlibcLogin instance = new AlibcLogin();

    private volatile Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return instance;
    }

    /**
     * Signs in and reports on the main thread: a new local account with a token becomes the
     * session.
     */
    public void showLogin(final AlibcLoginCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Session newSession = new Session();
                newSession.a = UUID.randomUUID().toString();
                newSession.f = UUID.randomUUID().toString();
                session = newSession;
                callback.onSuccess(0);
            }
        });
    }

    /**
     * The signed-in session, or null before a sign-in.
     */
    public Session getSession() {
        return session;
    }

    /**
     * A signed-in Taobao user, under the obfuscated field names SocialSdk reads. The stand-in has
     * no user profiles, so nick and avatar are null.
     */
    public static class Session {
        /** User id. */
        public String a;
        /** Nick name. */
        public String b;
        /** Avatar URL. */
        public String c;
        /** Access token. */
        public String f;

        @Override
        public String toString() {
            return "Session{userId=" + a + ", nick=" + b + "}";
        }
    }
}
