// Stand-in for the app's server: area "account (captcha, register, log-in, profile, passwords, addresses, areas)".
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Random;
import java.util.UUID;

class AccountApi {
    /** Profile columns of a user row handed back as they are (the names the app's User bean reads). */
    private static final String[] PROFILE = {"headUrl", "gender", "balance", "coins", "finance", "tyj",
            "luckyDraws", "identity", "identityName", "affiliate", "city", "province", "birthday", "motto"};
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store st = s.store();
        // smstype 1 register, 2 find the password back, 5 pay password, 6 bind a phone to a third-party account
        s.on("user/getcaptcha", r -> {
            String phone = need(r, "phone", "请输入手机号");
            if (!phone.matches("1\\d{10}")) throw new Refusal(10002, "手机号不正确");
            String type = r.data().getString("smstype");
            JSONObject owner = byPhone(st, phone);
            if ("1".equals(type) && owner != null) throw new Refusal(10003, "该手机号已注册");
            if ("2".equals(type) && owner == null) throw new Refusal(10004, "该手机号未注册");
            if ("5".equals(type) && (owner == null || owner != st.userOrNull(r))) throw new Refusal(10005, "请输入注册使用的手机号码");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.table("captcha").removeIf(c -> phone.equals(c.getString("phone")));
            st.table("captcha").add(new JSONObject(true).fluentPut("phone", phone).fluentPut("smstype", type).fluentPut("code", code));
            return new JSONObject().fluentPut("code", code);
        });
        s.on("user/register", r -> {
            String phone = need(r, "phone", "请输入手机号");
            String password = need(r, "password", "请输入密码");
            if (byPhone(st, phone) != null) throw new Refusal(10003, "该手机号已注册");
            checkCaptcha(st, phone, r.data().getString("captcha"));
            JSONObject u = new JSONObject(true).fluentPut("id", st.nextId("user")).fluentPut("username", phone)
                    .fluentPut("phone", phone).fluentPut("password", password).fluentPut("payPassword", "")
                    .fluentPut("balance", 0.0).fluentPut("nickname", phone).fluentPut("storeId", r.data().getIntValue("storeId"))
                    .fluentPut("affiliate", r.data().getString("affiliate")).fluentPut("token", UUID.randomUUID().toString());
            String wechat = r.data().getString("wechatId");
            if (wechat != null && !wechat.isEmpty()) u.put("wechatId", wechat);
            st.table("user").add(u);
            return session(u);
        });
        s.on("user/login", r -> {
            JSONObject u = byPhone(st, need(r, "username", "请输入账号"));
            if (u == null || !need(r, "password", "请输入密码").equalsIgnoreCase(u.getString("password"))) {
                throw new Refusal(10001, "账号或密码错误");
            }
            u.put("token", UUID.randomUUID().toString());
            int store = r.data().getIntValue("selectedStoreid");
            if (store > 0) u.put("storeId", store);
            return session(u);
        });
        // A third-party account (openid as username; logintype 1 QQ, 2 WeChat) logs in once it is bound to a phone.
        s.on("user/otherlogin", r -> {
            String openid = need(r, "username", "授权失败");
            JSONObject u = st.find("user", "1".equals(r.data().getString("logintype")) ? "qqId" : "wechatId", openid);
            if (u == null) throw new Refusal(10028, "请绑定手机号");
            u.put("token", UUID.randomUUID().toString());
            return session(u);
        });
        s.on("user/logout", r -> {
            st.user(r).remove("token");
            return Reply.ok("已退出登录", null);
        });
        s.on("user/findPwdBack", r -> {
            String phone = need(r, "phone", "请输入手机号");
            JSONObject u = byPhone(st, phone);
            if (u == null) throw new Refusal(10004, "该手机号未注册");
            checkCaptcha(st, phone, r.data().getString("captcha"));
            u.put("password", need(r, "newPassword", "请输入密码"));
            return Reply.ok("密码已重置", null);
        });
        s.on("user/updatePwd", r -> {
            JSONObject u = st.user(r);
            if (!need(r, "password", "请输入原密码").equalsIgnoreCase(u.getString("password"))) {
                throw new Refusal(10006, "原密码错误");
            }
            u.put("password", need(r, "newPassword", "请输入新密码"));
            return Reply.ok("密码已修改", null);
        });
        s.on("user/updatePayPassword", r -> {
            JSONObject u = st.user(r);
            String phone = need(r, "phone", "请输入手机号");
            if (u != byPhone(st, phone)) throw new Refusal(10005, "请输入注册使用的手机号码");
            checkCaptcha(st, phone, r.data().getString("captcha"));
            u.put("payPassword", need(r, "newPassword", "请输入新密码"));
            return Reply.ok("支付密码已设置", null);
        });
        s.on("user/getuserinfo", r -> WalletApi.commissionFigures(st, st.user(r), profile(st.user(r))));
        s.on("user/updateuserinfo", r -> {
            JSONObject u = st.user(r);
            String nick = decode(r.data().getString("nickName"));
            if (nick == null || nick.trim().isEmpty()) throw new Refusal(10007, "昵称不能为空");
            u.put("nickname", nick.trim());
            return Reply.ok("修改成功", null);
        });
        s.on("user/uploadHeadpic", r -> {
            JSONObject u = st.user(r);
            if (r.files().isEmpty() || r.files().get(0).size == 0) throw new Refusal(10008, "请选择图片");
            Upload f = r.files().get(0);
            int id = st.nextId("headpic");
            st.table("headpic").add(new JSONObject(true).fluentPut("id", id).fluentPut("userId", u.get("id"))
                    .fluentPut("fileName", f.fileName).fluentPut("size", f.size));
            u.put("headUrl", st.keepFile("headpic/" + id + "/" + f.fileName, f.bytes));
            return new JSONObject().fluentPut("headUrl", u.get("headUrl"));
        });
    }

    /** The log-in answer: the account name and the token that names it from now on. */
    private static JSONObject session(JSONObject u) {
        return new JSONObject(true).fluentPut("username", u.get("username")).fluentPut("token", u.get("token"));
    }

    private static JSONObject profile(JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("userId", u.get("id"));
        p.put("uid", u.get("id"));
        p.put("username", u.get("username"));
        p.put("nickName", u.get("nickname"));
        p.put("token", u.get("token"));
        for (String key : PROFILE) {
            if (u.containsKey(key)) p.put(key, u.get(key));
        }
        for (String money : new String[]{"balance", "finance"}) {
            if (!p.containsKey(money)) p.put(money, 0);
        }
        p.put("selectedStoreid", u.get("storeId"));
        p.put("storeid", u.get("storeId"));
        String pay = u.getString("payPassword");
        p.put("isSettingPayPassword", pay == null || pay.isEmpty() ? 0 : 1);
        String phone = u.getString("phone") != null ? u.getString("phone") : u.getString("username");
        p.put("phone", phone);
        p.put("isBindPhone", phone == null || phone.isEmpty() ? 0 : 1);
        p.put("isBindWechat", u.containsKey("wechatId") ? 1 : 0);
        p.put("isBindQQ", u.containsKey("qqId") ? 1 : 0);
        return p;
    }

    /** The account whose phone (or, for accounts named by their phone, whose name) this is. */
    private static JSONObject byPhone(Store st, String phone) {
        JSONObject u = st.find("user", "phone", phone);
        return u != null ? u : st.find("user", "username", phone);
    }

    /** The captcha last issued to the phone must match; it is used up by a match. */
    private static void checkCaptcha(Store st, String phone, String code) throws Refusal {
        JSONObject c = st.find("captcha", "phone", phone);
        if (c == null || code == null || !code.trim().equals(c.getString("code"))) throw new Refusal(10009, "验证码错误");
        st.table("captcha").remove(c);
    }

    private static String need(Request r, String key, String msg) throws Refusal {
        String v = r.data().getString(key);
        if (v == null || v.trim().isEmpty()) throw new Refusal(10010, msg);
        return v.trim();
    }

    private static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
