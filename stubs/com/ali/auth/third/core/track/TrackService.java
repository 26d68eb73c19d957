// Stand-in for the Alibaba login SDK's TrackService (com.ali.auth.third, bundled with Baichuan, not on Maven Central). Events go to Android's log.
package com.ali.auth.third.core.track;

import android.util.Log;

import java.util.Map;

/**
 * Records the SDK's usage events.
 */
public class TrackService {

    private static final String TAG = "AuthTrack";

    public void track(String event, Map<String, String> args) {
        Log.d(TAG, event + " " + args);
    }
}
