package com.zalterel.Pesticides.orders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: reviewing received goods, and following a parcel. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    @Test
    public void reviewReceivedGoodsWithAPhoto() throws IOException {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 3, 1, true);
        Buyers.ship(orderId);
        Buyers.call("order/updatestatus", buyer, "{\"orderId\":" + orderId + ",\"status\":3}");
        PinJiaOrderActivity a = AppRun.open(PinJiaOrderActivity.class, new Intent().putExtra("allBean", Buyers.detail(buyer, orderId)));
        RecyclerView goods = a.findViewById(R.id.rec);
        AppRun.waitFor(() -> goods.getChildCount() > 0);
        ((EditText) goods.getChildAt(0).findViewById(R.id.advice)).setText("出苗整齐");
        RecyclerView pics = goods.getChildAt(0).findViewById(R.id.rec);
        AppRun.waitFor(() -> pics.getChildCount() > 0);
        pics.getChildAt(0).findViewById(R.id.image).performClick(); // the add tile
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3}); // as the cropper writes it
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        a.findViewById(R.id.chong_zhi).performClick();
        AppRun.waitFor(() -> Buyers.orderRow(orderId).getIntValue("orderStatus") == 7);
        JSONObject comment = Buyers.store().find("comment", "orderId", orderId);
        assertEquals("出苗整齐", comment.getString("content"));
        JSONObject pic = Buyers.store().find("picfile", "id", comment.getIntValue("cimgIds"));
        assertEquals(new File(cropped.getPath()).getName(), pic.getString("fileName"));
        assertEquals(5, pic.getIntValue("size"));
    }

    @Test
    public void followTheParcel() {
        String buyer = Buyers.logInNew(500);
        int orderId = Buyers.order(buyer, 1, 1, true);
        Buyers.ship(orderId);
        ExpressActivity a = AppRun.open(ExpressActivity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("orderNo", Buyers.orderRow(orderId).getString("orderNumber")).putExtra("data", "SF100200300"));
        AppRun.waitFor(() -> AppRun.texts(a.getWindow().getDecorView()).contains("物流公司：顺丰速运"));
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.endsWith("支付成功")));
    }
}
