/*
 * Static helpers shared by the fragment tests. win and signIn drive the backend through the app's
 * own ApiRequests until the balances reach a target, and signIn then stores that profile in
 * AccountManager. text, texts, find and shows search a view tree; open builds the activity for the
 * last started intent; answer fills and taps the latest dialog. open and answer read global
 * Robolectric state (the next started intent, the latest dialog), so they must be called right
 * after the action they observe.
 */
package com.callevex.happy.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.callevex.happy.AccountManager;
import com.callevex.happy.BackendRule;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.Lottery;
import com.callevex.happy.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the My-tab tests: prizes won through the app's own requests, and dialog taps. */
final class Screens {

    private Screens() {
    }

    /**
     * Signs the phone in as the login screen does: the login reply is stored, then the profile
     * (with what the user has won meanwhile) from /users/self.
     */
    static UserProfile signIn(BackendRule backend, String phone, float cash, int coin) throws Exception {
        // Login comes first because the requests in win are sent for whichever phone is signed in.
        backend.login(phone);
        UserProfile profile = win(cash, coin);
        // The profile saved is the one returned by the last request, so the account holds the
        // balances win reached, not those from before.
        AccountManager.getInstance().saveRemoteUser(profile);
        return profile;
    }

    /** Opens cards and claims their prizes until the balance holds at least cash yuan and coin coins. */
    static UserProfile win(float cash, int coin) throws Exception {
        UserProfile profile = (UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData();
        // The loop has no bound and ends only when both balances reach their targets, one card per
        // pass. For example, signIn(..., 0, 500) skips the cash branch entirely and claims coin
        // cards until coin is at least 500.
        while (profile.cash < cash || profile.coin < coin) {
            // Card type "3" is requested while cash is still short, and "6" once only coins are
            // missing.
            Lottery draw = (Lottery) BackendRule.call(ApiRequests.getPrereceiveLottery(profile.cash < cash ? "3" : "6")).getData();
            // A cash prize is confirmed only while cash is short; otherwise a coin prize is
            // claimed. A card with neither leaves profile unchanged for the next pass.
            if (draw.cash > 0 && profile.cash < cash) {
                profile = (UserProfile) BackendRule.call(ApiRequests.confirmReceive(draw.id)).getData();
            } else if (draw.coin > 0) {
                profile = (UserProfile) BackendRule.call(ApiRequests.claimAward(draw.id)).getData();
            }
        }
        return profile;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of all views with this id under root, e.g. one per list row. */
    static List<String> texts(View root, int id) {
        List<String> texts = new ArrayList<>();
        // The root counts when it matches, then the children are searched depth-first, so the
        // texts come back in layout order. The list-order assertions in the shop tests rely on
        // that order.
        if (root.getId() == id && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return texts;
    }

    /** The activity the app started last, built and set up as the system would. */
    static Activity open(Activity from) {
        // This consumes the next started intent from the shadow. If nothing was started, intent is
        // null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The intent is passed to buildActivity so the activity sees the extras the app put on
            // it.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A class name that cannot be loaded becomes a test failure instead of a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /** Types into the latest dialog's text field (when given) and taps its button with this label. */
    static Dialog answer(String input, String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Pass null for dialogs without a text field, such as the logout confirmation. An empty
        // string is still typed, which the empty-nickname check needs.
        if (input != null) {
            find(root, EditText.class).setText(input);
        }
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case. The
        // exact comparison below keeps only a button whose whole label equals button.
        root.findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The cast assumes every match is a TextView, as buttons are.
            if (button.contentEquals(((TextView) view).getText())) {
                view.performClick();
                return dialog;
            }
        }
        throw new AssertionError("no button " + button);
    }

    /** Whether a view under root shows text containing this. */
    static boolean shows(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is case-insensitive and on contained text, anywhere in the tree under root.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * Depth-first search that returns the first view of the type, root included, or null when
     * there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
