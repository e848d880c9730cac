/*
 * Runs the after-sale screens on orders prepared through Buyers: a refund asked for before
 * shipping, and a return and an exchange asked for after receipt. Each test opens its screen with
 * the order detail as the allBean extra, fills in the form and submits it with ok. It then waits
 * on the order row's caseStatus before checking the other fields the server set. Returns and
 * exchanges start from the service-type screen, with the chosen goods line as curData, and that
 * line's goods id must come back as refundGoodsId.
 */
package com.zalterel.Pesticides.orders;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.ac.order.ApplyRefoundGoodActivity;
import com.zalterel.Pesticides.ac.order.ApplyTuiKuanActivity;
import com.zalterel.Pesticides.ac.order.SelectRefoundGoodParaActivity;
import com.zalterel.Pesticides.ac.order.SelectOrderServiceTypeActivity;
import com.zalterel.Pesticides.ac.shop.CancelOrderActivity;
import com.zalterel.Pesticides.ac.user.MeConsumeRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 18: refunds before shipping, and returning received goods for a refund. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Test
    public void refundBeforeShipping() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true);
        // Goods 1 cost 168 and were paid from the balance: 500 − 168 = 332, which the refund must
        // give back.
        assertEquals(332.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        CancelOrderActivity a = AppRun.open(CancelOrderActivity.class, new Intent()
                .putExtra("allBean", Buyers.detail(buyer, orderId)).putExtra("totalPrice", 168.0));
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("请选择退款原因", "退款说明")));
        AppRun.editIn(a.findViewById(R.id.message)).setText("不想要了，买多了");
        a.findViewById(R.id.ok).performClick();
        // caseStatus 4 marks the refund as done. The order is then shown as refunded, the typed
        // text is kept as its remark, and the whole 168 goes back to the balance.
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("caseStatus") == 4);
        assertEquals("已退款", Buyers.orderRow(orderId).getString("orderStatusDesc"));
        assertEquals("不想要了，买多了", Buyers.orderRow(orderId).getString("remark")); // the explanation typed is sent
        assertEquals(500.0, Buyers.user(buyer).getDoubleValue("balance"), 0.001);
        // The balance records (消费记录, 余额) show the refund.
        MeConsumeRecordActivity records = AppRun.open(MeConsumeRecordActivity.class, new Intent());
        ((TabLayout) records.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The balance records show the refund as a positive 168.0 entry, the counterpart of the
        // purchase's negative one.
        AppRun.waitFor(() -> AppRun.texts(records.getWindow().getDecorView()).contains("订单退款   168.0"));
    }

    @Test
    public void returnReceivedGoodsWithAPhoto() throws IOException {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true);
        Buyers.ship(orderId);
        // Receipt is confirmed first, because a return is accepted only after receipt.
        Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":3}");
        OrderDetail detail = Buyers.detail(buyer, orderId);
        SelectOrderServiceTypeActivity types = AppRun.open(SelectOrderServiceTypeActivity.class, new Intent().putExtra("allBean", detail)
                .putExtra("curData", detail.getJsonResult().getOrderGoods().getList().get(0)));
        types.findViewById(R.id.service_return).performClick();
        ApplyTuiKuanActivity a = AppRun.follow(types, ApplyTuiKuanActivity.class);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("请选择货物状态", "请选择退款原因", "退款说明")));
        a.findViewById(R.id.select_trsp_state_layout).performClick();
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 已签收
        a.findViewById(R.id.select_reason_layout).performClick();
        org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(7); // 商品质量问题
        RecyclerView pics = a.findViewById(R.id.rec_pic);
        // The photo grid fills after the screen opens, and its first cell is where a photo is
        // attached.
        AppRun.waitFor(() -> pics.getChildCount() > 0);
        String photo = Buyers.attachPhoto(a, pics.getChildAt(0).findViewById(R.id.image));
        a.findViewById(R.id.ok).performClick();
        // A submitted return gives caseStatus 1 and serviceStatus 8; the exchange test gets
        // serviceStatus 4 instead.
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("caseStatus") == 1);
        assertEquals(8, Buyers.orderRow(orderId).getIntValue("serviceStatus"));
        assertEquals(detail.getJsonResult().getOrderGoods().getList().get(0).getOrderGoodsId(), Buyers.orderRow(orderId).getIntValue("refundGoodsId")); // the item returned
        // The stored picture path ends with this order's refund folder and the file name of the
        // attached photo.
        org.junit.Assert.assertTrue(Buyers.orderRow(orderId).getJSONArray("refundPics").getString(0).endsWith("/files/refund/" + orderId + "/" + photo));
        assertEquals("退款中", Buyers.orderRow(orderId).getString("orderStatusDesc"));
    }

    @Test
    public void exchangeForAnotherSpec() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true);
        Buyers.ship(orderId);
        Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":3}");
        OrderDetail detail = Buyers.detail(buyer, orderId);
        SelectOrderServiceTypeActivity types = AppRun.open(SelectOrderServiceTypeActivity.class, new Intent().putExtra("allBean", detail)
                .putExtra("curData", detail.getJsonResult().getOrderGoods().getList().get(0)));
        types.findViewById(R.id.service_exchange).performClick();
        ApplyRefoundGoodActivity a = AppRun.follow(types, ApplyRefoundGoodActivity.class);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("请选择换货规格", "请选择换货原因", "换货说明")));
        a.findViewById(R.id.slect_goodTv).performClick();
        SelectRefoundGoodParaActivity specs = AppRun.follow(a, SelectRefoundGoodParaActivity.class);
        ListView list = specs.findViewById(R.id.gspec_list);
        // The spec list fills after the picker opens, so the test waits for both specs before it
        // clicks one.
        AppRun.waitFor(() -> AppRun.texts(list).containsAll(java.util.Arrays.asList("50kg 15-15-15", "25kg 15-15-15")));
        list.performItemClick(null, 2, 2); // 25kg 15-15-15
        // Picking a spec finishes the picker with RESULT_OK. Robolectric does not pass that result
        // to the screen below by itself, so the test hands it over with receiveResult.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(specs).getResultCode());
        Shadows.shadowOf(a).receiveResult(specs.getIntent(), Activity.RESULT_OK, null);
        // The chosen spec then shows on the apply screen.
        assertEquals("25kg 15-15-15", ((TextView) a.findViewById(R.id.please_select_tv)).getText().toString());
        a.findViewById(R.id.select_reason_layout).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 商品错发/漏发
        a.findViewById(R.id.ok).performClick();
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("caseStatus") == 1);
        // An exchange request also sets caseStatus 1, but with serviceStatus 4, and the order is
        // described as being exchanged.
        assertEquals(4, Buyers.orderRow(orderId).getIntValue("serviceStatus"));
        assertEquals(detail.getJsonResult().getOrderGoods().getList().get(0).getOrderGoodsId(), Buyers.orderRow(orderId).getIntValue("refundGoodsId")); // the item exchanged
        assertEquals("换货中", Buyers.orderRow(orderId).getString("orderStatusDesc"));
    }
}
