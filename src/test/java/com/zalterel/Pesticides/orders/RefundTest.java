package com.zalterel.Pesticides.orders;

import android.content.Intent;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CancelOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 18: a refund of a paid order not yet shipped puts the money back on the balance. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundBeforeShipping() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true);
        assertEquals(332.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        CancelOrderActivity a = AppRun.open(CancelOrderActivity.class, new Intent()
                .putExtra("allBean", Buyers.detail(buyer, orderId)).putExtra("totalPrice", 168.0));
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("caseStatus") == 4);
        assertEquals("已退款", Buyers.orderRow(orderId).getString("orderStatusDesc"));
        assertEquals(500.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
    }
}
