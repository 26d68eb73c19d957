/*
 * Exercises ShopActivity and PostShopActivity against the backend. The first test seeds 500 coins,
 * checks the item list, and redeems the first item through the delivery form. It then confirms the
 * spend and the stored remark on the server, and the entry in my redemptions. The second test
 * opens the form directly for sku 1 with no coins and checks that the server's refusal keeps the
 * form open.
 */
package com.callevex.happy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callevex.happy.BackendRule;
import com.callevex.happy.R;
import com.callevex.happy.api.ApiRequests;
import com.callevex.happy.model.MyShopItem;
import com.callevex.happy.model.UserProfile;
import com.callevex.happy.ui.activity.PostShopActivity;
import com.callevex.happy.ui.activity.ShopActivity;
import com.github.norderel.android.aimee.business.model.ListData;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The coin shop: its items, a redemption with delivery details, and my redemptions. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Sets the field's text in one step, without key events.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    @Test
    public void redeemSpendsCoinsAndShowsInMyRedemptions() throws Exception {
        // 500 coins is exactly the price of the first item, checked below, so the redemption
        // leaves me.coin - 500.
        UserProfile me = Screens.signIn(backend, "13800000401", 0, 500);
        Activity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        final View root = shop.getWindow().getDecorView();
        assertEquals(String.valueOf(me.coin), Screens.text(root, R.id.my_coin));
        // The item list loads asynchronously, so the assertions wait for all four rows.
        BackendRule.await(() -> Screens.texts(root, R.id.item_title).size() == 4);
        assertEquals(Arrays.asList("小礼品", "1元话费", "5元话费", "视频会员月卡"), Screens.texts(root, R.id.item_title));
        assertEquals("500", Screens.texts(root, R.id.item_price).get(0));

        // findViewById returns the first matching view, so this taps the first row's button, the
        // 500-coin item.
        root.findViewById(R.id.submit_button).performClick();
        Activity post = Screens.open(shop);
        View form = post.getWindow().getDecorView();
        type(form, R.id.name_text, "张三");
        type(form, R.id.phone_text, "13800000401");
        // The form is submitted once before the address is filled and again with it. The single
        // stored redemption checked below shows the first attempt created none.
        form.findViewById(R.id.submit_button).performClick();
        type(form, R.id.address_text, "北京市朝阳区");
        form.findViewById(R.id.submit_button).performClick();
        BackendRule.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(post.isFinishing());
        assertEquals(me.coin - 500, ((UserProfile) BackendRule.call(ApiRequests.getUserInfo()).getData()).coin);
        ListData mine = (ListData) BackendRule.call(ApiRequests.getMyShopItems(me.id)).getData();
        assertEquals(1, mine.items.size());
        // The server stores the name, phone and address joined by "||" as the remark.
        assertEquals("张三||13800000401||北京市朝阳区", ((MyShopItem) mine.items.get(0)).remark);

        root.findViewById(R.id.shop_progress).performClick();
        final View redemptions = Screens.open(shop).getWindow().getDecorView();
        BackendRule.await(() -> Screens.texts(redemptions, R.id.item_title).size() == 1);
        assertEquals("小礼品", Screens.texts(redemptions, R.id.item_title).get(0));
        assertEquals("500", Screens.texts(redemptions, R.id.item_price).get(0));
        // The new redemption's row shows its pending state in its button text.
        assertEquals("审核中", Screens.texts(redemptions, R.id.submit_button).get(0));
    }

    @Test
    public void refusedRedemptionShowsServerMessage() throws Exception {
        Screens.signIn(backend, "13800000402", 0, 0);
        // The form reads the sku from the "skuid" extra. With 0 coins the server refuses, and its
        // message becomes the toast.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostShopActivity.class).putExtra("skuid", "1");
        Activity post = Robolectric.buildActivity(PostShopActivity.class, intent).setup().get();
        View form = post.getWindow().getDecorView();
        type(form, R.id.name_text, "李四");
        type(form, R.id.phone_text, "13800000402");
        type(form, R.id.address_text, "上海市");
        form.findViewById(R.id.submit_button).performClick();
        BackendRule.await(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the form stays open so the user can retry.
        assertFalse(post.isFinishing());
    }
}
