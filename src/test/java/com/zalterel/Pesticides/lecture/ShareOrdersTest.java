/*
 * Follows one shared-link sale end to end on the stub server. Sharer and buyer rows are written
 * straight into the store, and the buyer's requests go through ServiceCore.doAppRequest via call,
 * which adds the username. The buyer fills a type-2 cart naming the sharer and pays from the
 * balance. The test then logs in as the sharer and checks three things: the share order list, that
 * the commission is credited only once the goods are received, and that a later withdrawal changes
 * the balance but not the day's share income.
 */
package com.zalterel.Pesticides.lecture;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.ac.shareformoney.MyShareActivity;
import com.zalterel.Pesticides.ac.shareformoney.ShareOrderListActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Md5;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShareOrdersTest {
    /**
     * App.sUser is static, so it is cleared to keep the next test from starting logged in.
     */
    @After
    public void logOut() {
        App.sUser = null;
    }

    /** Job 35: a buyer orders through the sharer's link and pays; the sharer's order records show it, settled on receipt. */
    @Test
    public void anOrderThroughASharedLinkEarnsTheSharerItsCommission() {
        // The stub server must be in place before any store access or request below.
        AppRun.useStubServer();
        Store st = AppRun.SERVER.store();
        JSONObject sharer = user(st, "13755500001", "分享人"), buyer = user(st, "13755500002", "买家李");
        // The stored pay password is the MD5 of "123456", the same hash cartpay sends; a balance
        // of 500 covers the 336.0 order.
        buyer.fluentPut("payPassword", Md5.Bit32("123456")).fluentPut("balance", 500);
        st.table("address").add(new JSONObject(true).fluentPut("id", 9001).fluentPut("addressId", 9001).fluentPut("userId", buyer.get("id"))
                .fluentPut("consignee", "李").fluentPut("tel", "13755500002").fluentPut("address", "江门").fluentPut("houseNumber", "1号"));
        // the shared link (type 2) puts the goods in the buyer's cart with the sharer's id, then the buyer pays
        call("order/addcart2", buyer, "{\"appid\":\"1015\",\"userId\":" + sharer.get("id") + ",\"cartData\":[{\"goodsId\":1,\"number\":2}]}");
        // Finding the cart by shareUserId shows that addcart2 recorded the sharer, not the buyer.
        JSONObject cart = st.find("cart", "shareUserId", sharer.get("id"));
        JSONObject paid = call("order/cartpay", buyer, "{\"cartId\":\"" + cart.get("id") + "\",\"state\":1,\"addressId\":9001,"
                + "\"payment\":1,\"payPassword\":\"" + Md5.Bit32("123456") + "\"}");
        // The order id from the pay answer is used later to find the order row and to confirm
        // receipt.
        int orderId = paid.getJSONObject("jsonResult").getIntValue("orderId");

        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"13755500001\"}}", User.class);
        App.sUser.setLogin(true);
        ShareOrderListActivity list = AppRun.open(ShareOrderListActivity.class, new Intent());
        // More than one text in the list means the order row has loaded, not just an empty view.
        AppRun.waitFor(() -> AppRun.texts(list.findViewById(com.zalterel.Pesticides.R.id.recycleview)).size() > 1);
        // Two units at a share money of 8.0 each give the 16.0 commission.
        assertTrue(AppRun.texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("商品：复合肥 15-15-15 50kg", "待发货",
                "数量：2", "金额：336.0元", "佣金：16.0元", "用户：买家李")));
        // The test relies on this being the same row object held in the store, so it sees the
        // server's later credit.
        assertEquals(0, sharer.getDoubleValue("oyj"), 0); // pending until the buyer has received the goods

        // The store row is edited straight to the shipped state, as a seller shipment would leave
        // it.
        st.find("order", "orderId", orderId).fluentPut("shippingStatus", 2).fluentPut("orderStatus", 3); // the seller ships
        call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":3}");
        // The 16.0 is credited only after the buyer confirms receipt with status 3.
        assertEquals(16.0, sharer.getDoubleValue("oyj"), 0);

        // a withdrawal of commission is no share income: today's figure stays what the order earned
        call("order/applytocash", sharer, "{\"moneyType\":2,\"total_fee\":4.5,\"accNo\":\"6222\",\"bankName\":\"农业银行\",\"accName\":\"分享人\"}");
        // The account is fetched again so the screen shows the figures as they stand after the
        // withdrawal: 16.0 − 4.5 = 11.5.
        App.sUser = JSON.parseObject(ServiceCore.doAppRequest("user/getuserinfo", "{\"data\":{\"username\":\"13755500001\"}}"), User.class);
        App.sUser.setLogin(true);
        MyShareActivity my = AppRun.open(MyShareActivity.class, new Intent());
        // 11.5 is the remaining commission balance; 16.0 is today's share income, unchanged by the
        // withdrawal.
        assertTrue(AppRun.texts(my.getWindow().getDecorView()).containsAll(Arrays.asList("11.5", "16.0")));
    }

    private static JSONObject user(Store st, String name, String nickname) {
        // new JSONObject(true) keeps insertion order, and the id comes from the store's own
        // sequence for users.
        JSONObject u = new JSONObject(true).fluentPut("id", st.nextId("user")).fluentPut("username", name).fluentPut("nickname", nickname)
                .fluentPut("storeId", 1);
        st.table("user").add(u);
        return u;
    }

    private static JSONObject call(String path, JSONObject user, String data) {
        // The username goes into the request's data object, which is then wrapped as {"data":…} in
        // the same form as the app's requests.
        JSONObject d = JSON.parseObject(data).fluentPut("username", user.getString("username"));
        return JSON.parseObject(ServiceCore.doAppRequest(path, new JSONObject().fluentPut("data", d).toJSONString()));
    }
}
