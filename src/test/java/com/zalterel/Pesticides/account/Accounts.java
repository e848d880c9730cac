package com.zalterel.Pesticides.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Md5;
import com.zalterel.Pesticides.util.SPUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Random;

/** Accounts of the account tests: each test gets its own, so the shared server's seed stays as it is. */
final class Accounts {
    static final String PASSWORD = "123456";
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** A fresh phone number that no account holds. */
    static String freshPhone() {
        while (true) {
            String phone = "139" + String.format("%08d", RANDOM.nextInt(100000000));
            if (row(phone) == null) return phone;
        }
    }

    /** An account with password PASSWORD, registered on the server. */
    static String newAccount() {
        String phone = freshPhone();
        AppRun.SERVER.store().table("user").add(new JSONObject(true)
                .fluentPut("id", AppRun.SERVER.store().nextId("user")).fluentPut("username", phone)
                .fluentPut("phone", phone).fluentPut("password", Md5.Bit32(PASSWORD)).fluentPut("payPassword", "")
                .fluentPut("nickname", "农友" + phone.substring(7)).fluentPut("storeId", 1).fluentPut("balance", 0.0));
        return phone;
    }

    static JSONObject row(String phone) {
        return AppRun.SERVER.store().find("user", "username", phone);
    }

    /** Logs the account in through the server and keeps it the way LoginActivity does. */
    static void logIn(String phone) {
        AppRun.useStubServer();
        ServiceCore.doAppRequest("user/login", "{\"data\":{\"username\":\"" + phone + "\",\"password\":\"" + Md5.Bit32(PASSWORD) + "\"}}");
        String info = ServiceCore.doAppRequest("user/getuserinfo", "{\"data\":{\"username\":\"" + phone + "\"}}");
        App.sUser = JSON.parseObject(info, User.class);
        App.sUser.setLogin(true);
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "User", info);
    }

    /** The captcha the server issued to the phone, once it has. */
    static String captchaOf(String phone) {
        AppRun.waitFor(() -> AppRun.SERVER.store().find("captcha", "phone", phone) != null);
        return AppRun.SERVER.store().find("captcha", "phone", phone).getString("code");
    }
}
