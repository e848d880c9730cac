// Stand-in for the app's server: area "supply and demand board (boards, topics, posts, favourites)".
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

class ForumApi {
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        Store st = s.store();
        s.on("forum/getcategorylist", r -> {
            int pid = r.data().getIntValue("pid");
            boolean hotAsked = r.data().getIntValue("isHot") == 1;
            JSONArray list = new JSONArray(), hot = new JSONArray();
            for (JSONObject c : MainApi.sorted(st.table("forum_category"))) {
                if (hotAsked && c.getIntValue("isHot") == 1) hot.add(category(c));
                if (c.getIntValue("pid") != pid) continue;
                JSONObject row = category(c);
                JSONArray children = new JSONArray();
                for (JSONObject k : MainApi.sorted(st.table("forum_category"))) {
                    if (k.getIntValue("pid") == c.getIntValue("id")) children.add(category(k));
                }
                row.put("list", children);
                row.put("counts", children.size());
                list.add(row);
            }
            return new JSONObject(true).fluentPut("counts", list.size()).fluentPut("list", list).fluentPut("hot", hot);
        });
        s.on("forum/getOtherCategoryList", r -> {
            JSONObject result = new JSONObject(true);
            for (String kind : new String[]{"land", "work"}) {
                JSONArray groups = new JSONArray();
                for (JSONObject g : st.table("forum_othercategory")) {
                    if (!kind.equals(g.getString("kind")) || g.getIntValue("pid") != 0) continue;
                    JSONArray entities = new JSONArray();
                    for (JSONObject e : st.table("forum_othercategory")) {
                        if (e.getIntValue("pid") == g.getIntValue("id")) entities.add(new JSONObject(true).fluentPut("id", e.getString("id")).fluentPut("name", e.get("name")));
                    }
                    groups.add(new JSONObject(true).fluentPut("name", g.get("name")).fluentPut("listEntity", entities));
                }
                result.put(kind + "list", groups);
            }
            return result;
        });
        s.on("forum/gettopiclist", r -> {
            JSONObject d = r.data();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.table("forum_topic")) {
                if (same(d, "forumId", t) && same(d, "topicType", t) && same(d, "landCategoryId", t)
                        && inArea(st, t, d.getString("areaId")) && inCategory(st, t, d.getString("categoryId"))
                        && listed(t.getString("workCategory"), d.getString("workCategory")) && matches(t, keyword(d))) rows.add(t);
            }
            rows.sort(order(d.getIntValue("sort"), d.getIntValue("isAscending") == 1));
            return page(st, r, rows);
        });
        s.on("forum/getmytopiclist", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : st.table("forum_topic")) {
                if (t.getIntValue("userId") == user.getIntValue("id") && matches(t, keyword(r.data()))) rows.add(t);
            }
            rows.sort(order(1, false));
            return page(st, r, rows);
        });
        s.on("forum/getmyfavorite", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : st.table("forum_favorite")) {
                JSONObject t = st.find("forum_topic", "id", f.get("topicId"));
                if (t != null && f.getIntValue("userId") == user.getIntValue("id") && matches(t, keyword(r.data()))) rows.add(t);
            }
            return page(st, r, rows);
        });
        s.on("forum/gettopicinfo", r -> {
            JSONObject t = st.find("forum_topic", "id", r.data().get("topicId"));
            if (t == null) throw new Refusal(1, "信息不存在或已删除");
            JSONObject user = st.userOrNull(r);
            JSONObject row = topicRow(st, t);
            row.put("topicId", t.getString("id"));
            row.put("isFavorite", user != null && favorite(st, user, t.getString("id")) != null ? 1 : 0);
            JSONObject owner = st.find("user", "id", t.get("userId"));
            row.put("headUrl", owner == null ? null : owner.get("headUrl"));
            JSONArray pics = new JSONArray();
            for (Object p : t.getJSONArray("pics")) pics.add(new JSONObject().fluentPut("attachment", p));
            row.put("attachment", new JSONObject(true).fluentPut("counts", pics.size()).fluentPut("list", pics));
            return row;
        });
        s.on("forum/addfavorite", r -> {
            JSONObject user = st.user(r);
            boolean add = !"0".equals(r.data().getString("isFavorite"));
            for (String id : ids(r)) {
                if (st.find("forum_topic", "id", id) == null) throw new Refusal(1, "信息不存在或已删除");
                JSONObject f = favorite(st, user, id);
                if (add && f == null) st.table("forum_favorite").add(new JSONObject(true).fluentPut("userId", user.get("id")).fluentPut("topicId", Integer.valueOf(id)));
                if (!add && f != null) st.table("forum_favorite").remove(f);
            }
            return Reply.ok(add ? "收藏成功" : "已取消收藏", null);
        });
        s.on("forum/deletetopic", r -> {
            JSONObject user = st.user(r);
            for (String id : ids(r)) {
                JSONObject t = st.find("forum_topic", "id", id);
                if (t == null || t.getIntValue("userId") != user.getIntValue("id")) throw new Refusal(1, "只能删除自己发布的信息");
            }
            for (String id : ids(r)) {
                st.table("forum_topic").remove(st.find("forum_topic", "id", id));
                st.table("forum_favorite").removeIf(f -> id.equals(f.getString("topicId")));
            }
            return Reply.ok("删除成功", null);
        });
        s.on("forum/postmessageUploadFiles", r -> {
            JSONObject user = st.user(r);
            JSONObject d = r.data();
            for (String field : new String[]{"title", "message", "contacts", "phone", "address"}) {
                if (d.getString(field) == null || d.getString(field).trim().isEmpty()) throw new Refusal(1, "请填写完整信息: " + field);
            }
            if (!d.getString("phone").matches("1\\d{10}")) throw new Refusal(1, "手机号码格式不正确");
            JSONObject t = new JSONObject(true);
            t.putAll(d);
            t.remove("username");
            int id = st.nextId("forum_topic");
            t.put("id", id);
            t.put("userId", user.get("id"));
            t.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JSONArray pics = new JSONArray();
            for (Upload u : r.files()) pics.add(st.keepFile("forum/" + id + "/" + u.fileName, u.bytes));
            t.put("pics", pics);
            st.table("forum_topic").add(t);
            return Reply.ok("发布成功", new JSONObject().fluentPut("topicId", id));
        });
    }

    private static JSONObject category(JSONObject c) {
        return new JSONObject(true).fluentPut("id", c.get("id")).fluentPut("name", c.get("name")).fluentPut("img", c.get("img"));
    }

    /** A filter sent as data[key] holds when it is absent or equals the topic's value. */
    private static boolean same(JSONObject d, String key, JSONObject t) {
        String v = d.getString(key);
        return v == null || v.isEmpty() || v.equals(t.getString(key));
    }

    /** The topic lies in the area or under it (a city holds its districts). */
    private static boolean inArea(Store st, JSONObject t, String areaId) {
        if (areaId == null || areaId.isEmpty()) return true;
        for (JSONObject a = st.find("area", "id", t.get("areaId")); a != null; a = st.find("area", "id", a.get("pid"))) {
            if (areaId.equals(a.getString("id"))) return true;
        }
        return false;
    }

    /** The topic's category is the one asked for or one of its sub-categories. */
    private static boolean inCategory(Store st, JSONObject t, String categoryId) {
        if (categoryId == null || categoryId.isEmpty()) return true;
        JSONObject c = st.find("forum_category", "id", t.get("categoryId"));
        return categoryId.equals(t.getString("categoryId")) || (c != null && categoryId.equals(c.getString("pid")));
    }

    private static boolean listed(String ids, String id) {
        return id == null || id.isEmpty() || (ids != null && Arrays.asList(ids.split(",")).contains(id));
    }

    private static String keyword(JSONObject d) {
        String k = d.getString("keyword");
        try {
            return k == null ? "" : java.net.URLDecoder.decode(k, "UTF-8").trim();
        } catch (java.io.UnsupportedEncodingException e) {
            return k;
        }
    }

    private static boolean matches(JSONObject t, String keyword) {
        return keyword.isEmpty() || t.getString("title").contains(keyword) || String.valueOf(t.get("message")).contains(keyword);
    }

    /** sort 1 newest first, 2 largest quantity first, 3 by price (ascending when asked). */
    private static Comparator<JSONObject> order(int sort, boolean ascending) {
        if (sort == 2) return Comparator.comparingDouble((JSONObject t) -> number(t, "num")).reversed();
        if (sort == 3) {
            Comparator<JSONObject> c = Comparator.comparingDouble(t -> number(t, "price"));
            return ascending ? c : c.reversed();
        }
        return Comparator.comparing((JSONObject t) -> t.getString("createTime")).thenComparing(t -> t.getIntValue("id")).reversed();
    }

    private static double number(JSONObject t, String key) {
        try {
            return Double.parseDouble(t.getString(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static JSONObject page(Store st, Request r, List<JSONObject> rows) {
        int page = Math.max(1, r.data().getIntValue("page"));
        JSONArray list = new JSONArray();
        for (JSONObject t : MainApi.slice(rows, page, PAGE_SIZE)) list.add(topicRow(st, t));
        return new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("list", list);
    }

    /** A topic as the lists and the detail read it. */
    private static JSONObject topicRow(Store st, JSONObject t) {
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"id", "forumId", "topicType", "title", "message", "price", "num", "unit", "area", "address", "phone", "contacts",
                "wages", "wagesType", "workType", "teamType", "teamNum", "companyName", "years", "isTimeless", "startDate", "endDate", "createTime", "categoryId"}) {
            row.put(k, t.get(k));
        }
        JSONArray pics = t.getJSONArray("pics");
        row.put("picUrl", pics == null || pics.isEmpty() ? "" : pics.getString(0));
        JSONObject area = st.find("area", "id", t.get("areaId"));
        String origin = t.getString("supplyOrigin");
        row.put("supplyArea", origin != null && !origin.isEmpty() ? origin : area == null ? "" : area.getString("name"));
        List<String> names = new ArrayList<>();
        for (String id : String.valueOf(t.get("workCategory")).split(",")) {
            JSONObject c = st.find("forum_othercategory", "id", id);
            if (c != null) names.add(c.getString("name"));
        }
        row.put("workCategory", String.join(",", names));
        row.put("fromToday", fromToday(t.getString("createTime")));
        return row;
    }

    private static String fromToday(String time) {
        try {
            long days = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime()) / 86400000L;
            return days <= 0 ? "今天" : days + "天前";
        } catch (Exception e) {
            return "";
        }
    }

    private static JSONObject favorite(Store st, JSONObject user, String topicId) {
        for (JSONObject f : st.table("forum_favorite")) {
            if (f.getIntValue("userId") == user.getIntValue("id") && topicId.equals(f.getString("topicId"))) return f;
        }
        return null;
    }

    /** The topics named by topicId or topicIds, one id or several joined by commas. */
    private static List<String> ids(Request r) throws Refusal {
        String ids = r.data().getString("topicIds") != null ? r.data().getString("topicIds") : r.data().getString("topicId");
        if (ids == null || ids.trim().isEmpty()) throw new Refusal(1, "请选择信息");
        List<String> out = new ArrayList<>();
        for (String id : ids.split(",")) if (!id.trim().isEmpty()) out.add(id.trim());
        return out;
    }
}
