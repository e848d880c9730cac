package com.zalterel.Pesticides.shop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.application.App;

import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The shop tests' user and list readers. */
final class ShopRun {
    private ShopRun() {
    }

    /** Logs the seed user in the way LoginActivity keeps a successful answer. */
    static void login() {
        JSONObject row = AppRun.SERVER.store().find("user", "username", "13800000000");
        User user = JSON.parseObject(new JSONObject().fluentPut("code", 0).fluentPut("jsonResult", row).toJSONString(), User.class);
        user.setLogin(true);
        App.sUser = user;
    }

    /** Opens the confirm screen that the page started, and lets its checkout and coupon requests end within the test. */
    static ComfineOrderActivity confirm(Activity page) {
        ComfineOrderActivity confirm = AppRun.follow(page, ComfineOrderActivity.class);
        AppRun.waitFor(() -> ReflectionHelpers.<Boolean>getField(confirm, "isCardCheck"));
        return confirm;
    }

    /** The first list inside a view. */
    static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The texts of the rows a list draws on the laid-out screen, once its window has laid it out. */
    static List<String> rows(RecyclerView rec) {
        AppRun.waitFor(() -> rec.isShown() && !rec.isLayoutRequested() && rec.getHeight() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rec.getChildCount(); i++) out.addAll(AppRun.texts(rec.getChildAt(i)));
        return out;
    }
}
