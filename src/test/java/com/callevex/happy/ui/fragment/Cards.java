/*
 * Static helpers shared by the Home and scratch-card tests. They read toasts, including those with
 * a custom view, and wait for a started activity or a laid-out list row through BackendRule.await.
 * They also perform a scratch gesture and collect the shown texts. The waits keep the main looper
 * running, so replies posted there arrive in the meantime.
 */
package com.callevex.happy.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test steps of the Home tab and the scratch cards, shared by their test classes. */
public final class Cards {

    private Cards() {
    }

    /** Text of the latest toast, also of those with the app's own view (ToastHelper). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with a txt_toast view is read from that view, and any other toast falls back to
        // the shadow's recorded text.
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.txt_toast) != null) {
            return ((TextView) toast.getView().findViewById(R.id.txt_toast)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the next started activity of the class or with the action, passing over the others. */
    public static Intent started(final String name) throws Exception {
        final Intent[] found = new Intent[1];
        BackendRule.await(() -> {
            Intent next;
            // Each poll drains the started intents, so the ones that don't match are consumed and
            // a later search won't see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Matches either the action or the component's class name, so one name serves both
                // kinds of intent.
                if (name.equals(next.getAction()) || next.getComponent() != null && name.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Drags a finger over the whole view in rows, as a user scratches. */
    public static void scratch(View view) {
        // All the events share one timestamp; only their actions and coordinates differ.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Rows are 10 pixels apart from top to bottom, each a move to the left edge and then to
        // the right edge. For example, a view 25 px tall gets rows at y 0, 10 and 20.
        for (int y = 0; y <= view.getHeight(); y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Waits until the list has laid out a row that holds the view, and returns that row. */
    public static View row(final RecyclerView list, final int id) throws Exception {
        final View[] row = new View[1];
        BackendRule.await(() -> {
            // Only laid-out children are searched, so a row that is never laid out times the wait
            // out.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(id) != null) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    public static String text(Activity activity, int id) {
        return textOf(activity.findViewById(id));
    }

    /** The texts of the shown text views under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (!view.isShown()) {
            return texts;
        } else if (view instanceof TextView) {
            texts.add(textOf(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Throws if the view is not a TextView or is null, for example when text() looks up an id the
     * activity lacks.
     */
    public static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }
}
