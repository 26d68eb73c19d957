/*
 * Initialises SocialSdk with an app key and secret, shares a title and link to WeixinMoments, and
 * drains the main looper. It then checks that the listener's onComplete was called for that same
 * platform. The error and cancel callbacks do nothing, so either outcome leaves the recorded
 * platform null and fails the check.
 */
package com.github.norderel.android.socialsdk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * A share through SocialSdk over the ShareSDK replacement reports back to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialSdkTest {

    @Test
    public void shareReportsCompletionForItsPlatform() {
        Application app = RuntimeEnvironment.getApplication();
        // As AimeeSdk does in the background at start-up.
        SocialSdk.initialize(app, "YOUR_APP_KEY", "YOUR_APP_SECRET");
        SocialShareContent content = new SocialShareContent();
        content.setTitle("注册立领1元");
        content.setUrl("http://invite.example/static/h5/index.html?inviteCode=ABC");
        // A one-element array lets the anonymous listener hand the platform out of onComplete.
        final SocialSharePlatform[] completed = new SocialSharePlatform[1];
        SocialSdk.share(app, SocialSharePlatform.WeixinMoments, content, new ShareActionListener() {
            @Override
            public void onComplete(SocialSharePlatform platform, int action, HashMap<String, Object> res) {
                completed[0] = platform;
            }

            @Override
            public void onError(SocialSharePlatform platform, int action, Throwable throwable) {
            }

            @Override
            public void onCancel(SocialSharePlatform platform, int action) {
            }
        });
        // Completion is delivered through the main looper; without draining it, completed would
        // still be null.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SocialSharePlatform.WeixinMoments, completed[0]);
    }
}
