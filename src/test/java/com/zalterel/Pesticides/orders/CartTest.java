package com.zalterel.Pesticides.orders;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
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
}
