/*
 * Robolectric tests of the cash rank screen against the local backend that BackendRule holds. Each
 * test builds CashRankActivity and reads texts off its decor view through Screens. The own-line
 * header is checked straight after setup. The ranked rows arrive later, so the test waits for them
 * with BackendRule.await before checking them.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.CashRankActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rank page: the own line on top, then the users as the server ranks them. */
@RunWith(RobolectricTestRunner.class)
public class CashRankTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void ownLineAboveTheRanking() throws Exception {
        // The first account signed in is expected to head the ranking. Its profile is kept so that
        // the top row's coin text can be compared with its coin value.
        UserProfile leader = Screens.signIn(backend, "13800000301", 0, 1);
        // The last sign-in is the account the screen treats as its own, so the header must name
        // this user and show zero cash and zero coins.
        Screens.signIn(backend, "13800000302", 0, 0);
        final View root = Robolectric.buildActivity(CashRankActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("用户0302", Screens.text(root, R.id.tv_name));
        assertEquals("0.0", Screens.text(root, R.id.my_cash));
        assertEquals("0", Screens.text(root, R.id.my_coin));
        // The wait is for exactly two rows: the two accounts this test created. Checking the list
        // order before this could read a half-filled list.
        BackendRule.await(() -> Screens.texts(root, R.id.tv_cash_name).size() == 2);
        assertEquals(Arrays.asList("用户0301", "用户0302"), Screens.texts(root, R.id.tv_cash_name));
        assertEquals(String.valueOf(leader.coin), Screens.texts(root, R.id.tv_coin_number).get(0));
        // iv_num must be visible once the ranking has rows.
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_num).getVisibility());
    }

    @Test
    public void unknownNicknameLeavesOwnNameBlank() throws Exception {
        // No account is signed in here, so the header has no nickname to show and the name field
        // must stay empty.
        View root = Robolectric.buildActivity(CashRankActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("", Screens.text(root, R.id.tv_name));
    }
}
