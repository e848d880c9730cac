package com.zalterel.Pesticides.wallet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.application.App;

import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A fresh account for each wallet test, logged in the way LoginActivity keeps a user. */
final class Wallets {
    private Wallets() {
    }

    /** Registers an account with the given balance and commission and logs it in; returns its row. */
    static synchronized JSONObject logIn(double balance, double oyj) {
        AppRun.useStubServer();
        JSONObject row = AppRun.newUser();
        int id = row.getIntValue("id");
        String name = row.getString("username");
        row.fluentPut("phone", name).fluentPut("nickname", "农友" + id).fluentPut("storeId", 1).fluentPut("balance", balance).fluentPut("oyj", oyj);
        JSONObject info = new JSONObject().fluentPut("username", name).fluentPut("phone", name).fluentPut("nickName", "农友" + id)
                .fluentPut("balance", balance).fluentPut("oyj", oyj).fluentPut("token", "t" + id);
        App.sUser = JSON.parseObject(new JSONObject().fluentPut("code", 0).fluentPut("jsonResult", info).toJSONString(), User.class);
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
