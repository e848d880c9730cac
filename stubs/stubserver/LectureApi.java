// Stand-in for the app's server: area "lecture hall (article classes, articles, sharing)" and the
// goods offered for share-for-commission (table distribute: goodsId, gspecId, commission).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Date;
import java.util.List;

class LectureApi {
    /** Articles a page when the app sends no pageSize. */
    static final int PAGE_SIZE = 10;

    static void register(StubServer s) {
        Store st = s.store();
        // The class tree: top-level classes (pId 0), each with its child classes in "list".
        s.on("archive/getartclasslist", r -> {
            JSONArray tops = new JSONArray();
            for (JSONObject c : MainApi.sorted(st.table("artclass"))) {
                if (c.getIntValue("pId") != 0) continue;
                JSONObject top = c.clone();
                JSONArray children = new JSONArray();
                for (JSONObject child : MainApi.sorted(st.table("artclass"))) {
                    if (child.getIntValue("pId") == c.getIntValue("id")) children.add(child);
                }
                top.put("list", children);
                top.put("counts", children.size());
                tops.add(top);
            }
            return new JSONObject(true).fluentPut("counts", tops.size()).fluentPut("list", tops);
        });
        // The articles of one class (channelid), newest first, one page at a time.
        s.on("archive/getarchivelist", r -> {
            String store = MainApi.storeOf(r);
            String channel = r.data().getString("channelid");
            if (st.find("artclass", "id", channel) == null) throw new Refusal(1, "栏目不存在");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : st.table("article")) {
                if (channel.equals(a.getString("classId")) && MainApi.inStore(a, store)) rows.add(a);
            }
            rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            int page = Math.max(1, r.data().getIntValue("page"));
            int size = r.data().getIntValue("pageSize") > 0 ? r.data().getIntValue("pageSize") : PAGE_SIZE;
            return new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("list", MainApi.slice(rows, page, size));
        });
        // A user has shared an article: the share is recorded and counted on the article.
        s.on("archive/sharecallback", r -> {
            JSONObject user = st.user(r);
            JSONObject article = st.find("article", "id", r.data().get("articleId"));
            if (article == null) throw new Refusal(1, "文章不存在");
            article.put("shareCount", article.getIntValue("shareCount") + 1);
            st.table("articleshare").add(new JSONObject(true).fluentPut("id", st.nextId("articleshare"))
                    .fluentPut("userId", user.get("id")).fluentPut("articleId", article.get("id"))
                    .fluentPut("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return Reply.ok("分享成功", new JSONObject().fluentPut("shareCount", article.get("shareCount")));
        });
    }

    /**
     * goods/getlist with isDistribute 1: only goods offered for share, each with the spec it is
     * shared at (gspec: price, memberPrice, gspecInfo, commission); sort 6 by that price, 7 by the
     * commission, isAscending 1 low to high.
     */
    static void distributed(Store st, List<JSONObject> rows, JSONObject d) {
        for (Iterator<JSONObject> it = rows.iterator(); it.hasNext(); ) {
            JSONObject row = it.next();
            JSONObject offer = st.find("distribute", "goodsId", row.get("goodsId"));
            if (offer == null) {
                it.remove();
                continue;
            }
            JSONObject spec = offer.get("gspecId") == null ? null : st.find("goodsgspec", "gspecId", offer.get("gspecId"));
            row.put("gspec", new JSONObject(true).fluentPut("gspecInfo", spec == null ? "" : spec.get("gspecInfo"))
                    .fluentPut("price", spec == null ? row.get("shopPrice") : spec.get("price"))
                    .fluentPut("memberPrice", spec == null ? row.get("shopPrice") : spec.get("memberPrice"))
                    .fluentPut("commission", offer.get("commission")));
        }
        String key = "6".equals(d.getString("sort")) ? "price" : "7".equals(d.getString("sort")) ? "commission" : null;
        if (key == null) return;
        Comparator<JSONObject> by = Comparator.comparingDouble(o -> o.getJSONObject("gspec").getDoubleValue(key));
        rows.sort(d.getIntValue("isAscending") == 1 ? by : by.reversed());
    }

    /** The commission a goods earns its sharer per piece: its spec's offer, else the goods' first offer; null when not offered. */
    static Double commissionOf(Store st, Object goodsId, Object gspecId) {
        JSONObject any = null;
        for (JSONObject o : st.table("distribute")) {
            if (!String.valueOf(goodsId).equals(o.getString("goodsId"))) continue;
            if (gspecId != null && String.valueOf(gspecId).equals(o.getString("gspecId"))) return o.getDouble("commission");
            if (any == null) any = o;
        }
        return any == null ? null : any.getDouble("commission");
    }

    /** goods/getgoodsinfo's spec rows, each a copy with the commission it is shared for. */
    static List<JSONObject> withCommission(Store st, List<JSONObject> specs) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject spec : specs) {
            Double c = commissionOf(st, spec.get("goodsId"), spec.get("gspecId"));
            out.add(spec.clone().fluentPut("commission", c == null ? 0 : c));
        }
        return out;
    }
}
