// Stand-in for the Alibaba login SDK's TrackEvent (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.login;

/**
 * Names of the sign-in events given to TrackService.
 */
public class TrackEvent {
    public static final String SUCCESS = "login_success";
    public static final String FAILURE = "login_failure";
    public static final String EXCEPTION = "login_exception";

    private TrackEvent() {
    }
}
