/*
 * Robolectric tests of the one-cent draw. The first test joins a draw from its goods list through
 * the confirm-order screen and the pay dialogs, after six other users have joined through direct
 * service calls. It then checks that the draw ended with one winner. The other two tests use
 * myDrawOf to add an activitylog row, then check how the my-draws list shows a lost draw and an
 * unpaid one. The call helper sends a request for a given user, and click taps views by their
 * text.
 */
package com.zalterel.Pesticides.wallet;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.order.OrderDetailActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDetailActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDrawActivity;
import com.zalterel.Pesticides.ac.user.dialog.ShowDrawDialog;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.widget.common.InputPayPasswordDialog;
import com.zalterel.Pesticides.widget.common.PayDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OneCentDrawTest {

    @Test
    public void joinsADrawFromItsGoods() {
        JSONObject user = Wallets.logIn(1, 0);
        OneCentLuckDrawActivity a = AppRun.open(OneCentLuckDrawActivity.class, new Intent());
        RecyclerView goods = a.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> goods.getChildCount() == 1);
        // The list shows that the draw still needs 7 joiners, which matches the 3/10 progress on
        // the detail screen.
        assertTrue(AppRun.texts(goods).containsAll(java.util.Arrays.asList("水稻种子 2kg", "0.01", "还差7人开奖", "立即购买")));

        goods.getChildAt(0).findViewById(R.id.rela_content).performClick();
        OneCentLuckDetailActivity detail = AppRun.follow(a, OneCentLuckDetailActivity.class);
        AppRun.waitFor(() -> "3/10".equals(((TextView) detail.findViewById(R.id.tv_progress)).getText().toString()));
        detail.findViewById(R.id.btn_pick).performClick();
        AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComfineOrderActivity.class.getName(), order.getComponent().getClassName());
        // An entertype of 101 plus a cartId extra means the buy button has already created a cart
        // row, which must belong to this user and goods 3.
        assertEquals(101, order.getIntExtra("entertype", 0));
        JSONObject cart = AppRun.SERVER.store().find("cart", "id", Integer.valueOf(order.getStringExtra("cartId")));
        assertEquals(user.getIntValue("id"), cart.getIntValue("userId"));
        assertEquals(3, cart.getIntValue("goodsId"));

        // six others join (buy the goods for the draw and pay); the user's paid join is the tenth, which makes the draw
        JSONObject other = AppRun.newUser().fluentPut("storeId", 1).fluentPut("balance", 1).fluentPut("payPassword", Md5.Bit32(Wallets.PAY_PASSWORD));
        for (int i = 0; i < 6; i++) {
            // postpay creates a cart for goods 3 in draw 1. Its cartId is passed to cartpay with
            // balance payment and the hashed password.
            JSONObject c = call("order/postpay", other, "{\"id\":3,\"type\":2,\"actId\":\"1\"}");
            call("order/cartpay", other, "{\"cartId\":\"" + c.getJSONObject("jsonResult").get("cartId") + "\",\"state\":2,\"deliveryPoiId\":1,"
                    + "\"payment\":1,\"payPassword\":\"" + Md5.Bit32(Wallets.PAY_PASSWORD) + "\"}");
        }
        // The confirm screen is built from the captured intent, so the cart paid for is the one
        // the buy button created.
        ComfineOrderActivity confirm = Robolectric.buildActivity(ComfineOrderActivity.class, order).setup().get();
        View screen = confirm.getWindow().getDecorView(); // picked up at the store by a user with no saved address
        AppRun.waitFor(() -> AppRun.texts(screen).contains("请选择收货地址") && AppRun.texts(screen).contains("门店自提"));
        // Choosing store pickup removes the need for an address, and the screen then names the
        // pickup store.
        click(screen, "门店自提");
        AppRun.waitFor(() -> AppRun.texts(screen).stream().anyMatch(t -> t.startsWith("江门农资店(")));
        confirm.findViewById(R.id.ok).performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        RecyclerView kinds = pay.findViewById(R.id.recycleview);
        AppRun.waitFor(() -> kinds.getChildCount() > 0);
        // Row 0 of the payment options is the balance. In the password dialog that follows,
        // setting the text completes the payment without any further click.
        kinds.getChildAt(0).findViewById(R.id.farmer_pay_layout).performClick(); // the balance
        pay.getOk().performClick();
        AppRun.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputPayPasswordDialog);
        AppRun.editIn(ShadowDialog.getLatestDialog().findViewById(R.id.ppet)).setText(Wallets.PAY_PASSWORD);
        AppRun.waitFor(confirm::isFinishing);
        // The user's balance must end at 0.99 after the 0.01 price is paid; the 0.001 delta
        // absorbs floating-point error.
        assertEquals(0.99, user.getDoubleValue("balance"), 0.001);

        OneCentLuckDrawActivity again = AppRun.open(OneCentLuckDrawActivity.class, new Intent());
        RecyclerView ended = again.findViewById(R.id.recycleview);
        // Reopening the list shows the draw as ended once the tenth join is paid.
        AppRun.waitFor(() -> AppRun.texts(ended).contains("活动已结束"));
        again.findViewById(R.id.tv_mydraw).performClick();
        RecyclerView mine = again.findViewById(R.id.recycle_mydraw);
        AppRun.waitFor(() -> mine.getChildCount() == 1);
        // Exactly one join of draw 1 must have drawStatus 1. The winner varies, so the label
        // checked below follows this user's own drawStatus.
        long won = Wallets.table("activitylog").stream().filter(j -> "1".equals(j.getString("drawId")) && j.getIntValue("drawStatus") == 1).count();
        assertEquals(1, won);
        JSONObject myJoin = Wallets.table("activitylog").stream().filter(j -> j.getIntValue("userId") == user.getIntValue("id")).findFirst().get();
        assertTrue(AppRun.texts(mine).containsAll(java.util.Arrays.asList("水稻种子 2kg", myJoin.getIntValue("drawStatus") == 1 ? "已中奖" : "未中奖")));
    }

    /**
     * Parses the given JSON, adds the user's username, wraps it under data and returns the parsed
     * reply. Callers read jsonResult from that reply.
     */
    private static JSONObject call(String path, JSONObject user, String data) {
        JSONObject d = JSON.parseObject(data).fluentPut("username", user.getString("username"));
        return JSON.parseObject(ServiceCore.doAppRequest(path, new JSONObject().fluentPut("data", d).toJSONString()));
    }

    /**
     * Searches depth-first and clicks each TextView whose text equals the given text. It returns
     * only on the matching branch, so several matches would each be clicked.
     */
    private static void click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) click(((ViewGroup) v).getChildAt(i), text);
    }


    @Test
    public void showsWhoWonADrawTheUserLost() {
        // drawStatus 2, with a winner's name and phone, makes the row a lost draw whose result
        // button opens the winner dialog.
        OneCentLuckDrawActivity a = myDrawOf(new JSONObject(true).fluentPut("drawStatus", 2)
                .fluentPut("acStatusTitle", "未中奖").fluentPut("drawUsername", "农友小王").fluentPut("drawTel", "138****0000"));
        RecyclerView mine = a.findViewById(R.id.recycle_mydraw);
        assertTrue(AppRun.texts(mine).containsAll(java.util.Arrays.asList("水稻种子 2kg", "未中奖", "再试一次")));
        mine.getChildAt(0).findViewById(R.id.btn_result).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof ShowDrawDialog);
        AppRun.waitFor(() -> d.getWindow().getDecorView().getHeight() > 0); // the dialog's window is laid out
        // The list is compared whole and in order, so any extra text in the dialog would fail the
        // test.
        assertEquals(java.util.Arrays.asList("中奖者", "农友小王", "138****0000"), AppRun.texts(d.getWindow().getDecorView()));
    }

    /** Rule: a draw the user has not paid for offers to pay, and its button opens the draw's order. */
    @Test
    public void anUnpaidDrawOpensItsOrderToPay() {
        // drawStatus 3 is the unpaid state. Order id 4321 must come back as the String extra
        // orderid.
        OneCentLuckDrawActivity a = myDrawOf(new JSONObject(true).fluentPut("drawStatus", 3).fluentPut("acStatusTitle", "待付款").fluentPut("orderId", 4321));
        View pay = ((RecyclerView) a.findViewById(R.id.recycle_mydraw)).getChildAt(0).findViewById(R.id.btn_result);
        assertEquals("立即付款", ((TextView) pay).getText().toString());
        pay.performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("4321", order.getStringExtra("orderid"));
    }

    /** Opens my draws on a new user's one join of the rice-seed draw, with the given state. */
    private static OneCentLuckDrawActivity myDrawOf(JSONObject state) {
        // The state is merged last, so its keys override the seeded ones. Goods 3 at 0.01 matches
        // the draw shown in the goods list.
        JSONObject user = Wallets.logIn(0, 0);
        Wallets.table("activitylog").add(new JSONObject(true).fluentPut("id", AppRun.SERVER.store().nextId("activitylog"))
                .fluentPut("userId", user.get("id")).fluentPut("cardType", "RED_CENT_DRAW").fluentPut("goodsId", "3")
                .fluentPut("goodsName", "水稻种子 2kg").fluentPut("shopPrice", 0.01).fluentPutAll(state));
        OneCentLuckDrawActivity a = AppRun.open(OneCentLuckDrawActivity.class, new Intent());
        RecyclerView goods = a.findViewById(R.id.recycleview);
        // The goods list must load before the test switches to my draws. My draws must then show
        // the one seeded row.
        AppRun.waitFor(() -> goods.getChildCount() == 1);
        a.findViewById(R.id.tv_mydraw).performClick();
        RecyclerView mine = a.findViewById(R.id.recycle_mydraw);
        AppRun.waitFor(() -> mine.getChildCount() == 1);
        return a;
    }
}
