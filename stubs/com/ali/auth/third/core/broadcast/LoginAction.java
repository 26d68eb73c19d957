// Stand-in for the Alibaba login SDK's LoginAction (com.ali.auth.third, bundled with Baichuan, not on Maven Central).
package com.ali.auth.third.core.broadcast;

/**
 * Sign-in events sent as in-app broadcasts; the Intent's action is the constant's name.
 */
public enum LoginAction {
    NOTIFY_LOGIN_SUCCESS,
    NOTIFY_LOGIN_FAILED
}
