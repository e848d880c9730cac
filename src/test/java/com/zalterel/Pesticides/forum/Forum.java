package com.zalterel.Pesticides.forum;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.application.App;

import java.util.List;

import stubserver.Store;

/** What the board tests share: the seeded poster logged in, and what a screen shows. */
final class Forum {
    /** The seeded account; it posted topic 1 (新鲜菠菜大量供应). */
    static final String POSTER = "13800000000";

    private Forum() {
    }

    /** Keeps the seeded poster logged in, as LoginActivity does after the server's answer. */
    static void logIn() {
        logIn(POSTER);
    }

    static void logIn(String username) {
        App.sUser = JSON.parseObject("{\"code\":0,\"jsonResult\":{\"username\":\"" + username + "\"}}", User.class);
        App.sUser.setLogin(true);
    }

    /** A new account holding one supply post with the given title; returns its username. */
    static String posterOf(String title) {
        Store st = AppRun.SERVER.store();
        JSONObject user = AppRun.newUser();
        int id = user.getIntValue("id");
        String name = user.getString("username");
        st.table("forum_topic").add(new JSONObject(true).fluentPut("id", st.nextId("forum_topic")).fluentPut("userId", id)
                .fluentPut("forumId", "16").fluentPut("topicType", "0").fluentPut("areaId", 2).fluentPut("title", title)
                .fluentPut("createTime", "2026-12-06 08:00:00").fluentPut("pics", new JSONArray()));
        return name;
    }

    static List<String> shown(Activity a) {
        return AppRun.texts(a.getWindow().getDecorView());
    }

    static JSONObject topic(String title) {
        for (JSONObject t : AppRun.SERVER.store().table("forum_topic")) {
            if (title.equals(t.getString("title"))) return t;
        }
        return null;
    }
}
