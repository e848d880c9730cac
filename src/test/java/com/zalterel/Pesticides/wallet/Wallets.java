package com.zalterel.Pesticides.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Md5;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A fresh account for each wallet test, logged in the way LoginActivity keeps a user. */
final class Wallets {
    static final String PAY_PASSWORD = "123456";

    private Wallets() {
    }

    /**
     * Registers an account with the given balance and commission (pay password PAY_PASSWORD) and
     * logs it in: the app keeps the server's user/getuserinfo answer, as LoginActivity does; returns its row.
     */
    static synchronized JSONObject logIn(double balance, double oyj) {
        AppRun.useStubServer();
        JSONObject row = AppRun.newUser();
        int id = row.getIntValue("id");
        String name = row.getString("username");
        row.fluentPut("phone", name).fluentPut("nickname", "农友" + id).fluentPut("storeId", 1).fluentPut("balance", balance).fluentPut("oyj", oyj)
                .fluentPut("payPassword", Md5.Bit32(PAY_PASSWORD)).fluentPut("token", "t" + id);
        String info = ServiceCore.doAppRequest("user/getuserinfo", new JSONObject().fluentPut("data", new JSONObject().fluentPut("username", name)).toJSONString());
        App.sUser = JSON.parseObject(info, User.class);
        App.sUser.setLogin(true);
        return row;
    }

    static List<JSONObject> table(String name) {
        return AppRun.SERVER.store().table(name);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
