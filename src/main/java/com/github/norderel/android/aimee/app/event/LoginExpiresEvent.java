package com.github.norderel.android.aimee.app.event;

/**
 * Posted on the default EventBus when a request fails because the login has expired (error codes
 * 2007 and 2008).
 */
public class LoginExpiresEvent {
}
