// Stand-in for the app's server: area "farm (farm records, uploads, traceability)".
// A farm row keeps what the app saved (boundary points as a list, area as sent), its owner, its review
// state isAuthentication (2 draft, 0 awaiting review, 1 approved) and isOpen (shown to the public).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

class FarmApi {
    /** Square metres in one mu; the app sends areaUnit 1 from this size up. */
    private static final BigDecimal MU = new BigDecimal("666.67");
    private static final String[] PHOTO_LISTS = {"farmBanner", "landBannerList", "pesticideBannerList", "landholdBannerList"};

    static void register(StubServer s) {
        Store st = s.store();
        // One farm: everyone may see an approved open farm, the owner any of his.
        s.on("farm/farminfo", r -> {
            JSONObject user = st.userOrNull(r);
            JSONObject farm = st.find("farm", "id", r.data().get("id"));
            if (farm == null) throw new Refusal(1, "农场不存在");
            boolean self = user != null && user.getString("username").equals(farm.getString("username"));
            if (!self && !(farm.getIntValue("isAuthentication") == 1 && farm.getIntValue("isOpen") == 1)) {
                throw new Refusal(2, "该农场未开放");
            }
            JSONObject info = shown(farm);
            for (String key : new String[]{"farmUnique", "environmentJsonList", "lnglatJsonList", "cfrData", "pesticideDataHash",
                    "landEvaluate", "pesticideResidues"}) {
                info.put(key, farm.get(key));
            }
            for (String key : PHOTO_LISTS) info.put(key, farm.get(key));
            // In square metres as saved, so that the edit form sends back what it was given.
            info.put("farmArea", farm.getString("farmArea"));
            info.put("areaUnit", "平方米");
            info.put("isSelf", self ? 1 : 0);
            return new JSONObject().fluentPut("info", info);
        });
        // Creates a farm, or updates the owner's farm named by id; a saved farm waits for review
        // again (or stays a draft).
        s.on("farm/save", r -> {
            JSONObject user = st.user(r);
            JSONObject d = r.data();
            if (d.getString("farmName") == null || d.getString("farmName").trim().isEmpty()) throw new Refusal(1, "请填写农场名称");
            JSONArray points = d.getJSONArray("lnglatJsonList");
            if (points == null || points.size() < 3) throw new Refusal(2, "请在地图上绘制农场边界（至少3个点）");
            if (d.getJSONArray("farmBanner") == null || d.getJSONArray("farmBanner").isEmpty()) throw new Refusal(3, "请上传轮播图");
            try {
                if (new BigDecimal(d.getString("farmArea")).signum() <= 0) throw new NumberFormatException();
            } catch (RuntimeException e) {
                throw new Refusal(4, "面积不正确");
            }
            JSONObject farm;
            if (d.getIntValue("id") != 0) {
                farm = st.find("farm", "id", d.get("id"));
                if (farm == null || !user.getString("username").equals(farm.getString("username"))) throw new Refusal(5, "农场不存在");
            } else {
                farm = new JSONObject(true).fluentPut("id", st.nextId("farm")).fluentPut("username", user.get("username"))
                        .fluentPut("storeId", MainApi.storeOf(r)).fluentPut("isOpen", 0).fluentPut("topping", 0)
                        .fluentPut("farmEvaluate", 0).fluentPut("landEvaluate", 0).fluentPut("pesticideResidues", 0);
                st.table("farm").add(farm);
            }
            for (String key : new String[]{"farmName", "farmArea", "areaUnit", "farmCrop", "farmUnique", "cfrData", "pesticideDataHash"}) {
                farm.put(key, d.get(key));
            }
            // The app sends these lists as JSON text: kept as the lists they hold, as farminfo hands them back.
            for (String key : new String[]{"lnglatJsonList", "environmentJsonList"}) farm.put(key, d.getJSONArray(key));
            for (String key : PHOTO_LISTS) farm.put(key, d.getJSONArray(key) == null ? new JSONArray() : d.getJSONArray(key));
            farm.put("isAuthentication", d.getIntValue("isAuthentication") == 2 ? 2 : 0);
            return Reply.ok("保存成功", new JSONObject().fluentPut("id", farm.get("id")));
        });
        // Photos of a farm: each file part is stored and its address handed back, in order.
        s.on("farm/upload", r -> {
            st.user(r);
            if (r.files().isEmpty()) throw new Refusal(1, "请选择图片");
            JSONArray urls = new JSONArray();
            for (Upload u : r.files()) {
                if (u.size == 0) throw new Refusal(2, "图片为空: " + u.fileName);
                int id = st.nextId("farmphoto");
                String url = st.keepFile("farm/" + id + "/" + u.fileName, u.bytes);
                st.table("farmphoto").add(new JSONObject(true).fluentPut("id", id).fluentPut("url", url).fluentPut("size", u.size));
                urls.add(url);
            }
            return new JSONObject().fluentPut("url", urls);
        });
        // The user's farms, approved ones apart from those still a draft or awaiting review.
        s.on("farm/myfarmlist", r -> {
            JSONObject user = st.user(r);
            JSONArray approved = new JSONArray(), others = new JSONArray();
            for (JSONObject f : st.table("farm")) {
                if (!user.getString("username").equals(f.getString("username"))) continue;
                JSONObject row = shown(f).fluentPut("isOpen", f.getIntValue("isOpen"));
                (f.getIntValue("isAuthentication") == 1 ? approved : others).add(row);
            }
            return new JSONObject().fluentPut("authenticationList", approved).fluentPut("unAuthenticationList", others);
        });
        // Opens a farm to the public or closes it; only an approved farm can be opened.
        s.on("farm/setstatus", r -> {
            JSONObject user = st.user(r);
            JSONObject farm = st.find("farm", "id", r.data().get("id"));
            if (farm == null || !user.getString("username").equals(farm.getString("username"))) throw new Refusal(1, "农场不存在");
            int open = r.data().getIntValue("isOpen");
            if (open != 0 && open != 1) throw new Refusal(2, "状态不正确");
            if (open == 1 && farm.getIntValue("isAuthentication") != 1) throw new Refusal(3, "农场审核通过后才能开放");
            farm.put("isOpen", open);
            return Reply.ok("设置成功", null);
        });
        // The user's approved farms, on which goods can be used.
        s.on("farm/myfarms", r -> {
            JSONObject user = st.user(r);
            JSONArray list = new JSONArray();
            for (JSONObject f : st.table("farm")) {
                if (user.getString("username").equals(f.getString("username")) && f.getIntValue("isAuthentication") == 1) {
                    list.add(shown(f));
                }
            }
            return new JSONObject().fluentPut("list", list);
        });
        // Goods whose code was scanned are recorded as used on one of the user's approved farms;
        // each code is used once.
        s.on("farm/usegoods", r -> {
            JSONObject user = st.user(r);
            JSONObject farm = st.find("farm", "id", r.data().get("farmId"));
            if (farm == null || !user.getString("username").equals(farm.getString("username"))
                    || farm.getIntValue("isAuthentication") != 1) throw new Refusal(1, "请选择农场");
            JSONObject code = st.find("goodscode", "barCode", r.data().getString("barCode"));
            if (code == null) throw new Refusal(2, "无法识别的商品码");
            if (st.find("farmgoods", "barCode", code.get("barCode")) != null) throw new Refusal(3, "该商品已使用");
            JSONObject goods = st.find("goods", "id", code.get("goodsId"));
            st.table("farmgoods").add(new JSONObject(true).fluentPut("id", st.nextId("farmgoods")).fluentPut("farmId", farm.get("id"))
                    .fluentPut("goodsId", code.get("goodsId")).fluentPut("barCode", code.get("barCode"))
                    .fluentPut("username", user.get("username"))
                    .fluentPut("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            return Reply.ok("已使用" + (goods == null ? "" : goods.getString("goodsName")), null);
        });
        // Traceability: the approved open farms of the store, pinned (topping) ones apart.
        s.on("farm/datatraceability", r -> {
            String store = MainApi.storeOf(r);
            JSONArray top = new JSONArray(), rest = new JSONArray();
            for (JSONObject f : st.table("farm")) {
                if (f.getIntValue("isAuthentication") != 1 || f.getIntValue("isOpen") != 1 || !MainApi.inStore(f, store)) continue;
                JSONObject row = shown(f).fluentPut("landEvaluate", f.get("landEvaluate")).fluentPut("pesticideResidues", f.get("pesticideResidues"));
                (f.getIntValue("topping") == 1 ? top : rest).add(row);
            }
            return new JSONObject().fluentPut("toppingList", top).fluentPut("unToppingList", rest);
        });
    }

    /** The fields every farm list shows; the area in mu from one mu up (areaUnit 1), else in m². */
    private static JSONObject shown(JSONObject f) {
        BigDecimal area = new BigDecimal(f.getString("farmArea"));
        boolean mu = f.getIntValue("areaUnit") == 1;
        return new JSONObject(true).fluentPut("id", f.get("id")).fluentPut("farmName", f.get("farmName"))
                .fluentPut("farmCrop", f.get("farmCrop")).fluentPut("farmBanner", f.get("farmBanner"))
                .fluentPut("farmArea", (mu ? area.divide(MU, 2, BigDecimal.ROUND_HALF_UP) : area).toPlainString())
                .fluentPut("areaUnit", mu ? "亩" : "平方米").fluentPut("farmEvaluate", f.get("farmEvaluate"));
    }
}
