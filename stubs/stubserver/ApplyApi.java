// Stand-in for the app's server: area "applications (open a store, core or operation centre)".
// goods/applyforstore takes a join-the-network form (multipart, roleType 1 region company or
// 4 delivery store, with the business licence photo) or a centre application (JSON with
// URL-encoded text, roleId 12 core centre or 17 operation centre). Each is stored for review.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

class ApplyApi {
    static void register(StubServer s) {
        Store st = s.store();
        s.on("goods/applyforstore", r -> {
            JSONObject d = r.data();
            boolean centre = d.containsKey("roleId");
            JSONObject row = new JSONObject(true);
            for (String key : d.keySet()) {
                Object v = d.get(key);
                row.put(key, centre && v instanceof String ? decode((String) v) : v);
            }
            JSONObject user = st.find("user", "username", row.getString("username"));
            if (user == null) throw new Refusal(-1, "请先登录");
            int role = centre ? row.getIntValue("roleId") : row.getIntValue("roleType");
            String[] required;
            if (!centre && (role == 1 || role == 4)) {
                required = new String[]{"nickname", "tel", "address", "goodsOfInterest"};
            } else if (centre && role == 12) {
                required = new String[]{"nickname", "tel", "address", "title", "annualSales", "goodsOfInterest"};
            } else if (centre && role == 17) {
                required = new String[]{"nickname", "tel", "address", "title", "staffNum", "departNum", "annualSales", "goodsOfInterest"};
            } else {
                throw new Refusal(1, "申请类型不正确");
            }
            for (String key : required) {
                if (row.getString(key) == null || row.getString(key).trim().isEmpty()) throw new Refusal(2, "缺少" + key);
            }
            if (!row.getString("tel").matches("1\\d{10}")) throw new Refusal(3, "手机号码格式不正确");
            JSONArray photos = new JSONArray();
            for (Upload u : r.files()) {
                if (u.size > 0) photos.add(st.keepFile("apply/" + st.nextId("applyphoto") + "/" + u.fileName, u.bytes));
            }
            if (!centre && photos.isEmpty()) throw new Refusal(4, "请上传营业执照");
            for (JSONObject a : st.table("storeapply")) {
                if (a.getString("username").equals(user.getString("username")) && a.getIntValue("role") == role
                        && a.getIntValue("status") == 0) throw new Refusal(5, "您已提交过申请，请等待审核");
            }
            row.put("id", st.nextId("storeapply"));
            row.put("role", role);
            row.put("photos", photos);
            row.put("status", 0);
            row.put("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            st.table("storeapply").add(row);
            return Reply.ok("申请已提交，等待审核", null);
        });
    }

    private static String decode(String v) {
        try {
            return URLDecoder.decode(v, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return v;
        }
    }
}
