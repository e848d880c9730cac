// Stand-in for the app's server: area "shop (categories, goods, stock, comments, favourites, stores)".
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubserver.MainApi.goodsRow;
import static stubserver.MainApi.inStore;
import static stubserver.MainApi.page;
import static stubserver.MainApi.slice;
import static stubserver.MainApi.sorted;
import static stubserver.MainApi.storeOf;

class ShopApi {
    /** The channel of goods/getgoodschannel that lists the group-buy goods. */
    static final int GROUP_CHANNEL = 1;

    static void register(StubServer s) {
        Store st = s.store();
        s.on("goods/getcategorylist", r -> {
            int pid = r.data().containsKey("pid") ? r.data().getIntValue("pid") : 0;
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : children(st, pid)) {
                JSONObject row = c.clone();
                row.put("list", children(st, c.getIntValue("id")));
                list.add(row);
            }
            return new JSONObject(true).fluentPut("counts", list.size()).fluentPut("list", list);
        });
        s.on("goods/getlist", r -> {
            JSONObject d = r.data();
            if (d.getString("cardType") != null) return WalletApi.drawGoods(st, r);
            String store = storeOf(r);
            String keyword = decode(d.getString("keyword"));
            int classify = d.getIntValue("classifyId");
            String[] attrIds = split(d.getString("attrIds")), attrValues = split(decode(d.getString("attrValues")));
            boolean exchange = d.getIntValue("isExchange") == 1;
            JSONObject user = st.userOrNull(r);
            if (d.getIntValue("canExchange") == 1 && user == null) throw new Refusal(-1, "请先登录");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.table("goods")) {
                if (!inStore(g, store) && !exchange) continue;
                if (keyword != null && !keyword.isEmpty() && !g.getString("goodsName").contains(keyword)) continue;
                if (classify > 0 && !underCategory(st, g.getIntValue("classifyId"), classify)) continue;
                if (d.getIntValue("isHot") == 1 && g.getIntValue("isHot") != 1) continue;
                if (exchange && (g.getIntValue("isExchange") != 1 || g.getIntValue("canIntegral") <= 0)) continue;
                if (d.getIntValue("canExchange") == 1 && g.getIntValue("canIntegral") > user.getIntValue("coins")) continue;
                boolean attrsMatch = true;
                for (int i = 0; i < attrIds.length && i < attrValues.length; i++) {
                    JSONObject attrs = g.getJSONObject("attrs");
                    if (attrs == null || !attrValues[i].equals(attrs.getString(attrIds[i]))) attrsMatch = false;
                }
                if (attrsMatch) rows.add(goodsRow(g));
            }
            int sort = d.getIntValue("sort");
            if (sort == 1) rows.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("sales")).reversed());
            if (sort == 2) {
                Comparator<JSONObject> byPrice = Comparator.comparingDouble(o -> o.getDoubleValue("shopPrice"));
                rows.sort(d.getIntValue("isAscending") == 1 ? byPrice : byPrice.reversed());
            }
            if (sort == 3) rows.sort(Comparator.comparing((JSONObject o) -> o.getString("addTime")).reversed());
            if (d.getIntValue("isDistribute") == 1) LectureApi.distributed(st, rows, d);
            int size = d.containsKey("pageSize") ? d.getIntValue("pageSize") : 10;
            return new JSONObject(true).fluentPut("counts", rows.size())
                    .fluentPut("list", slice(rows, Math.max(1, d.getIntValue("page")), size));
        });
        s.on("goods/gethottag", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject t : sorted(st.table("hottag"))) if (inStore(t, storeOf(r))) list.add(t);
            return new JSONObject(true).fluentPut("counts", list.size()).fluentPut("list", list);
        });
        s.on("goods/getcattr", r -> {
            int classify = r.data().getIntValue("classifyId");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject a : st.table("goodsattr")) {
                if (classify <= 0 || a.getIntValue("classifyId") == 0 || underCategory(st, classify, a.getIntValue("classifyId"))) list.add(a);
            }
            return new JSONObject(true).fluentPut("counts", list.size()).fluentPut("list", list);
        });
        s.on("goods/getgoodsinfo", r -> {
            JSONObject g = st.find("goods", "id", r.data().get("goodsId"));
            if (g == null) throw new Refusal(1, "商品不存在");
            if (g.getIntValue("status") == 2) throw new Refusal(10030, "商品已下架");
            JSONObject user = st.userOrNull(r);
            JSONObject goods = goodsRow(g);
            goods.put("spec", list(rowsOf(st, "goodsspec", g)));
            goods.put("gspec", list(LectureApi.withCommission(st, rowsOf(st, "goodsgspec", g))));
            goods.put("gattr", list(new ArrayList<>()));
            List<JSONObject> imgs = new ArrayList<>();
            imgs.add(new JSONObject().fluentPut("img", g.get("goodsImg")).fluentPut("imgUrl", g.get("goodsImg")));
            goods.put("gimg", list(imgs));
            List<JSONObject> comments = new ArrayList<>();
            for (JSONObject c : slice(rowsOf(st, "goodscomment", g), 1, 2)) comments.add(withPictures(c));
            goods.put("goodsComment", list(comments));
            goods.getJSONObject("goodsComment").put("counts", rowsOf(st, "goodscomment", g).size());
            goods.put("comment", rowsOf(st, "goodscomment", g).size());
            goods.put("isFavorite", user != null && favorite(st, user, g) != null ? 1 : 0);
            goods.put("coupon", WalletApi.draw(st, g.get("id"), null));
            goods.put("isGift", goods.get("coupon") == null ? 0 : 1); // the goods of a draw: buying it joins the draw (actId)
            JSONObject store = st.find("store", "id", g.get("storeId"));
            if (store != null) goods.put("store", storeRow(store));
            JSONObject seckill = seckillOf(st, g.get("id")); // a flash sale going now: its price, units and times
            goods.put("seckillinfo", new JSONObject().fluentPut("going", 0));
            String mark = "group";
            if (seckill != null) {
                mark = "seckill";
                goods.put("seckill", 1);
                goods.put("seckillPrice", seckill.get("seckillPrice"));
                goods.put("seckillinfo", seckillInfo(seckill, sold(st, g, seckill)));
                for (Object x : goods.getJSONObject("gspec").getJSONArray("list")) {
                    ((JSONObject) x).fluentPut("seckill", seckill.get("seckillPrice"))
                            .fluentPut("seckillStock", Math.min(((JSONObject) x).getIntValue("exstock"), seckill.getIntValue("snumber") - goods.getJSONObject("seckillinfo").getIntValue("onumber")));
                }
            }
            if (g.getIntValue("buyings") == 1) {
                goods.put("group", new JSONObject(true).fluentPut("snumber", g.get("groupNumber"))
                        .fluentPut("onumber", ordered(st, null, g, "group")).fluentPut("end", g.get("groupEnd")));
            }
            // the user's own: member group, whether they joined this sale or group, how many more they may buy
            int limit = seckill != null && seckill.get("limit") != null ? seckill.getIntValue("limit") : g.getIntValue("limitBuys");
            int allow = user == null || limit <= 0 ? g.getIntValue("stock") : Math.max(0, limit - ordered(st, user, g, null));
            JSONObject result = new JSONObject(true).fluentPut("goods", goods).fluentPut("allowBuys", allow)
                    .fluentPut("isGet", user != null && ordered(st, user, g, mark) > 0 ? 1 : 0)
                    .fluentPut("userGroupId", user == null ? 0 : user.getIntValue("userGroupId")).fluentPut("open", list(new ArrayList<>()));
            return result;
        });
        s.on("goods/getgoodsstock", r -> {
            JSONObject g = st.find("goods", "id", r.data().get("goodsId"));
            if (g == null) throw new Refusal(1, "商品不存在");
            int stock = g.getIntValue("stock");
            String ccode = r.data().getString("ccode");
            if (ccode != null) {
                JSONObject spec = null;
                for (JSONObject x : rowsOf(st, "goodsgspec", g)) if (ccode.equals(x.getString("ccode"))) spec = x;
                if (spec == null) throw new Refusal(1, "没有这个规格");
                stock = spec.getIntValue("exstock");
            }
            int number = Math.max(1, r.data().getIntValue("number"));
            return new JSONObject(true).fluentPut("isInstantDelivery", stock >= number ? 1 : 8).fluentPut("stock", stock);
        });
        s.on("goods/addfavorite", r -> {
            JSONObject user = st.user(r);
            JSONObject g = st.find("goods", "id", r.data().get("goodsId"));
            if (g == null) throw new Refusal(1, "商品不存在");
            JSONObject row = favorite(st, user, g);
            if (r.data().getIntValue("isFavorite") == 1) {
                if (row == null) {
                    st.table("favorite").add(new JSONObject(true).fluentPut("id", st.nextId("favorite")).fluentPut("userId", user.get("id"))
                            .fluentPut("goodsId", g.get("id")).fluentPut("addTime", now()));
                }
                return Reply.ok("收藏成功", null);
            }
            st.table("favorite").remove(row);
            return Reply.ok("已取消收藏", null);
        });
        s.on("goods/getmyfavorite", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.table("favorite")) {
                JSONObject g = st.find("goods", "id", f.get("goodsId"));
                if (g != null && f.getIntValue("userId") == user.getIntValue("id")) {
                    rows.add(goodsRow(g).fluentPut("userId", user.get("id")).fluentPut("status", g.getIntValue("status") == 2 ? 2 : 1) // 1 on sale, 2 taken off
                            .fluentPut("seckill", seckillOf(st, g.get("id")) != null ? 1 : 0));
                }
            }
            return page(r, rows);
        });
        s.on("archive/getmyfavorite", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.table("articlefavorite")) if (f.getIntValue("userId") == user.getIntValue("id")) rows.add(f);
            return page(r, rows);
        });
        s.on("goods/getcommentlist", r -> {
            JSONObject g = st.find("goods", "id", r.data().get("goodsId"));
            if (g == null) throw new Refusal(1, "商品不存在");
            int types = r.data().getIntValue("types");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : rowsOf(st, "goodscomment", g)) {
                if (types != 2 || (c.getString("cimg") != null && !c.getString("cimg").isEmpty())) rows.add(c);
            }
            if (types == 1) rows.sort(Comparator.comparing((JSONObject o) -> o.getString("addTime")).reversed());
            JSONObject result = page(r, rows);
            result.put("comment", rows.size());
            return result;
        });
        s.on("goods/getstorelist", r -> {
            double lat = r.data().getDoubleValue("latitude"), lng = r.data().getDoubleValue("longitude");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject store : st.table("store")) {
                JSONObject row = storeRow(store);
                double km = 111.2 * Math.hypot(store.getDoubleValue("latitude") - lat, store.getDoubleValue("longitude") - lng);
                row.put("distance", Math.round(km * 100) / 100.0);
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble(o -> o.getDoubleValue("distance")));
            if (r.data().getIntValue("sort") == 1) rows.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue("stars")).reversed());
            return page(r, rows);
        });
        s.on("goods/getgoodschannel", r -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.table("goods")) { // channel 1 is the group-buy channel; no other channel holds goods
                if (r.data().getIntValue("channelid") == GROUP_CHANNEL && g.getIntValue("buyings") == 1 && inStore(g, storeOf(r))) {
                    rows.add(goodsRow(g).fluentPut("price", g.get("buyingsPrice")).fluentPut("buyingsNumber", g.get("groupNumber"))
                            .fluentPut("buyigsImg", g.get("goodsImg")).fluentPut("service", list(new ArrayList<>())));
                }
            }
            return new JSONObject().fluentPut("group", page(r, rows));
        });
        s.on("user/getintegrallist", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : st.table("integrallog")) if (l.getIntValue("userId") == user.getIntValue("id")) rows.add(0, l);
            return page(r, rows);
        });
    }

    /** The goods' row of a flash sale going now in its store, with the session's times; null when none. */
    static JSONObject seckillOf(Store st, Object goodsId) {
        JSONObject g = st.find("goods", "id", goodsId);
        if (g == null) return null;
        for (JSONObject session : MainApi.sessions(st, g.getString("storeId"), 1)) {
            for (JSONObject sg : st.table("seckillgoods")) {
                if (sg.getIntValue("goodsId") == g.getIntValue("id") && session.getString("seckillId").equals(sg.getString("seckillId"))) {
                    return sg.clone().fluentPut("start", session.get("start")).fluentPut("end", session.get("end"));
                }
            }
        }
        return null;
    }

    /** seckillinfo as the flash-sale page reads it: times as text and in seconds, units on sale and sold. */
    private static JSONObject seckillInfo(JSONObject seckill, int sold) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        JSONObject info = new JSONObject(true).fluentPut("going", 1).fluentPut("start", seckill.get("start")).fluentPut("end", seckill.get("end"))
                .fluentPut("snumber", seckill.get("snumber")).fluentPut("onumber", sold).fluentPut("currentTime", System.currentTimeMillis() / 1000);
        try {
            info.put("startTime", f.parse(seckill.getString("start")).getTime() / 1000);
            info.put("endTime", f.parse(seckill.getString("end")).getTime() / 1000);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
        return info;
    }

    /** Units of a flash sale's goods sold: the seed's count and the units in flash-sale orders. */
    static int sold(Store st, JSONObject goods, JSONObject seckillGoods) {
        return ordered(st, null, goods, "seckill") + seckillGoods.getIntValue("onumber");
    }

    /** Units of the goods in orders not cancelled (of one user when given; only flash-sale or group lines when kind is given). */
    private static int ordered(Store st, JSONObject user, JSONObject goods, String kind) {
        int n = 0;
        for (JSONObject o : st.table("order")) {
            if (o.getIntValue("orderStatus") == 6 || o.get("list") == null || (user != null && o.getIntValue("userId") != user.getIntValue("id"))) continue;
            for (Object x : o.getJSONArray("list")) {
                JSONObject item = (JSONObject) x;
                if (item.getIntValue("goodsId") == goods.getIntValue("id") && (kind == null || item.getIntValue(kind) == 1)) n += item.getIntValue("number");
            }
        }
        return n;
    }

    private static List<JSONObject> children(Store st, int pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : sorted(st.table("category"))) if (c.getIntValue("pid") == pid) out.add(c);
        return out;
    }

    /** Whether category id is the category top or lies under it. */
    private static boolean underCategory(Store st, int id, int top) {
        for (JSONObject c = st.find("category", "id", id); c != null; c = st.find("category", "id", c.get("pid"))) {
            if (c.getIntValue("id") == top) return true;
        }
        return false;
    }

    private static List<JSONObject> rowsOf(Store st, String table, JSONObject goods) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : st.table(table)) if (row.getIntValue("goodsId") == goods.getIntValue("id")) out.add(row);
        return out;
    }

    private static JSONObject list(List<JSONObject> rows) {
        return new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("list", new JSONArray(new ArrayList<>(rows)));
    }

    /** A comment as the goods page reads it: its picture (cimg) also as a "list" of {img}. */
    private static JSONObject withPictures(JSONObject comment) {
        List<JSONObject> imgs = new ArrayList<>();
        String cimg = comment.getString("cimg");
        if (cimg != null && !cimg.isEmpty()) imgs.add(new JSONObject().fluentPut("img", cimg));
        return comment.clone().fluentPut("list", imgs);
    }

    private static JSONObject favorite(Store st, JSONObject user, JSONObject goods) {
        for (JSONObject f : st.table("favorite")) {
            if (f.getIntValue("userId") == user.getIntValue("id") && f.getIntValue("goodsId") == goods.getIntValue("id")) return f;
        }
        return null;
    }

    private static JSONObject storeRow(JSONObject store) {
        JSONObject row = store.clone();
        row.put("storeId", store.get("id"));
        row.put("lat", store.get("latitude"));
        row.put("lng", store.get("longitude"));
        return row;
    }

    private static String decode(String text) {
        try {
            return text == null ? null : URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static String[] split(String text) {
        return text == null || text.isEmpty() ? new String[0] : text.split("_");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
