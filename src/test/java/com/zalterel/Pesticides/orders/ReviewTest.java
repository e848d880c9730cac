/*
 * Drives the order review screen and the parcel-tracking screen under Robolectric. Each test logs
 * in a fresh buyer, places and ships an order through the Buyers helper, and opens a screen with
 * AppRun.open. It then polls with AppRun.waitFor until the screen's views or the server's stored
 * rows reach the expected state. The review test ties the three layers together: the typed text
 * and photo on screen, the goodscomment and picfile rows in the store, and the goods' comment list
 * read back through the API.
 */
package com.zalterel.Pesticides.orders;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ExpressActivity;
import com.zalterel.Pesticides.ac.order.PinJiaOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 19: reviewing received goods, and following a parcel. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void reviewReceivedGoodsWithAPhoto() throws IOException {
        String buyer = Buyers.logInNew(500);
        // The cart ids from two addToCart calls, for goods 3 and goods 2, are joined with a comma,
        // so a single order holds both goods and the review screen below gets two rows.
        int orderId = Buyers.order(buyer, Buyers.addToCart(buyer, 3, 1) + "," + Buyers.addToCart(buyer, 2, 1), true, "\"state\":1");
        Buyers.ship(orderId);
        // The buyer posts status 3 for the order before the review screen opens; the screen then
        // receives the order's detail as the "allBean" extra.
        Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":3}");
        PinJiaOrderActivity a = AppRun.open(PinJiaOrderActivity.class, new Intent().putExtra("allBean", Buyers.detail(buyer, orderId)));
        RecyclerView goods = a.findViewById(R.id.rec);
        AppRun.waitFor(() -> goods.getChildCount() == 2); // a row for each of the two goods, both on the screen
        assertTrue(AppRun.texts(goods.getChildAt(0)).contains("评价内容"));
        ((EditText) goods.getChildAt(0).findViewById(R.id.advice)).setText("出苗整齐");
        ((EditText) goods.getChildAt(1).findViewById(R.id.advice)).setText("药效好");
        // This waits until both typed texts show in the window before the photo and submit steps
        // run.
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("出苗整齐", "药效好")));
        // The photo list sits inside the first goods row under the same id rec as the outer list,
        // so it is looked up from that row and not from the activity.
        RecyclerView pics = goods.getChildAt(0).findViewById(R.id.rec);
        AppRun.waitFor(() -> pics.getChildCount() > 0);
        // attachPhoto returns the file name that the stored picfile row is compared with below.
        String photo = Buyers.attachPhoto(a, pics.getChildAt(0).findViewById(R.id.image));
        a.findViewById(R.id.chong_zhi).performClick();
        // Submitting finishes asynchronously, so the test polls the stored order until its
        // orderStatus reads 7.
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("orderStatus") == 7);
        JSONObject comment = Buyers.store().find("goodscomment", "orderId", orderId);
        assertEquals("出苗整齐", comment.getString("content"));
        // The comment's cimgIds is read as a single int id, which is enough here because only one
        // photo was attached.
        JSONObject pic = Buyers.store().find("picfile", "id", comment.getIntValue("cimgIds"));
        assertEquals(photo, pic.getString("fileName"));
        assertEquals(5, pic.getIntValue("size"));
        // The goods' comment list shows it, with its photo.
        String shown = Buyers.call("goods/getcommentlist", buyer, "{\"goodsId\":3,\"types\":2}").toJSONString();
        // The comment list answer is checked as raw JSON text, so it must contain both the typed
        // content and the photo's file name.
        assertTrue(shown.contains("出苗整齐") && shown.contains(photo));
    }

    @Test
    public void followTheParcel() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true);
        Buyers.ship(orderId);
        // The tracking screen gets the order id, the order number taken from the stored order row,
        // and the waybill number in the "data" extra.
        ExpressActivity a = AppRun.open(ExpressActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("orderNo", Buyers.orderRow(orderId).getString("orderNumber")).putExtra("data", "SF100200300"));
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("物流公司：顺丰速运"));
        // Any text in the window that ends with 支付成功 passes; its position and prefix are not
        // checked.
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("支付成功")));
    }
}
