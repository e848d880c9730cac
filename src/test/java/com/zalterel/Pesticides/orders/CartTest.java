package com.zalterel.Pesticides.orders;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.widget.main_tab.CartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: an empty cart shows its picture; the cart lists what the buyer put in it, changes amounts and checks out. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Test
    public void changeAmountAndCheckOut() {
        String buyer = Buyers.logInNew(0);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CartView cart = new CartView(host);
        host.setContentView(cart);
        // an empty cart draws its empty picture
        ImageView empty = (ImageView) cart.findViewById(R.id.empty_image);
        AppRun.waitFor(() -> empty.getHeight() > 0);
        assertNotNull(empty.getDrawable());

        int cartId = Buyers.addToCart(buyer, 2, 3);
        cart.onResume();
        AppRun.waitFor(() -> AppRun.texts(cart).contains("吡虫啉 10% 可湿性粉剂"));

        cart.findViewById(R.id.tv_add).performClick();
        AppRun.waitFor(() -> Buyers.store().find("cart", "id", cartId).getIntValue("number") == 4);
        AppRun.waitFor(() -> AppRun.texts(cart).contains("4"));

        cart.findViewById(R.id.toPay).performClick();
        AppRun.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ComfineOrderActivity.class.getName(), next.getComponent().getClassName());
        ComfineOrderBean data = (ComfineOrderBean) next.getSerializableExtra("data");
        // 4 × 12.5 = 50 of goods, under 99, so express adds 10 of freight.
        assertEquals(60.0, data.getJsonResult().getOrderAmount(), 0.001);
        assertEquals(String.valueOf(cartId), next.getStringExtra("cartId"));
    }

    /** A changed amount of goods left unselected is kept by the server too, so it survives the next reload. */
    @Test
    public void changeAmountOfUnselectedGoods() {
        String buyer = Buyers.logInNew(0);
        int cartId = Buyers.addToCart(buyer, 2, 3);
        CartView cart = open();
        CheckBox row = (CheckBox) ((ViewGroup) cart.findViewById(R.id.rec)).getChildAt(0).findViewById(R.id.sel);
        row.performClick();
        AppRun.waitFor(() -> Buyers.store().find("cart", "id", cartId).getIntValue("isSelected") == 0);
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        cart.findViewById(R.id.tv_add).performClick();
        AppRun.waitFor(() -> Buyers.store().find("cart", "id", cartId).getIntValue("number") == 4);
        assertEquals(0, Buyers.store().find("cart", "id", cartId).getIntValue("isSelected"));
    }

    /** Deleting goods that another phone of the buyer already took out of the cart ends the wait. */
    @Test
    public void deleteRefusedEndsTheWait() {
        String buyer = Buyers.logInNew(0);
        int cartId = Buyers.addToCart(buyer, 2, 3);
        CartView cart = open();
        Buyers.call("order/deletecart", buyer, "{\"cartId\":\"" + cartId + "\"}");

        cart.findViewById(R.id.tv_manager).performClick();
        cart.findViewById(R.id.toPay).performClick();
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The cart tab of a logged-in buyer, once it lists the goods. */
    private static CartView open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CartView cart = new CartView(host);
        host.setContentView(cart);
        cart.onResume();
        AppRun.waitFor(() -> AppRun.texts(cart).contains("吡虫啉 10% 可湿性粉剂"));
        return cart;
    }
}
