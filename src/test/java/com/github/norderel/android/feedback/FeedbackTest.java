/*
 * Fills in FeedbackActivity's form and presses OK, then checks the toast and what the local
 * backend recorded. Sent text is trimmed, and the chosen type goes out as the numeric value of its
 * FeedbackType. A blank text is refused on the click itself, with a toast and nothing sent.
 */
package com.github.norderel.android.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.callevex.happy.BackendRule;
import com.callevex.happy.ui.activity.FeedbackActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The feedback screen in the app's example host (FeedbackActivity) sends to the local backend.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void typedFeedbackOfChosenTypeIsSent() throws Exception {
        final Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Picks the login type before typing, so the type sent must be this choice rather than the
        // form's starting one.
        activity.findViewById(R.id.feedback_type_login).performClick();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("  登录收不到验证码 ");
        // The typed text has spaces at both ends; the backend must receive it trimmed.
        activity.findViewById(R.id.feedback_ok).performClick();

        // The activity finishes only after a successful send, so waiting for isFinishing waits for
        // the request.
        BackendRule.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals(activity.getString(R.string.feedback_toast_success), ShadowToast.getTextOfLatestToast());
        Map<String, String> feedback = backend.get().getFeedbacks().get(0);
        assertEquals("登录收不到验证码", feedback.get("content"));
        // The type field is sent as the decimal string of FeedbackType.LOGIN's value.
        assertEquals(String.valueOf(FeedbackType.LOGIN.getValue()), feedback.get("type"));
    }

    @Test
    public void blankFeedbackIsRefused() throws Exception {
        Activity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_input)).setText("   ");
        // The button stays enabled for whitespace-only input, so the refusal below comes from the
        // click handler, not from a disabled button.
        assertTrue(activity.findViewById(R.id.feedback_ok).isEnabled());
        activity.findViewById(R.id.feedback_ok).performClick();

        assertEquals("请写下您的意见或建议", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.get().getFeedbacks().isEmpty());
    }
}
