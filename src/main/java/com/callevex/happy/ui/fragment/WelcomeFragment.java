/*
 * Splash screen that waits one second, then opens the main screen for a logged-in account or the
 * login screen otherwise, and finishes its host activity.
 */
package com.callevex.happy.ui.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.callevex.happy.AccountManager;
import com.callevex.happy.R;
import com.callevex.happy.ui.activity.LoginActivity;
import com.callevex.happy.ui.activity.MainActivity;

public class WelcomeFragment extends HUFragment {

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; onDestroy clears
     * its queue.
     */
    private final Handler handler = new Handler();

    public WelcomeFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        }, 1000);
    }

    /**
     * The login check runs when the delay ends, not when the fragment is created. The host is
     * finished after either launch.
     */
    public void navigateNext() {
        if (AccountManager.getInstance().isLoggedIn()) {
            MainActivity.launch(getContext());
        } else {
            LoginActivity.launch(getContext());
        }
        finishHostActivity();
    }

    /**
     * A splash closed within its delay routes nowhere.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome;
    }
}
