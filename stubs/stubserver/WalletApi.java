// Stand-in for the app's server: area "wallet, rewards and messages (balance, recharge, withdraw, coupons, sign-in, draws, messages)".
// Tables: commission, recharge, balancelog, cash (withdrawals), coupon (the coupons on offer; a
// user's bound coupons are rows of usercoupon, with the coupon's fields and userId/userCardStatus),
// sign, activity, award, activitylog, msgclass, message, msgread (who read which message when),
// address, feedback, rechargeimg, payorder.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

class WalletApi {
    static final int SIGNED_TODAY = 10111;
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Store st = s.store();
        s.on("user/getcommissionlist", r -> {
            List<JSONObject> rows = mine(st, "commission", st.user(r));
            for (JSONObject row : rows) { // a share's commission shows its order's state
                JSONObject o = st.find("order", "orderId", row.get("orderId"));
                if (o != null) row.put("orderStatusDesc", o.get("orderStatusDesc"));
            }
            return page(r, rows);
        });
        s.on("user/getrechargelist", r -> page(r, ofMoneyType(r, mine(st, "recharge", st.user(r)))));
        s.on("user/getbalancelist", r -> page(r, ofMoneyType(r, mine(st, "balancelog", st.user(r)))));
        s.on("user/getcashlist", r -> page(r, mine(st, "cash", st.user(r))));
        s.on("user/getwithinfo", r -> {
            JSONObject user = st.user(r);
            JSONObject row = st.find("cash", "withId", r.data().get("withId"));
            if (row == null || row.getIntValue("userId") != user.getIntValue("id")) throw new Refusal(1, "提现记录不存在");
            return row;
        });
        s.on("order/applytocash", r -> {
            JSONObject user = st.user(r);
            BigDecimal fee = r.data().getBigDecimal("total_fee");
            String accNo = r.data().getString("accNo"), bankName = r.data().getString("bankName"), accName = r.data().getString("accName");
            if (fee == null || fee.signum() <= 0) throw new Refusal(1, "请输入提现金额");
            if (empty(accNo) || empty(bankName) || empty(accName)) throw new Refusal(1, "请填写完整的银行卡信息");
            int moneyType = r.data().getIntValue("moneyType");
            String field = moneyType == 2 ? "oyj" : "balance"; // 2: commission, 1: balance
            BigDecimal before = user.getBigDecimal(field) == null ? BigDecimal.ZERO : user.getBigDecimal(field);
            if (fee.compareTo(before) > 0) throw new Refusal(1, "可提现金额不足");
            user.put(field, before.subtract(fee).doubleValue());
            if (moneyType == 2) { // the commission list shows a withdrawal as its type 6 row, the balance records the rest
                st.table("commission").add(0, new JSONObject(true).fluentPut("id", st.nextId("commission")).fluentPut("userId", user.get("id"))
                        .fluentPut("type", 6).fluentPut("number", fee.doubleValue()).fluentPut("remarks", "佣金提现").fluentPut("addTime", now("yyyy-MM-dd HH:mm:ss")));
            } else {
                balanceLog(st, user, -fee.doubleValue(), "余额提现");
            }
            JSONObject row = new JSONObject(true);
            row.put("withId", st.nextId("cash"));
            row.put("id", row.get("withId"));
            row.put("userId", user.get("id"));
            row.put("moneyType", moneyType);
            row.put("money", fee.setScale(2).toPlainString());
            row.put("beforeBalance", before.setScale(2).toPlainString());
            row.put("shuxu", "0.00");
            row.put("accNo", accNo);
            row.put("accName", accName);
            row.put("bankName", bankName);
            row.put("bankcardId", r.data().getIntValue("bankcardId"));
            row.put("remarks", "审核中");
            row.put("time", now("yyyy-MM-dd HH:mm:ss"));
            row.put("updtime", "");
            st.table("cash").add(0, row);
            return Reply.ok("提现申请已提交", row);
        });
        s.on("virtualMoney/rechargeImg", r -> {
            List<JSONObject> rows = st.table("rechargeimg");
            if (rows.isEmpty()) throw new Refusal(1, "暂无图片");
            return rows.get(0);
        });
        s.on("order/memberpay", r -> {
            JSONObject user = st.user(r);
            BigDecimal fee = r.data().getBigDecimal("total_fee");
            if (fee == null || fee.signum() <= 0) throw new Refusal(1, "请输入充值金额");
            int payment = r.data().getIntValue("payment");
            if (payment != 3 && payment != 9) throw new Refusal(1, "不支持的支付方式");
            String number = "CZ" + System.currentTimeMillis() + st.nextId("payorder");
            st.table("payorder").add(new JSONObject(true).fluentPut("orderNumber", number).fluentPut("userId", user.get("id"))
                    .fluentPut("total_fee", fee).fluentPut("payment", payment).fluentPut("moneyType", r.data().getString("moneyType"))
                    .fluentPut("status", "UNPAID"));
            String param;
            if (payment == 3) {
                param = "out_trade_no=" + number + "&total_amount=" + fee.toPlainString() + "&subject=recharge";
            } else {
                JSONObject p = new JSONObject(true).fluentPut("prepayid", "wx" + number).fluentPut("noncestr", Long.toHexString(number.hashCode()))
                        .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", Integer.toHexString(number.hashCode()));
                param = new JSONObject().fluentPut("params", p).toJSONString();
            }
            return new JSONObject(true).fluentPut("orderNumber", number).fluentPut("pay_param", param);
        });
        s.on("card/getcouponlist", r -> {
            JSONObject user = st.userOrNull(r);
            String type = r.data().getString("cardType");
            List<JSONObject> rows = new ArrayList<>();
            JSONObject config = null;
            for (JSONObject c : st.table("coupon")) {
                if (type != null && !type.equals(c.getString("cardType"))) continue;
                if (c.get("percen_arr") != null) { // the recharge-rate config, not a coupon to claim
                    if (config == null) config = c;
                    continue;
                }
                JSONObject row = c.clone();
                row.put("isGet", user != null && taken(st, user, c) >= Math.max(1, c.getIntValue("getLimit")) ? 1 : 0);
                rows.add(row);
            }
            JSONObject result = page(r, rows);
            if (type != null && config != null) result.put("virtualMoney", config.clone());
            return result;
        });
        s.on("card/bindcard", r -> {
            JSONObject user = st.user(r);
            JSONObject c = st.find("coupon", "id", r.data().get("id"));
            if (c == null || c.get("percen_arr") != null) throw new Refusal(1, "卡券不存在");
            if (taken(st, user, c) >= Math.max(1, c.getIntValue("getLimit"))) throw new Refusal(1, "已达到领取上限！");
            JSONObject row = c.clone();
            row.put("couponId", c.get("id"));
            row.put("id", st.nextId("usercoupon"));
            row.put("userId", user.get("id"));
            row.put("userCardStatus", "NORMAL");
            st.table("usercoupon").add(row);
            return Reply.ok("领取成功", row);
        });
        s.on("card/mycoupon", r -> {
            JSONObject user = st.user(r);
            String today = now("yyyy-MM-dd");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : mine(st, "usercoupon", user)) {
                JSONObject row = c.clone();
                boolean expired = c.getString("endTime") != null && c.getString("endTime").compareTo(today) < 0;
                if (expired && "NORMAL".equals(c.getString("userCardStatus"))) row.put("userCardStatus", "EXPIRE");
                row.put("isAccept", "NORMAL".equals(row.getString("userCardStatus")) ? 1 : 0);
                rows.add(row);
            }
            return page(r, rows);
        });
        s.on("card/getactivity", r -> {
            JSONObject a = st.find("activity", "cardType", r.data().get("cardType"));
            if (a == null) throw new Refusal(1, "暂无活动");
            return a;
        });
        s.on("user/checksign", r -> {
            JSONObject user = st.user(r);
            Calendar day = Calendar.getInstance();
            day.setFirstDayOfWeek(Calendar.MONDAY);
            day.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            JSONArray week = new JSONArray();
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 1; i <= 7; i++) {
                String date = f.format(day.getTime());
                week.add(new JSONObject(true).fluentPut("dayOfWeek", i).fluentPut("num", signed(st, user, date) ? 1 : 0).fluentPut("time", date));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return week;
        });
        s.on("user/signday", r -> {
            JSONObject user = st.user(r);
            String today = now("yyyy-MM-dd");
            if (signed(st, user, today)) throw new Refusal(SIGNED_TODAY, "今日已签到");
            st.table("sign").add(new JSONObject(true).fluentPut("id", st.nextId("sign")).fluentPut("userId", user.get("id"))
                    .fluentPut("time", today).fluentPut("cardId", r.data().get("cardId")));
            Calendar day = Calendar.getInstance();
            int days = 0;
            while (signed(st, user, new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()))) {
                days++;
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
            user.put("signDays", days);
            return Reply.ok("签到成功，已连续签到" + days + "天", new JSONObject().fluentPut("days", days));
        });
        s.on("card/getmyactivitycollection", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : mine(st, "award", user)) {
                if (r.data().get("cardType") == null || r.data().getString("cardType").equals(a.getString("cardType"))) rows.add(a);
            }
            return page(r, rows);
        });
        s.on("card/acceptAward", r -> {
            JSONObject user = st.user(r);
            JSONObject award = null;
            for (JSONObject a : mine(st, "award", user)) {
                if (a.getString("orderNumber").equals(r.data().getString("orderNumber"))) award = a;
            }
            if (award == null) throw new Refusal(1, "奖品不存在");
            if (award.getIntValue("type") == 1) throw new Refusal(1, "奖品已领取");
            award.put("type", 1);
            return Reply.ok("领取成功", award);
        });
        s.on("card/getmyactivitylog", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : mine(st, "activitylog", user)) {
                if (r.data().get("cardType") != null && !r.data().getString("cardType").equals(a.getString("cardType"))) continue;
                JSONObject d = st.find("onecentdraw", "id", a.get("drawId")); // a join shows how far its draw is
                if (d != null) d = draw(st, d.get("goodsId"), d.getString("cardType"));
                rows.add(d == null ? a : a.clone().fluentPut("remain", String.valueOf(d.get("remain"))).fluentPut("progress", d.get("progress")));
            }
            return page(r, rows);
        });
        s.on("message/getclassifymsg", r -> {
            JSONObject user = st.user(r);
            if (r.data().get("msgclassId") == null) return page(r, st.table("msgclass"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : st.table("message")) {
                if (m.getString("msgclassId").equals(r.data().getString("msgclassId")) && forUser(m, user)) rows.add(m);
            }
            JSONObject result = page(r, rows);
            JSONArray shown = new JSONArray();
            for (Object m : result.getJSONArray("list")) { // listed is read: one msgread row per user and message
                String read = readtime(st, (JSONObject) m, user);
                if (read == null) {
                    read = now("yyyy-MM-dd HH:mm:ss");
                    st.table("msgread").add(new JSONObject(true).fluentPut("messageId", ((JSONObject) m).get("id"))
                            .fluentPut("userId", user.get("id")).fluentPut("readtime", read));
                }
                shown.add(((JSONObject) m).clone().fluentPut("readtime", read));
            }
            return result.fluentPut("list", shown);
        });
        s.on("user/getaddresslist", r -> page(r, mine(st, "address", st.user(r))));
        s.on("user/addaddress", r -> {
            JSONObject user = st.user(r);
            String consignee = decode(r.data().getString("consignee")), tel = r.data().getString("tel");
            String address = decode(r.data().getString("address")), house = decode(r.data().getString("houseNumber"));
            if (empty(consignee)) throw new Refusal(1, "请输入收件人");
            if (empty(tel)) throw new Refusal(1, "请输入电话号码");
            if (empty(address)) throw new Refusal(1, "请选择收货地址");
            if (empty(house)) throw new Refusal(1, "请输入详细地址");
            JSONObject row = ownAddress(st, user, r.data().get("addressId"));
            if (row == null) {
                int id = st.nextId("address");
                row = new JSONObject(true).fluentPut("id", id).fluentPut("addressId", id).fluentPut("userId", user.get("id"));
                row.put("isdefault", mine(st, "address", user).isEmpty() ? 1 : 0);
                st.table("address").add(row);
            }
            row.put("consignee", consignee);
            row.put("tel", tel);
            row.put("address", address);
            row.put("houseNumber", house);
            row.put("latitude", r.data().getString("latitude"));
            row.put("longitude", r.data().getString("longitude"));
            if ("1".equals(r.data().getString("isdefault"))) makeDefault(st, user, row);
            return Reply.ok("保存成功", row);
        });
        s.on("user/putdefaultaddress", r -> {
            JSONObject user = st.user(r);
            JSONObject row = ownAddress(st, user, r.data().get("addressId"));
            if (row == null) throw new Refusal(1, "地址不存在");
            makeDefault(st, user, row);
            return Reply.ok("设置成功", page(r, mine(st, "address", user)));
        });
        s.on("user/deleteaddress", r -> {
            JSONObject user = st.user(r);
            JSONObject row = ownAddress(st, user, r.data().get("addressId"));
            if (row == null) throw new Refusal(1, "地址不存在");
            st.table("address").remove(row);
            return Reply.ok("删除成功", page(r, mine(st, "address", user)));
        });
        s.on("archive/postfeedback", r -> {
            JSONObject user = st.user(r);
            String content = decode(r.data().getString("content"));
            if (empty(content)) throw new Refusal(1, "请输入反馈内容");
            JSONObject row = new JSONObject(true).fluentPut("id", st.nextId("feedback")).fluentPut("userId", user.get("id"))
                    .fluentPut("content", content).fluentPut("phone", r.data().getString("phone"))
                    .fluentPut("cimgIds", r.data().getString("cimgIds")).fluentPut("time", now("yyyy-MM-dd HH:mm:ss"));
            st.table("feedback").add(row);
            return Reply.ok("反馈成功", null);
        });
        s.on("user/getqrcode", r -> {
            JSONObject user = st.user(r);
            if (user.getString("invitecode") == null) user.put("invitecode", String.format("YQ%06d", user.getIntValue("id")));
            String code = user.getString("invitecode");
            return new JSONObject(true).fluentPut("invitecode", code)
                    .fluentPut("downloadUrl", "https://service.example/share/download?invitecode=" + code);
        });
    }

    /**
     * A paid order: each of its goods bought through a sharer's link (shareUserId, not the buyer)
     * and offered for share earns the sharer its commission per piece, as a commission row (type 5)
     * pending until the buyer confirms receipt (settle).
     */
    static void earn(Store st, JSONObject buyer, JSONObject order) {
        for (Object x : order.getJSONArray("list")) {
            JSONObject item = (JSONObject) x;
            JSONObject sharer = st.find("user", "id", item.get("shareUserId"));
            Double per = LectureApi.commissionOf(st, item.get("goodsId"), item.get("gspecIds"));
            if (sharer == null || per == null || sharer == buyer) continue;
            JSONObject row = new JSONObject(true).fluentPut("id", st.nextId("commission")).fluentPut("userId", sharer.get("id"))
                    .fluentPut("type", 5).fluentPut("remarks", "分销佣金").fluentPut("number", OrderApi.money(per * item.getIntValue("number")))
                    .fluentPut("commission", per).fluentPut("goodsName", item.get("goodsName")).fluentPut("goodsTotal", item.get("number"))
                    .fluentPut("orderAmount", item.get("amount")).fluentPut("nickname", buyer.get("nickname"))
                    .fluentPut("orderId", order.get("orderId")).fluentPut("orderStatusDesc", order.get("orderStatusDesc"))
                    .fluentPut("settled", 0).fluentPut("addTime", now("yyyy-MM-dd HH:mm:ss"));
            st.table("commission").add(0, row);
        }
    }

    /** The buyer has received the order: its pending commissions go to their sharers' commission balance (oyj). */
    static void settle(Store st, JSONObject order) {
        for (JSONObject row : st.table("commission")) {
            if (!order.getString("orderId").equals(row.getString("orderId")) || row.getIntValue("settled") == 1) continue;
            JSONObject sharer = st.find("user", "id", row.get("userId"));
            sharer.put("oyj", OrderApi.money(sharer.getDoubleValue("oyj") + row.getDoubleValue("number")));
            row.put("settled", 1);
        }
    }

    /** Money moved on the user's balance (moneyType 1): a row of balancelog, which user/getbalancelist lists, newest first. */
    static void balanceLog(Store st, JSONObject user, double number, String remarks) {
        st.table("balancelog").add(0, new JSONObject(true).fluentPut("id", st.nextId("balancelog")).fluentPut("userId", user.get("id"))
                .fluentPut("moneyType", 1).fluentPut("number", OrderApi.money(number)).fluentPut("remarks", remarks)
                .fluentPut("addTime", now("yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * user/getuserinfo's share figures: the commission held (oyj) and, from the user's commission
     * records (pending ones too), the commission and the orders that earned it today, yesterday,
     * in the last 7 and 30 days, and in the calendar month before this one.
     */
    static JSONObject commissionFigures(Store st, JSONObject user, JSONObject p) {
        p.put("oyj", user.getDoubleValue("oyj"));
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -1);
        String yesterday = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -5);
        String week = day.format(c.getTime());
        c.add(Calendar.DAY_OF_MONTH, -23);
        String days30 = day.format(c.getTime());
        c = Calendar.getInstance();
        c.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(c.getTime());
        String[] names = {"Day", "Yesterday", "Week", "Month", "LastMonth"};
        double[] money = new double[5];
        List<List<String>> orders = new ArrayList<>();
        for (int i = 0; i < 5; i++) orders.add(new ArrayList<>());
        for (JSONObject row : mine(st, "commission", user)) {
            String date = row.getString("addTime");
            if (date == null || date.length() < 10 || row.getIntValue("type") == 6) continue; // a withdrawal earns nothing
            date = date.substring(0, 10);
            boolean[] in = {date.equals(today), date.equals(yesterday), date.compareTo(week) >= 0 && date.compareTo(today) <= 0,
                    date.compareTo(days30) >= 0 && date.compareTo(today) <= 0, date.startsWith(lastMonth)};
            for (int i = 0; i < 5; i++) {
                if (!in[i]) continue;
                money[i] += row.getDoubleValue("number");
                String order = row.getString("orderId");
                if (order != null && !orders.get(i).contains(order)) orders.get(i).add(order);
            }
        }
        for (int i = 0; i < 5; i++) {
            p.put("user" + names[i] + "commission", OrderApi.money(money[i]));
            if (i < 4) p.put("order" + names[i] + "commission", orders.get(i).size());
        }
        return p;
    }

    /** goods/getlist asked for draw goods (a cardType): the store's goods that carry such a draw, each with it as "coupon". */
    static JSONObject drawGoods(Store st, Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : st.table("goods")) {
            JSONObject draw = draw(st, g.get("id"), r.data().getString("cardType"));
            if (draw == null || !MainApi.inStore(g, MainApi.storeOf(r))) continue;
            JSONObject row = MainApi.goodsRow(g).fluentPut("price", draw.get("price")).fluentPut("coupon", draw);
            rows.add(row);
        }
        return page(r, rows);
    }

    /** The goods' draw of the given type (null: any), with how far it is: its joins, progress in percent, places remaining. */
    static JSONObject draw(Store st, Object goodsId, String cardType) {
        for (JSONObject d : st.table("onecentdraw")) {
            if (!String.valueOf(goodsId).equals(d.getString("goodsId")) || cardType != null && !cardType.equals(d.getString("cardType"))) continue;
            int joined = joins(st, d).size(), total = d.getIntValue("total");
            return d.clone().fluentPut("alreadyJoinCount", joined).fluentPut("remain", total - joined)
                    .fluentPut("progress", total == 0 ? 0 : joined * 100 / total);
        }
        return null;
    }

    /** order/postpay sent the goods' draw (actId): the cart row joins that one-cent draw at its price, once paid. */
    static void drawCart(Store st, JSONObject row, Object actId) throws Refusal {
        if (actId == null) return;
        JSONObject d = draw(st, row.get("goodsId"), null);
        if (d == null || !String.valueOf(actId).equals(d.getString("couponId")) || !"NORMAL".equals(d.getString("cardStatus"))) {
            st.table("cart").remove(row);
            throw new Refusal(1, "活动已结束");
        }
        row.put("draw", d.get("id"));
        row.put("drawPrice", d.get("price"));
    }

    /**
     * A paid order: each of its lines bought for a one-cent draw joins the draw (an activitylog row,
     * waiting for the draw). The join that fills the draw makes it: one join wins at random, the
     * others lose and are told who won; the draw ends.
     */
    static void join(Store st, JSONObject user, JSONObject order) {
        for (Object x : order.getJSONArray("list")) {
            JSONObject item = (JSONObject) x;
            JSONObject d = st.find("onecentdraw", "id", item.get("draw"));
            if (d == null) continue;
            st.table("activitylog").add(0, new JSONObject(true).fluentPut("id", st.nextId("activitylog")).fluentPut("userId", user.get("id"))
                    .fluentPut("drawId", d.get("id")).fluentPut("cardType", d.get("cardType")).fluentPut("goodsId", item.get("goodsId"))
                    .fluentPut("goodsName", item.get("goodsName")).fluentPut("goodsImg", item.get("goodsImg")).fluentPut("shopPrice", item.get("price"))
                    .fluentPut("marketPrice", item.get("marketPrice")).fluentPut("orderId", order.get("orderId"))
                    .fluentPut("drawStatus", 0).fluentPut("acStatusTitle", "待开奖").fluentPut("addtime", now("yyyy-MM-dd HH:mm:ss")));
            List<JSONObject> joins = joins(st, d);
            if (joins.size() < d.getIntValue("total")) continue;
            JSONObject won = joins.get(RANDOM.nextInt(joins.size()));
            JSONObject winner = st.find("user", "id", won.get("userId"));
            String phone = winner.getString("phone") != null ? winner.getString("phone") : winner.getString("username");
            for (JSONObject j : joins) {
                if (j == won) {
                    j.fluentPut("drawStatus", 1).fluentPut("acStatusTitle", "已中奖");
                } else {
                    j.fluentPut("drawStatus", 2).fluentPut("acStatusTitle", "未中奖").fluentPut("drawUsername", winner.get("nickname"))
                            .fluentPut("drawTel", phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone)
                            .fluentPut("drawHeadimgurl", winner.get("headUrl"));
                }
            }
            d.put("cardStatus", "EXPIRE");
            d.put("winnerId", winner.get("id"));
        }
    }

    /** The joins of a one-cent draw: activitylog rows of paid orders for it. */
    private static List<JSONObject> joins(Store st, JSONObject d) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject a : st.table("activitylog")) if (d.getString("id").equals(a.getString("drawId"))) rows.add(a);
        return rows;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    private static String decode(String s) {
        try {
            return s == null ? null : URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The user's rows of a table, newest first as stored. */
    private static List<JSONObject> mine(Store st, String table, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : st.table(table)) {
            if (row.getIntValue("userId") == user.getIntValue("id")) rows.add(row);
        }
        return rows;
    }

    private static List<JSONObject> ofMoneyType(Request r, List<JSONObject> rows) {
        String type = r.data().getString("moneyType");
        if (empty(type)) return rows;
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) if (type.equals(row.getString("moneyType"))) out.add(row);
        return out;
    }

    /** {counts, list} of the requested page (page from 1, pageSize default 10). */
    private static JSONObject page(Request r, List<JSONObject> rows) {
        int page = Math.max(1, r.data().getIntValue("page"));
        int size = r.data().getIntValue("pageSize") > 0 ? r.data().getIntValue("pageSize") : 10;
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        return new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("list", list);
    }

    private static int taken(Store st, JSONObject user, JSONObject coupon) {
        int n = 0;
        for (JSONObject c : mine(st, "usercoupon", user)) if (coupon.getString("id").equals(c.getString("couponId"))) n++;
        return n;
    }

    private static boolean signed(Store st, JSONObject user, String date) {
        for (JSONObject row : mine(st, "sign", user)) if (date.equals(row.getString("time"))) return true;
        return false;
    }

    /** When the user read the message (listed it in message/getclassifymsg), or null while unread. */
    static String readtime(Store st, JSONObject m, JSONObject user) {
        for (JSONObject row : mine(st, "msgread", user)) {
            if (row.getString("messageId").equals(m.getString("id"))) return row.getString("readtime");
        }
        return null;
    }

    private static boolean forUser(JSONObject m, JSONObject user) {
        return m.getIntValue("userId") == 0 || m.getIntValue("userId") == user.getIntValue("id");
    }

    private static JSONObject ownAddress(Store st, JSONObject user, Object addressId) {
        JSONObject row = st.find("address", "addressId", addressId);
        return row != null && row.getIntValue("userId") == user.getIntValue("id") ? row : null;
    }

    private static void makeDefault(Store st, JSONObject user, JSONObject row) {
        for (JSONObject a : mine(st, "address", user)) a.put("isdefault", a == row ? 1 : 0);
    }
}
