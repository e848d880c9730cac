/*
 * Calls the order endpoints directly through Buyers.call, with no screen, and checks the amounts
 * and refusal messages that the order screens rely on. One test works out totals for express,
 * pickup and a coupon. The other takes an unpaid order and a paid order through status updates, in
 * an order where each refusal is checked before the step that would allow it.
 */
package com.zalterel.Pesticides.orders;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.util.Md5;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The rules the order screens rest on: totals, freight and coupons; which status allows which action. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    @Test
    public void totalsWithFreightAndCoupon() {
        String buyer = Buyers.logInNew(500);
        int small = Buyers.addToCart(buyer, 2, 2); // 25, under 99: express adds 10, pickup nothing
        JSONObject express = Buyers.call("order/checkout", buyer, "{\"cartId\":\"" + small + "\"}").getJSONObject("jsonResult");
        assertEquals(35.0, express.getDoubleValue("orderAmount"), 0.001);
        // Passing a deliveryPoiId makes the checkout a pickup, which drops the freight: 25 instead
        // of 35.
        JSONObject pickup = Buyers.call("order/checkout", buyer, "{\"cartId\":\"" + small + "\",\"deliveryPoiId\":1}").getJSONObject("jsonResult");
        assertEquals(25.0, pickup.getDoubleValue("orderAmount"), 0.001);

        int userId = Buyers.user(buyer).getIntValue("id");
        // The coupon is added for this buyer only, and its id and card code are keyed by the
        // buyer's id.
        Buyers.store().table("usercoupon").add(new JSONObject(true).fluentPut("id", 900 + userId).fluentPut("userId", userId)
                .fluentPut("cardCode", "C" + userId).fluentPut("title", "满100减10").fluentPut("reduceCost", 1000).fluentPut("convertx", 10000)
                .fluentPut("userCardStatus", "NORMAL"));
        int big = Buyers.addToCart(buyer, 1, 1); // 168, free express, less the 10 of the coupon
        Buyers.call("order/cartpay", buyer, "{\"cartId\":\"" + big + "\",\"state\":1,\"addressId\":" + address(userId)
                + ",\"cardCode\":\"C" + userId + "\",\"payment\":1,\"payPassword\":\"" + Md5.Bit32(Buyers.PAY_PASSWORD) + "\"}");
        // The coupon takes 10 off the 168 of goods, which ship free: 500 − (168 − 10) = 342.
        assertEquals(342.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        JSONObject again = Buyers.call("order/cartpay", buyer, "{\"cartId\":\"" + small + "\",\"state\":2,\"cardCode\":\"C" + userId + "\",\"payment\":3}");
        // The same card code used a second time is refused as not usable.
        assertEquals("卡券不可用", again.getString("msg"));
    }

    @Test
    public void whichStatusAllowsWhichAction() {
        String buyer = Buyers.logInNew(1000);
        int unpaid = Buyers.order(buyer, 2, 1, false);
        int paid = Buyers.order(buyer, 1, 1, true);
        // On the unpaid order, delete and after-sale requests are refused. The paid order cannot
        // be cancelled, marked as received before it ships, or returned before receipt.
        assertEquals("该订单不能删除", update(buyer, unpaid, 9));
        assertEquals("该订单不能申请售后", update(buyer, unpaid, 7));
        assertEquals("只有待付款订单可以取消", update(buyer, paid, 6));
        assertEquals("订单未发货，不能确认收货", update(buyer, paid, 3));
        assertEquals("收货后才能申请退货或换货", update(buyer, paid, 8));
        // After the cancel, deleting the same unpaid order succeeds.
        assertEquals("取消订单成功", update(buyer, unpaid, 6));
        assertEquals("订单已经删除", update(buyer, unpaid, 9));
        Buyers.ship(paid);
        // Shipping allows receipt to be confirmed. After receipt, a plain refund is refused in
        // favour of a return, and the return request sets caseStatus to 1.
        assertEquals("已经确认收货", update(buyer, paid, 3));
        assertEquals("已收货的订单请申请退货退款", update(buyer, paid, 7));
        assertEquals("申请已提交", update(buyer, paid, 8));
        assertEquals(1, Buyers.orderRow(paid).getIntValue("caseStatus"));
        // Withdrawing the request leaves the order received, with orderStatus 4.
        assertEquals("订单已经取消退款", update(buyer, paid, 10));
        assertEquals(4, Buyers.orderRow(paid).getIntValue("orderStatus"));
    }

    private static String update(String buyer, int orderId, int status) {
        // Each update sends reason 1 and returns only the msg text of the answer.
        return Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":" + status + ",\"reason\":1}").getString("msg");
    }

    private static String address(int userId) {
        // Returns the addressId of the user's first address row, as a string, or null when the
        // user has no address.
        for (JSONObject a : Buyers.store().table("address")) if (a.getIntValue("userId") == userId) return a.getString("addressId");
        return null;
    }
}
