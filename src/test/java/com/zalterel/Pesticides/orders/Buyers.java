package com.zalterel.Pesticides.orders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Md5;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Buyers of the order tests: each test gets its own account, cart and orders on the shared server. */
final class Buyers {
    static final String PAY_PASSWORD = "123456";

    private Buyers() {
    }

    static Store store() {
        return AppRun.SERVER.store();
    }

    /** A logged-in buyer with pay password PAY_PASSWORD, the balance given and a default address. */
    static String logInNew(double balance) {
        AppRun.useStubServer();
        JSONObject row = AppRun.newUser();
        int id = row.getIntValue("id");
        String name = row.getString("username");
        row.fluentPut("payPassword", Md5.Bit32(PAY_PASSWORD)).fluentPut("balance", balance).fluentPut("storeId", 1);
        int addressId = store().nextId("address");
        store().table("address").add(new JSONObject(true).fluentPut("id", addressId).fluentPut("addressId", addressId)
                .fluentPut("userId", id).fluentPut("consignee", "李农").fluentPut("tel", name).fluentPut("address", "江门市蓬江区")
                .fluentPut("houseNumber", "农林路2号").fluentPut("latitude", "22.58").fluentPut("longitude", "113.08").fluentPut("isdefault", 1));
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"" + name + "\",\"isSettingPayPassword\":1,\"nickName\":\"李农\",\"finance\":\"0\"}}", User.class);
        App.sUser.setLogin(true);
        return name;
    }

    static JSONObject user(String name) {
        return store().find("user", "username", name);
    }

    /** Calls the server as the app does, for setting a scene up; returns the answer. */
    static JSONObject call(String path, String name, String data) {
        JSONObject d = JSON.parseObject(data);
        d.put("username", name);
        return JSON.parseObject(ServiceCore.doAppRequest(path, new JSONObject().fluentPut("data", d).toJSONString()));
    }

    /** Puts goods in the buyer's cart; returns the cart row id. */
    static int addToCart(String name, int goodsId, int number) {
        call("order/addcart", name, "{\"goodsId\":" + goodsId + ",\"number\":" + number + "}");
        JSONObject row = null;
        for (JSONObject c : store().table("cart")) {
            if (c.getIntValue("userId") == user(name).getIntValue("id") && c.getIntValue("goodsId") == goodsId) row = c;
        }
        return row.getIntValue("id");
    }

    /** An order of the goods, by express, paid with the balance when `paid`; returns its id. */
    static int order(String name, int goodsId, int number, boolean paid) {
        return order(name, goodsId, number, paid, "\"state\":1");
    }

    /** An order of the goods delivered as `delivery` says (state, store), paid with the balance when `paid`; returns its id. */
    static int order(String name, int goodsId, int number, boolean paid, String delivery) {
        return order(name, String.valueOf(addToCart(name, goodsId, number)), paid, delivery);
    }

    /** An order of the cart rows (ids comma-separated) of one store; returns its id. */
    static int order(String name, String cart, boolean paid, String delivery) {
        String addressId = null;
        for (JSONObject a : store().table("address")) if (a.getIntValue("userId") == user(name).getIntValue("id")) addressId = a.getString("addressId");
        JSONObject r = call("order/cartpay", name, "{\"cartId\":\"" + cart + "\"," + delivery + ",\"addressId\":" + addressId
                + (paid ? ",\"payment\":1,\"payPassword\":\"" + Md5.Bit32(PAY_PASSWORD) + "\"}" : ",\"payment\":3}"));
        return r.getJSONObject("jsonResult").getIntValue("orderId");
    }

    /** The order as the detail screen gets it. */
    static OrderDetail detail(String name, int orderId) {
        return JSON.parseObject(call("order/getorderinfo", name, "{\"orderId\":" + orderId + "}").toJSONString(), OrderDetail.class);
    }

    /** The seller ships a paid order. */
    static void ship(int orderId) {
        JSONObject o = orderRow(orderId);
        o.put("shippingStatus", 2);
        o.put("orderStatus", 3);
        o.put("orderStatusDesc", "待收货");
        o.put("logisticsNumberx", "SF100200300");
    }

    /** Taps the add tile, picks a picture in the album and lets the cropper write it; returns the photo's file name. */
    static String attachPhoto(Activity a, View addTile) throws IOException {
        while (shadowOf(a).getNextStartedActivityForResult() != null) ; // screens opened for a result before
        addTile.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.select_album).performClick();
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent album = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        AppRun.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(cropped)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
        return cropped.getName();
    }

    /** Clicks the first shown view whose text is the given one. */
    static void click(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + com.zalterel.Pesticides.AppRun.texts(root));
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static JSONObject orderRow(int orderId) {
        return store().find("order", "orderId", orderId);
    }
}
