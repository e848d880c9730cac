/*
 * Works the order screens from the buyer's side: the order list by tab, the order detail, the pay
 * dialogs, the delivery lookup and the after-sale list. Each action is checked against the order
 * rows that Buyers keeps. Orders are brought to a known status through Buyers (order, ship,
 * order/updatestatus) before any screen opens. Three tests point ServiceCore.BASE_URL at a port
 * where nothing listens, to make the network fail. Each of them restores the address with
 * AppRun.useStubServer in a finally block, because BASE_URL is a static field and would otherwise
 * keep the dead address.
 */
package com.zalterel.Pesticides.orders;

import android.content.Intent;
import android.widget.EditText;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.OrderActivity;
import com.zalterel.Pesticides.ac.order.OrderDetailActivity;
import com.zalterel.Pesticides.ac.order.PayStateActivity;
import com.zalterel.Pesticides.ac.order.TuiKuanOrderActivity;
import com.zalterel.Pesticides.ac.user.MeLookDeliveryInfoActivity;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.widget.main_tab.Me2View;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.PayDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 17: the order list by status, paying an order later, confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /** Chooses a way to pay in the pay dialog (0 the balance, 1 Alipay) and confirms it. */
    private static void choosePay(int kind) {
        // The pay dialog fills its rows after it opens. Waiting for more than kind children makes
        // sure the row to be clicked exists; with kind 1, two rows are needed.
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        RecyclerView kinds = pay.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> kinds.getChildCount() > kind);
        kinds.getChildAt(kind).findViewById(R.id.farmer_pay_layout).performClick();
        pay.getOk().performClick();
    }

    /**
     * Paying by Alipay leaves the order unpaid. The helper follows the screen that the payment
     * started and checks that it offers to continue from the unpaid orders.
     */
    private static void assertUnpaid(Activity from) {
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(from).peekNextStartedActivity() != null);
        PayStateActivity state = AppRun.follow(from, PayStateActivity.class);
        assertTrue(AppRun.texts(state.getWindow().getDecorView()).contains("支付未完成，可在待付款订单中继续支付"));
    }

    @Test
    public void payLaterFromTheUnpaidTab() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 2, 2, false); // 25 of goods + 10 freight, left unpaid by Alipay
        // Alipay (whose stand-in never pays) leaves it unpaid, from the detail and from the list.
        OrderDetailActivity d = AppRun.open(OrderDetailActivity.class, new Intent().putExtra("orderid", String.valueOf(orderId)));
        // The detail has loaded once the goods, the pay button and the pay-time label all show.
        AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("吡虫啉 10% 可湿性粉剂", "付款", "付款时间：")));
        Buyers.click(d.getWindow().getDecorView(), "付款");
        choosePay(1);
        assertUnpaid(d);
        AppRun.useStubServer();
        // The screen is built with its own controller, not with AppRun.open, so the test can pause
        // and resume this same screen later. The id extra of 1 opens the unpaid tab.
        ActivityController<OrderActivity> screen = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("id", 1)).setup();
        OrderActivity list = screen.get();
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("付款"));
        Buyers.click(list.getWindow().getDecorView(), "付款");
        choosePay(1);
        assertUnpaid(list);
        // After two Alipay attempts the order is still unpaid, with payStatus 1.
        assertEquals(1, Buyers.orderRow(orderId).getIntValue("payStatus"));

        Buyers.click(list.getWindow().getDecorView(), "付款");
        choosePay(0);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPayPasswordDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        // The pay-password view is a group whose first child is the edit text. Filling that child
        // with the full password sends the payment.
        EditText pwd = (EditText) ((android.view.ViewGroup) input.findViewById(R.id.ppet)).getChildAt(0);
        pwd.setText(Buyers.PAY_PASSWORD);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        PayStateActivity done = AppRun.follow(list, PayStateActivity.class);
        assertTrue(AppRun.texts(done.getWindow().getDecorView()).contains("支付成功"));
        assertEquals(2, Buyers.orderRow(orderId).getIntValue("payStatus"));
        // Paying from the balance sets payStatus to 2 and takes the 35 owed, 25 of goods plus 10
        // of freight: 500 − 35 = 465.
        assertEquals(465.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        // Back on the list (its tab reloads) the buyer turns to 待发货 at once: the paid order shows there.
        screen.pause().resume();
        ((TabLayout) list.findViewById(R.id.order_tabs)).getTabAt(2).select();
        // Tab 2 lists the orders waiting to ship, and the paid order appears there with its two
        // pieces.
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("吡虫啉 10% 可湿性粉剂"));
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("x 2"));
    }

    /** The pay result of an order paid from the list by Alipay leads to that order, not to none or another. */
    @Test
    public void alipayResultLeadsToTheOrderPaid() {
        String buyer = Buyers.logInNew(0);
        // These are two unpaid orders of different goods. Because they hold different goods, the
        // row order of the list shows which pay button belongs to which order.
        int older = Buyers.order(buyer, 3, 1, false);
        Buyers.order(buyer, 2, 1, false); // the newest, listed first
        OrderActivity list = AppRun.open(OrderActivity.class, new Intent().putExtra("id", 1));
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("吡虫啉 10% 可湿性粉剂", "水稻种子 2kg")));
        Buyers.click(list(list.findViewById(R.id.order_pages)).getChildAt(1), "付款"); // the older order's
        choosePay(1);
        AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(list).peekNextStartedActivity() != null);
        PayStateActivity state = AppRun.follow(list, PayStateActivity.class);
        // The result screen's view-order button must open the detail of the older order, the one
        // whose row was paid. So its orderid extra is compared with that order's id.
        Buyers.click(state.getWindow().getDecorView(), "查看订单");
        assertEquals(String.valueOf(older), org.robolectric.Shadows.shadowOf(state).getNextStartedActivity().getStringExtra("orderid"));
    }

    /** When the order list cannot be loaded (no server answers at the address set), its spinner stops and the user is told. */
    @Test
    public void listThatFailsToLoadStopsItsSpinner() {
        Buyers.logInNew(0);
        ServiceCore.BASE_URL = "http://127.0.0.1:1/nongzuoye/"; // nothing listens there
        try {
            // The screen is opened without an id extra. It still starts loading on setup, and so
            // it makes the request that fails.
            OrderActivity screen = Robolectric.buildActivity(OrderActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class)).setup().get();
            // The spinner is the SwipeRefreshLayout directly around the first list in the pager.
            // It must have stopped once the failure toast appears.
            SwipeRefreshLayout pull = (SwipeRefreshLayout) list(screen.findViewById(R.id.order_pages)).getParent();
            AppRun.waitFor(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(pull.isRefreshing());
        } finally {
            // Restores the address, so the tests after this one reach the server again.
            AppRun.useStubServer();
        }
    }

    /** Paying with the balance when no answer comes (the network drops): the password dialog closes and the user is told. */
    @Test
    public void payWithoutAnAnswerSaysItFailed() {
        String buyer = Buyers.logInNew(500);
        Buyers.order(buyer, 2, 1, false);
        OrderActivity list = AppRun.open(OrderActivity.class, new Intent().putExtra("id", 1));
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("付款"));
        Buyers.click(list.getWindow().getDecorView(), "付款");
        choosePay(0);
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPayPasswordDialog);
        Dialog input = ShadowDialog.getLatestDialog();
        // The address is broken only after the list has loaded and the password dialog is open, so
        // only the pay request itself fails.
        ServiceCore.BASE_URL = "http://127.0.0.1:1/nongzuoye/"; // nothing listens there
        try {
            ((EditText) ((ViewGroup) input.findViewById(R.id.ppet)).getChildAt(0)).setText(Buyers.PAY_PASSWORD);
            AppRun.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
            // On failure the password dialog is closed, as well as the toast being shown.
            assertFalse(input.isShowing());
        } finally {
            AppRun.useStubServer();
        }
    }

    /** Looking up a shipped order's delivery when no answer comes: the wait dialog closes and the user is told. */
    @Test
    public void deliveryLookupWithoutAnAnswerSaysSo() {
        String buyer = Buyers.logInNew(500);
        Buyers.ship(Buyers.order(buyer, 1, 1, true, "\"state\":3,\"deliveryStoreId\":1")); // delivered by the store
        OrderActivity list = AppRun.open(OrderActivity.class, new Intent());
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).contains("查看配送"));
        // As in the pay test, the address breaks only once the list shows the delivery button, so
        // only the lookup request fails.
        ServiceCore.BASE_URL = "http://127.0.0.1:1/nongzuoye/"; // nothing listens there
        try {
            Buyers.click(list.getWindow().getDecorView(), "查看配送");
            // Read right after the click, the latest dialog is the wait dialog that the lookup
            // opened. It must be closed once the network-error toast appears.
            Dialog wait = ShadowDialog.getLatestDialog();
            AppRun.waitFor(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(wait.isShowing());
        } finally {
            AppRun.useStubServer();
        }
    }

    /** The first list in the view tree: an order page's list of orders. */
    private static RecyclerView list(View v) {
        // Depth-first search in child order. It returns the view itself if that is a list, else
        // the first list found under its children, or null when there is none.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        // The instanceof check in the loop condition lets views that are not groups fall through
        // to null without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = list(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    @Test
    public void confirmReceiptOfAShippedOrder() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true, "\"state\":3,\"deliveryStoreId\":1"); // delivered by the store
        Buyers.ship(orderId);
        OrderDetailActivity d = AppRun.open(OrderDetailActivity.class, new Intent().putExtra("orderid", String.valueOf(orderId)));
        AppRun.waitFor(() -> AppRun.texts(d.getWindow().getDecorView()).contains("确认收货"));
        // The delivery screen is opened from the detail while the order is shipped, before receipt
        // is confirmed.
        Buyers.click(d.getWindow().getDecorView(), "查看配送");
        MeLookDeliveryInfoActivity delivery = AppRun.follow(d, MeLookDeliveryInfoActivity.class);
        AppRun.waitFor(() -> AppRun.texts(delivery.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "江门农资店", "江门市蓬江区农林路1号", "李农", "订单已提交", "支付成功"))); // the store, the buyer and each step
        Buyers.click(d.getWindow().getDecorView(), "确认收货");
        // Confirming receipt first asks in an alert dialog, and only its positive button sends the
        // update.
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Receipt sets orderStatus to 4 and leaves shippingStatus at 3.
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("orderStatus") == 4);
        assertEquals(3, Buyers.orderRow(orderId).getIntValue("shippingStatus"));
    }

    @Test
    public void cancelAnUnpaidOrderFromTheList() {
        String buyer = Buyers.logInNew(0);
        Buyers.order(buyer, 3, 1, false);
        int orderId = Buyers.order(buyer, 2, 1, false); // the newest, listed first
        OrderActivity list = AppRun.open(OrderActivity.class, new Intent().putExtra("id", 1));
        AppRun.waitFor(() -> AppRun.texts(list.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("吡虫啉 10% 可湿性粉剂", "水稻种子 2kg")));
        // The first cancel button found must be the newest order's, since the test then expects
        // that order, not the older one, to be cancelled.
        Buyers.click(list.getWindow().getDecorView(), "取消订单");
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cancelling sets orderStatus to 6. The list then drops the cancelled order while the
        // older one stays.
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("orderStatus") == 6);
        AppRun.waitFor(() -> !AppRun.texts(list.getWindow().getDecorView()).contains("吡虫啉 10% 可湿性粉剂"));
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).contains("水稻种子 2kg"));
        assertEquals("已取消", Buyers.orderRow(orderId).getString("orderStatusDesc"));
    }

    @Test
    public void afterSaleListFromTheMeTab() {
        String buyer = Buyers.logInNew(500);
        Buyers.order(buyer, 2, 1, false); // not in the after-sale list
        int orderId = Buyers.order(buyer, 3, 1, true);
        Buyers.ship(orderId);
        // Receipt is confirmed (status 3) before the return is asked for (status 8), because the
        // server accepts a return only after receipt. The reason 12 is passed as it stands.
        Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":3}");
        Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":8,\"reason\":12}");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Me2View me = new Me2View(host);
        host.setContentView(me);
        // The Me tab's after-sale entry starts TuiKuanOrderActivity from the host.
        me.findViewById(R.id.tui_kuai).performClick();
        TuiKuanOrderActivity afterSale = AppRun.follow(host, TuiKuanOrderActivity.class);
        AppRun.waitFor(() -> AppRun.texts(afterSale.getWindow().getDecorView()).contains("水稻种子 2kg"));
        // Only the order in refund is listed, marked as refunding; the unpaid order's goods are
        // absent.
        assertTrue(AppRun.texts(afterSale.getWindow().getDecorView()).contains("退款中"));
        assertFalse(AppRun.texts(afterSale.getWindow().getDecorView()).contains("吡虫啉 10% 可湿性粉剂"));
    }
}
