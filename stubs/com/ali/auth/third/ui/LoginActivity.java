// Stand-in for the Alibaba login SDK's sign-in screen LoginActivity (com.ali.auth.third, bundled with Baichuan, not on Maven Central). The stand-in signs in without a screen, so it shows nothing; the login tasks close it when it hosts them.
package com.ali.auth.third.ui;

import android.app.Activity;

/**
 * The SDK's sign-in screen.
 */
public class LoginActivity extends Activity {
}
