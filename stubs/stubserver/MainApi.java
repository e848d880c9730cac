// Stand-in for the app's server: area "start and main screen" (banners, portal, page info, flash
// sales, config, location, store choice, upgrade, shared cart).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class MainApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.on("archive/getbannerlist", r -> {
            String store = storeOf(r);
            String types = r.data().getString("types");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject b : sorted(st.table("banner"))) {
                if ((types == null || types.equals(b.getString("types"))) && inStore(b, store)) rows.add(b);
            }
            return page(r, rows);
        });
        s.on("archive/getportal", r -> {
            String store = storeOf(r);
            String page = r.data().getString("id") == null ? "homepage" : r.data().getString("id");
            JSONObject result = new JSONObject(true);
            result.put("banner", banners(st, "1", store));
            JSONArray sections = new JSONArray();
            for (JSONObject p : sorted(st.table("portal"))) {
                if (!page.equals(p.getString("page"))) continue;
                JSONObject section = p.clone();
                String code = p.getString("code");
                if ("menu".equals(code)) section.put("list", sorted(st.table("menu")));
                if ("new".equals(code) || "hot".equals(code)) section.put("list", goodsFlagged(st, store, "new".equals(code) ? "isNew" : "isHot"));
                sections.add(section);
            }
            result.put("typography", new JSONObject().fluentPut("list", sections));
            return result;
        });
        s.on("archive/getpageinfo", r -> {
            String store = storeOf(r);
            JSONObject result = new JSONObject(true);
            result.put("banner", banners(st, "1", store));
            result.put("menu", new JSONObject().fluentPut("list", sorted(st.table("menu"))));
            JSONArray articles = new JSONArray();
            for (JSONObject a : st.table("article")) articles.add(new JSONObject().fluentPut("id", a.get("id")).fluentPut("title", a.get("title")));
            result.put("article", new JSONObject().fluentPut("counts", articles.size()).fluentPut("list", articles));
            JSONObject seckill = new JSONObject().fluentPut("switchStatus", 1);
            for (JSONObject session : sessions(st, store, 1)) {
                seckill.fluentPut("switchStatus", 0).fluentPut("name", session.get("name")).fluentPut("endTime", session.get("end"));
                break;
            }
            result.put("seckill", seckill);
            for (JSONObject p : sorted(st.table("portal"))) {
                if ("pageinfo".equals(p.getString("page"))) result.put(p.getString("code"), p);
            }
            return result;
        });
        s.on("archive/getseckilllist", r -> {
            String store = storeOf(r);
            int type = r.data().getIntValue("type");
            int page = r.data().getIntValue("page"), size = r.data().getIntValue("pageSize");
            JSONArray list = new JSONArray();
            for (JSONObject session : sessions(st, store, type)) {
                List<JSONObject> goods = new ArrayList<>();
                for (JSONObject sg : st.table("seckillgoods")) {
                    JSONObject g = st.find("goods", "id", sg.get("goodsId"));
                    if (g == null || !session.getString("seckillId").equals(sg.getString("seckillId"))) continue;
                    JSONObject row = goodsRow(g);
                    row.putAll(sg);
                    row.put("onumber", ShopApi.sold(st, g, sg));
                    row.remove("id");
                    goods.add(row);
                }
                session.put("counts", goods.size());
                session.put("list", slice(goods, page, size));
                list.add(session);
            }
            return new JSONObject().fluentPut("seckill", new JSONObject().fluentPut("counts", list.size()).fluentPut("list", list));
        });
        s.on("archive/getsysconfig", r -> {
            JSONObject conf = new JSONObject(true);
            for (JSONObject row : st.table("sysconfig")) conf.putAll(row);
            return new JSONObject().fluentPut("sysconfig", conf);
        });
        s.on("user/getlocation", r -> {
            double lat = r.data().getDoubleValue("latitude"), lng = r.data().getDoubleValue("longitude");
            JSONObject city = null;
            double best = Double.MAX_VALUE;
            for (JSONObject a : st.table("area")) {
                if (a.get("latitude") == null || a.get("longitude") == null) continue;
                double d = Math.pow(a.getDoubleValue("latitude") - lat, 2) + Math.pow(a.getDoubleValue("longitude") - lng, 2);
                if (d < best) {
                    best = d;
                    city = a;
                }
            }
            if (city == null) throw new Refusal(1, "无法定位所在城市");
            JSONObject store = storeInCity(st, city.getIntValue("id"));
            JSONObject result = new JSONObject(true);
            result.put("cityId", city.getIntValue("id"));
            result.put("storeId", store == null ? 0 : store.getIntValue("id"));
            result.put("city", new JSONObject().fluentPut("id", city.get("id")).fluentPut("name", city.get("name")));
            return result;
        });
        s.on("user/selectstoreid", r -> {
            JSONObject area = st.find("area", "id", r.data().get("areaId"));
            if (area == null) throw new Refusal(1, "没有这个地区");
            JSONObject store = storeInCity(st, area.getIntValue("id"));
            if (store == null) throw new Refusal(1, "该地区暂未开通店铺");
            JSONObject user = st.userOrNull(r);
            if (user != null) {
                user.put("areaId", area.get("id"));
                user.put("storeId", store.get("id"));
            }
            return new JSONObject().fluentPut("storeId", store.getIntValue("id")).fluentPut("areaId", area.get("id"));
        });
        s.on("user/appUpgrade", r -> {
            int appCode = r.data().getIntValue("appCode");
            JSONObject latest = null;
            for (JSONObject v : st.table("appversion")) {
                if (v.getString("appid").equals(r.data().getString("appid")) && v.getString("clientType").equals(r.data().getString("clientType"))
                        && (latest == null || v.getIntValue("appCode") > latest.getIntValue("appCode"))) latest = v;
            }
            if (latest == null || latest.getIntValue("appCode") <= appCode) {
                return Reply.ok("已是最新版本", new JSONObject().fluentPut("status", 0));
            }
            JSONObject result = latest.clone();
            result.put("status", 1);
            return Reply.ok("发现新版本", result);
        });
        s.on("order/addcart2", r -> {
            JSONObject user = st.user(r);
            JSONArray items = r.data().getJSONArray("cartData");
            if (items == null || items.isEmpty()) throw new Refusal(1, "没有要加入购物车的商品");
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject goods = st.find("goods", "id", item.get("goodsId"));
                int number = item.getIntValue("number");
                if (goods == null) throw new Refusal(1, "商品不存在");
                if (number <= 0) throw new Refusal(1, "数量有误");
                JSONObject row = null;
                for (JSONObject c : st.table("cart")) {
                    if (c.getIntValue("userId") == user.getIntValue("id") && c.getIntValue("goodsId") == goods.getIntValue("id")
                            && c.getString("gspecIds") == null) row = c;
                }
                if (row == null) {
                    row = new JSONObject(true).fluentPut("id", st.nextId("cart")).fluentPut("userId", user.get("id"))
                            .fluentPut("goodsId", goods.get("id")).fluentPut("storeId", goods.get("storeId"))
                            .fluentPut("number", 0).fluentPut("isSelected", 1).fluentPut("shareUserId", r.data().get("userId"));
                    st.table("cart").add(row);
                }
                row.put("number", row.getIntValue("number") + number);
            }
            return Reply.ok("加入购物车成功", null);
        });
        s.on("user/getarealist", r -> {
            if (r.data().getIntValue("type") != 1) {
                JSONArray list = new JSONArray();
                for (JSONObject a : st.table("area")) {
                    if (a.getIntValue("pid") == r.data().getIntValue("pid")) list.add(areaRow(a));
                }
                return new JSONObject().fluentPut("list", list);
            }
            // type 1: the cities, under "AreaCom" those with a store, else grouped by first letter
            JSONObject result = new JSONObject(true).fluentPut("sys_areacom_is_show", 1);
            JSONArray opened = new JSONArray();
            for (JSONObject a : st.table("area")) {
                if (a.getIntValue("level") != 2) continue;
                if (storeInCity(st, a.getIntValue("id")) != null) opened.add(areaRow(a));
                String letter = a.getString("first");
                if (!result.containsKey(letter)) result.put(letter, new JSONObject().fluentPut("list", new JSONArray()));
                result.getJSONObject(letter).getJSONArray("list").add(areaRow(a));
            }
            result.put("AreaCom", new JSONObject().fluentPut("list", opened));
            return result;
        });
        s.on("message/getunreadcount", r -> {
            JSONObject user = st.user(r);
            int counts = 0;
            for (JSONObject m : st.table("message")) {
                boolean mine = m.getIntValue("userId") == 0 || m.getIntValue("userId") == user.getIntValue("id");
                if (mine && WalletApi.readtime(st, m, user) == null) counts++;
            }
            return new JSONObject().fluentPut("counts", counts);
        });
        s.on("goods/getsupposelist", r -> {
            // goods the user may like: the store's goods, the best sellers first, ten a page
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject g : st.table("goods")) {
                if (inStore(g, storeOf(r))) rows.add(goodsRow(g));
            }
            rows.sort(Comparator.comparingInt((JSONObject o) -> -o.getIntValue("sellers")));
            for (JSONObject row : rows) {
                row.put("seckill", st.find("seckillgoods", "goodsId", row.get("goodsId")) == null ? 0 : 1);
            }
            int page = Math.max(1, r.data().getIntValue("page"));
            return new JSONObject().fluentPut("suppose", new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("list", slice(rows, page, 10)));
        });
    }

    /** The store a request names: storeId, else areaId; null or "0" means every store. */
    static String storeOf(Request r) {
        String s = r.data().getString("storeId");
        return s != null ? s : r.data().getString("areaId");
    }

    /** A row with storeId 0 (or none) belongs to every store. */
    static boolean inStore(JSONObject row, String store) {
        String own = row.getString("storeId");
        return store == null || "0".equals(store) || own == null || "0".equals(own) || own.equals(store);
    }

    /** One page of rows by the fields page and pageSize, when sent, with the total count. */
    static JSONObject page(Request r, List<JSONObject> rows) {
        List<JSONObject> list = slice(rows, r.data().getIntValue("page"), r.data().getIntValue("pageSize"));
        return new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("list", list);
    }

    /** Page `page` (from 1) of `size` rows; all rows when either is not positive. */
    static List<JSONObject> slice(List<JSONObject> rows, int page, int size) {
        if (page <= 0 || size <= 0) return new ArrayList<>(rows);
        long from = Math.min(rows.size(), (long) (page - 1) * size);
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + size)));
    }

    static List<JSONObject> sorted(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>(rows);
        out.sort(Comparator.comparingInt(o -> o.getIntValue("sort")));
        return out;
    }

    private static JSONObject banners(Store st, String types, String store) {
        JSONArray list = new JSONArray();
        for (JSONObject b : sorted(st.table("banner"))) {
            if (types.equals(b.getString("types")) && inStore(b, store)) list.add(b);
        }
        return new JSONObject().fluentPut("list", list);
    }

    /** A goods row as the lists read it: goodsId, name, image, prices and flags. */
    static JSONObject goodsRow(JSONObject g) {
        JSONObject row = g.clone();
        row.put("goodsId", g.get("id"));
        row.put("price", g.get("shopPrice"));
        row.put("redirecturl", "/pages/goods/detail/detail?id=" + g.get("id"));
        return row;
    }

    private static JSONArray goodsFlagged(Store st, String store, String flag) {
        JSONArray list = new JSONArray();
        for (JSONObject g : st.table("goods")) {
            if (g.getIntValue(flag) == 1 && inStore(g, store)) list.add(goodsRow(g));
        }
        return list;
    }

    /** Today's flash-sale sessions of a store: type 1 those going now, types 2 and 3 (即将开抢, 更多预告) those still to come, else all. */
    static List<JSONObject> sessions(Store st, String store, int type) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject s : st.table("seckill")) {
            if (!inStore(s, store)) continue;
            String start = today + " " + s.getString("startTime"), end = today + " " + s.getString("endTime");
            boolean going = start.compareTo(now) <= 0 && now.compareTo(end) < 0;
            if ((type == 1 && !going) || (type >= 2 && start.compareTo(now) <= 0)) continue;
            JSONObject row = new JSONObject(true);
            row.put("seckillId", s.get("id"));
            row.put("storeId", s.get("storeId"));
            row.put("name", s.get("name"));
            row.put("tips", s.get("tips"));
            row.put("start", start);
            row.put("end", end);
            row.put("going", going ? 1 : 0);
            row.put("type", going ? 1 : 2);
            row.put("currentTime", System.currentTimeMillis() / 1000);
            out.add(row);
        }
        return out;
    }

    /** An area as the area lists read it: id, level, name, first letter, short name, lat, lng. */
    private static JSONObject areaRow(JSONObject a) {
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"id", "level", "name", "first", "shortname"}) row.put(k, a.get(k));
        row.put("lat", a.get("latitude"));
        row.put("lng", a.get("longitude"));
        return row;
    }

    /** The first store of a city or of any area under it. */
    private static JSONObject storeInCity(Store st, int areaId) {
        for (JSONObject s : st.table("store")) {
            for (JSONObject a = st.find("area", "id", s.get("areaId")); a != null; a = st.find("area", "id", a.get("pid"))) {
                if (a.getIntValue("id") == areaId) return s;
                if (a.getIntValue("pid") == 0) break;
            }
        }
        return null;
    }
}
