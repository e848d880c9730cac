/*
 * Drives the confirm-order screen through checkout and payment, then reads the server data back
 * through Buyers to check the balance, the cart line and the order row. confirm builds the screen
 * from an order/checkout answer, as the cart's check-out button does, and switches delivery to
 * store pickup. payWithBalance then walks the pay dialog and the password dialog. Most tests chain
 * these two helpers. The express test repeats the steps inline so that it can keep express
 * delivery and choose Alipay. Expected balances come from the prices of the goods added, for
 * example 500 − 168 = 332.
 */
package com.zalterel.Pesticides.orders;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.order.PayStateActivity;
import com.zalterel.Pesticides.ac.user.MeConsumeRecordActivity;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 16: confirm the order from the cart and pay it with the balance and the pay password. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest {

    /** Opens the confirm screen on the buyer's cart line, as the cart's check-out does, for pickup at the store. */
    private static ComfineOrderActivity confirm(String buyer, int cartId) {
        // The cart id goes in as a JSON string and the whole answer is parsed into the bean, so
        // the screen receives the same data and cartId extras that the cart's check-out passes.
        String answer = Buyers.call("order/checkout", buyer, "{\"cartId\":\"" + cartId + "\"}").toJSONString();
        Intent in = new Intent().putExtra("data", JSON.parseObject(answer, ComfineOrderBean.class)).putExtra("cartId", String.valueOf(cartId));
        ComfineOrderActivity a = AppRun.open(ComfineOrderActivity.class, in);
        // Waiting for the consignee's name first means the default address has loaded before the
        // delivery rows are looked for.
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("李农"));
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("门店自提", "买家留言")));
        Buyers.click(a.getWindow().getDecorView(), "门店自提"); // picked up at the store: no freight
        // After the switch to pickup, the screen shows the store's name followed by an opening
        // bracket. Only that prefix is matched, so whatever follows the bracket does not matter.
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("江门农资店(")));
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("门店有货")); // the goods' own store holds them
        // Callers click ok next, so the helper fails here, not later, if the pickup choice left
        // the button disabled.
        assertTrue(a.findViewById(R.id.ok).isClickable());
        return a;
    }

    /** Chooses the balance in the pay dialog and types the pay password. */
    private static void payWithBalance(ComfineOrderActivity a, String password) {
        // ok opens the pay dialog, whose rows of ways to pay fill in afterwards. That is why the
        // helper waits for at least one child before it picks row 0, the balance.
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        RecyclerView kinds = pay.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> kinds.getChildCount() > 0);
        kinds.getChildAt(0).findViewById(R.id.farmer_pay_layout).performClick();
        pay.getOk().performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPayPasswordDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        // No submit click follows: entering the full password is what sends the payment, and
        // callers then wait for its outcome, either a new screen or a toast.
        AppRun.editIn(input.findViewById(R.id.ppet)).setText(password);
    }


    @Test
    public void payWithTheBalance() {
        // Goods 1 at one piece cost 168 with pickup, so a balance of 500 pays for it and leaves
        // 500 − 168 = 332.
        String buyer = Buyers.logInNew(500);
        int cartId = Buyers.addToCart(buyer, 1, 1);
        ComfineOrderActivity a = confirm(buyer, cartId);
        payWithBalance(a, Buyers.PAY_PASSWORD);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        PayStateActivity done = AppRun.follow(a, PayStateActivity.class);
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("支付成功"));
        assertEquals(332.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        // A paid cart line is removed, so looking it up by its id gives null.
        assertEquals(null, Buyers.store().find("cart", "id", cartId));
        // The balance records (消费记录, 余额) show the payment.
        MeConsumeRecordActivity records = AppRun.open(MeConsumeRecordActivity.class, new Intent());
        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 of the records is the balance list. There the payment shows as a negative entry
        // equal to the price, with three spaces between the label and the amount.
        AppRun.waitFor(() -> AppRun.texts(records.getWindow().getDecorView()).contains("购物消费   -168.0"));
    }

    @Test
    public void wrongPayPasswordThenBalanceTooLow() {
        // A balance of 100 is below the 168 the goods cost, so the second attempt, with the right
        // password, is stopped by the balance.
        String buyer = Buyers.logInNew(100);
        int cartId = Buyers.addToCart(buyer, 1, 1);
        ComfineOrderActivity a = confirm(buyer, cartId);
        // 654321 differs from Buyers.PAY_PASSWORD, so the first attempt is refused for its
        // password.
        payWithBalance(a, "654321");
        AppRun.waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        payWithBalance(a, Buyers.PAY_PASSWORD);
        AppRun.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused attempt takes money or touches the cart line, which still holds its one
        // piece.
        assertEquals(100.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        assertEquals(1, Buyers.store().find("cart", "id", cartId).getIntValue("number"));
    }

    @Test
    public void expressPaidByAlipayStaysUnpaid() {
        String buyer = Buyers.logInNew(500);
        int cartId = Buyers.addToCart(buyer, 2, 4); // 50 of goods: express adds 10
        // confirm is not used here because it switches to pickup. The screen stays on its default
        // express delivery, where 4 × 12.5 = 50 is under 99, so 10 of freight is added.
        String answer = Buyers.call("order/checkout", buyer, "{\"cartId\":\"" + cartId + "\"}").toJSONString();
        ComfineOrderActivity a = AppRun.open(ComfineOrderActivity.class, new Intent()
                .putExtra("data", JSON.parseObject(answer, ComfineOrderBean.class)).putExtra("cartId", String.valueOf(cartId)));
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("李农"));
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("快递配送"));
        a.findViewById(R.id.rela_switch).performClick(); // the carriers show on the switch row
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("顺丰速运"));
        // The pay price shows the total of 60.0, followed by its freight part of 10.0 in brackets.
        assertEquals("60.0(含运费:10.0元)", ((android.widget.TextView) a.findViewById(R.id.pay_price)).getText().toString());
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        RecyclerView kinds = pay.findViewById(R.id.recycleview);
        // Two rows are awaited because row 1, Alipay, is the one clicked.
        AppRun.waitFor(() -> kinds.getChildCount() > 1);
        assertTrue(AppRun.texts(pay.getWindow().getDecorView()).contains("60.00")); // the goods and the freight
        kinds.getChildAt(1).findViewById(R.id.farmer_pay_layout).performClick(); // Alipay
        pay.getOk().performClick();
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        PayStateActivity done = AppRun.follow(a, PayStateActivity.class);
        // Alipay leaves the order unpaid, so the result screen offers to finish paying later and
        // shows the 60.0 still owed. Its orderid extra then finds the order row.
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("支付未完成，可在待付款订单中继续支付", "￥60.0")));
        com.alibaba.fastjson.JSONObject order = Buyers.orderRow(Integer.parseInt(done.getIntent().getStringExtra("orderid")));
        // payStatus 1 is the unpaid value, which the other tests also see before a payment goes
        // through; a paid order has 2.
        assertEquals(1, order.getIntValue("payStatus"));
        // The carrier picked on the switch row is stored by its code, and an unpaid order leaves
        // the balance at 500.
        assertEquals("SF", order.getString("logisticsComcodex"));
        assertEquals(60.0, order.getDoubleValue("orderAmount"), 0.001);
        assertEquals(500.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
    }

    /** Job 16: when the default address is not the first in the list, the screen shows it and the paid order ships to it. */
    @Test
    public void defaultAddressThatIsNotFirst() {
        String buyer = Buyers.logInNew(500);
        int userId = Buyers.user(buyer).getIntValue("id");
        // Clearing isdefault on each existing address of this buyer makes the row added next the
        // only default. Adding that row at the end of the table keeps it out of first place.
        for (com.alibaba.fastjson.JSONObject row : Buyers.store().table("address")) if (row.getIntValue("userId") == userId) row.put("isdefault", 0);
        int addressId = Buyers.store().nextId("address");
        // JSONObject(true) keeps the keys in insertion order. id and addressId hold the same new
        // number, so a lookup by either one finds the row.
        Buyers.store().table("address").add(new com.alibaba.fastjson.JSONObject(true).fluentPut("id", addressId).fluentPut("addressId", addressId)
                .fluentPut("userId", userId).fluentPut("consignee", "李农").fluentPut("tel", buyer).fluentPut("address", "江门市新会区")
                .fluentPut("houseNumber", "会城大道8号").fluentPut("latitude", "22.58").fluentPut("longitude", "113.08").fluentPut("isdefault", 1));
        ComfineOrderActivity a = confirm(buyer, Buyers.addToCart(buyer, 1, 1));
        // The address field joins the street address and the house number with a line break.
        assertEquals("江门市新会区\n会城大道8号", ((android.widget.TextView) a.findViewById(R.id.address)).getText().toString());
        payWithBalance(a, Buyers.PAY_PASSWORD);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null);
        String orderId = org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity().getStringExtra("orderid");
        // The paid order must record the default address's id, not the id of the buyer's first
        // address in the table.
        assertEquals(addressId, Buyers.orderRow(Integer.parseInt(orderId)).getIntValue("addressId"));
    }
}
