// Stand-in for the app's server: area "cart and orders (cart, checkout, payment, order list and status)".
// Tables: cart (rows as order/addcart2 makes them: id, userId, goodsId, storeId, number, isSelected,
// gspecIds; "buyNow" rows come from order/postpay and stay out of the cart list), order (one per
// store and checkout, its goods in "list", its history in "trace"; goods from a cart row of a shared
// link keep its shareUserId, whose commission is earned on payment: WalletApi.earn), comment, picfile. Reads goods,
// store, user (balance, payPassword), address and usercoupon.
//
// Order states (the fields the screens read):
//   unpaid     payStatus 1, shippingStatus 0, orderStatus 1
//   paid       payStatus 2, shippingStatus 1, orderStatus 2   (waiting for shipment)
//   shipped    payStatus 2, shippingStatus 2, orderStatus 3   (set by the seller)
//   received   payStatus 2, shippingStatus 3, orderStatus 4   (waiting for a review)
//   reviewed   payStatus 2, shippingStatus 5, orderStatus 7
//   cancelled  shippingStatus 6, orderStatus 6
//   refund asked: orderStatus 5, caseStatus 1 (the state before is kept in "before");
//   refunded:     orderStatus 5, caseStatus 4, shippingStatus 4, the money back on the balance.
// order/updatestatus "status": 6 cancel, 3 confirm receipt, 9 delete, 7 refund only, 8 return goods
// and refund, 4 exchange goods, 10 withdraw the refund request.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class OrderApi {
    /** Express freight per store, waived from FREE_ABOVE of goods; store delivery; self pickup is free. */
    static final double EXPRESS_FEE = 10, FREE_ABOVE = 99, STORE_DELIVERY_FEE = 5;
    /** The answer code of a wrong pay password, which the app tells apart from other refusals. */
    static final int WRONG_PAY_PASSWORD = 10011;

    static void register(StubServer s) {
        Store st = s.store();
        s.on("order/addcart", r -> {
            JSONObject user = st.user(r);
            JSONObject goods = st.find("goods", "id", r.data().get("goodsId"));
            int number = r.data().getIntValue("number");
            if (goods == null) throw new Refusal(1, "商品不存在");
            if (number <= 0) throw new Refusal(1, "请选择商品规格！");
            String spec = blankToNull(r.data().getString("gspecIds"));
            JSONObject row = null;
            for (JSONObject c : cartOf(st, user)) {
                if (c.getIntValue("goodsId") == goods.getIntValue("id") && eq(spec, c.getString("gspecIds"))) row = c;
            }
            if (row == null) row = newCartRow(st, user, goods, spec, r.data().getString("names"), 0);
            row.put("number", row.getIntValue("number") + number);
            return Reply.ok("加入购物车成功", null);
        });
        s.on("order/postpay", r -> {
            JSONObject user = st.user(r);
            JSONObject goods = st.find("goods", "id", r.data().get("id"));
            if (goods == null) throw new Refusal(1, "商品不存在");
            int number = Math.max(1, r.data().getIntValue("number"));
            JSONObject row = newCartRow(st, user, goods, blankToNull(r.data().getString("gspecIds")), r.data().getString("names"), number);
            row.put("buyNow", 1);
            if (r.data().getIntValue("type") == 3 || r.data().getIntValue("type") == 4) { // opening or joining a group buy
                if (goods.getIntValue("buyings") != 1) {
                    st.table("cart").remove(row);
                    throw new Refusal(1, "该商品没有拼团活动");
                }
                row.put("group", 1);
            }
            if (r.data().getIntValue("statex") == 3 && ShopApi.seckillOf(st, goods.get("id")) != null) row.put("seckill", 1); // statex 3: a flash sale going now
            String prize = blankToNull(r.data().getString("orderNumber"));
            if (prize != null) { // a prize won in a draw: free of charge, when the user holds it
                JSONObject award = null;
                for (JSONObject a : st.table("award")) {
                    if (prize.equals(a.getString("orderNumber")) && a.getIntValue("userId") == user.getIntValue("id")) award = a;
                }
                if (award == null) {
                    st.table("cart").remove(row);
                    throw new Refusal(1, "奖品不存在");
                }
                row.put("prize", 1);
            }
            WalletApi.drawCart(st, row, r.data().get("actId"));
            return new JSONObject().fluentPut("cartId", row.get("id"));
        });
        s.on("order/getcartinfo", r -> cartInfo(st, st.user(r)));
        s.on("order/putcart", r -> {
            JSONObject user = st.user(r);
            JSONObject row = ownCart(st, user, r.data().get("cartId"));
            int number = r.data().getIntValue("number");
            if (number <= 0) throw new Refusal(1, "数量有误");
            JSONObject goods = st.find("goods", "id", row.get("goodsId"));
            if (goods != null && goods.get("stock") != null && number > goods.getIntValue("stock")) throw new Refusal(1, "库存不足");
            row.put("number", r.data().getIntValue("numberMode") == 1 ? row.getIntValue("number") + number : number);
            if (r.data().get("isSelected") != null) row.put("isSelected", r.data().getIntValue("isSelected"));
            return cartInfo(st, user);
        });
        s.on("order/selectcart", r -> {
            JSONObject user = st.user(r);
            int sel = r.data().getIntValue("isSelected") == 1 ? 1 : 0;
            for (String id : ids(r.data().getString("cartId"))) ownCart(st, user, id).put("isSelected", sel);
            return cartInfo(st, user);
        });
        s.on("order/deletecart", r -> {
            JSONObject user = st.user(r);
            List<String> ids = ids(r.data().getString("cartId"));
            if (ids.isEmpty()) throw new Refusal(1, "请选择要删除的商品");
            for (String id : ids) st.table("cart").remove(ownCart(st, user, id));
            return Reply.ok("删除成功", cartInfo(st, user));
        });
        s.on("order/checkout", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = chosen(st, user, r.data().getString("cartId"));
            int state = r.data().get("deliveryPoiId") != null ? 2 : r.data().get("deliveryStoreId") != null ? 3 : 1;
            JSONObject result = new JSONObject(true);
            result.put("orderNumber", "C" + System.currentTimeMillis());
            JSONArray groups = new JSONArray();
            double goodsAmount = 0, postage = 0;
            for (List<JSONObject> g : byStore(rows).values()) {
                JSONObject group = storeGroup(st, g.get(0).getIntValue("storeId"));
                JSONArray items = new JSONArray();
                double amount = 0;
                int counts = 0;
                boolean inStock = true;
                for (JSONObject c : g) {
                    JSONObject item = cartItem(st, c);
                    items.add(item);
                    amount += item.getDoubleValue("price") * c.getIntValue("number");
                    counts += c.getIntValue("number");
                    JSONObject goods = st.find("goods", "id", c.get("goodsId"));
                    if (goods.get("stock") != null && c.getIntValue("number") > goods.getIntValue("stock")) inStock = false;
                }
                // The store picked up at or delivering (else the goods' own): 1 in stock there, 2 moved there from the goods' store by tomorrow, 8 out of stock.
                Object at = state == 2 ? r.data().get("deliveryPoiId") : state == 3 ? r.data().get("deliveryStoreId") : null;
                int instant = !inStock ? 8 : at == null || String.valueOf(at).equals(group.getString("storeId")) ? 1 : 2;
                double fee = state == 1 ? freight(1, amount) : 0;
                group.put("list", items);
                group.put("separateList", new JSONArray());
                group.put("counts", counts);
                group.put("separateCounts", 0);
                group.put("express", fee);
                group.put("isInstantDelivery", instant);
                group.put("orderAmount", money(amount + fee));
                groups.add(group);
                goodsAmount += amount;
                postage += fee;
            }
            result.put("list", groups);
            result.put("goodsAmount", money(goodsAmount));
            result.put("postage", postage > 0 ? 0 : 1); // a flag the screen reads: 1 free shipping (包邮), 0 freight charged
            result.put("orderAmount", money(goodsAmount + postage));
            Object addressId = r.data().get("addressId"); // the address delivered to: the one chosen, else the default
            for (JSONObject a : st.table("address")) {
                if (addressId == null && a.getIntValue("userId") == user.getIntValue("id") && a.getIntValue("isdefault") == 1) addressId = a.get("addressId");
            }
            result.put("addressId", addressId == null ? 0 : addressId);
            result.put("paymentSettlement", payments(st, user));
            result.put("expressSelect", expressSelect(st, r, goodsAmount));
            return result;
        });
        s.on("order/cartpay", r -> {
            JSONObject user = st.user(r);
            List<JSONObject> rows = chosen(st, user, r.data().getString("cartId"));
            int state = r.data().getIntValue("state");
            if (state < 1 || state > 3) throw new Refusal(1, "请选择配送方式");
            JSONObject address = null;
            if (r.data().get("addressId") != null) {
                address = st.find("address", "addressId", r.data().get("addressId"));
                if (address == null || address.getIntValue("userId") != user.getIntValue("id")) throw new Refusal(1, "收货地址不存在");
            } else if (state != 2) {
                throw new Refusal(1, "请填写收货地址");
            }
            if (r.data().getIntValue("integral") > 0) return pointsOrder(st, user, rows, state, address, r);
            JSONObject coupon = coupon(st, user, r.data().getString("cardCode"));
            List<JSONObject> orders = new ArrayList<>();
            double total = 0;
            for (List<JSONObject> g : byStore(rows).values()) {
                JSONObject o = newOrder(st, user, g, state, address, r, orders.size());
                if (coupon != null && orders.isEmpty()) { // a coupon counts once, on the first store's order
                    double least = coupon.getDoubleValue("convertx") / 100, cut = coupon.getDoubleValue("reduceCost") / 100;
                    if (o.getDoubleValue("goodsAmount") < least) throw new Refusal(1, "订单金额未满足卡券使用条件");
                    o.put("couponMoney", cut);
                    o.put("couponDetail", coupon.getString("title"));
                    o.put("orderAmount", money(Math.max(0, o.getDoubleValue("orderAmount") - cut)));
                }
                orders.add(o);
                total += o.getDoubleValue("orderAmount");
            }
            int payment = r.data().getIntValue("payment");
            JSONObject result = pay(st, user, orders, payment, r.data().getString("payPassword"), total);
            for (JSONObject o : orders) st.table("order").add(o); // only once the payment is not refused
            for (JSONObject c : rows) st.table("cart").remove(c);
            if (coupon != null) coupon.put("userCardStatus", "USED");
            return Reply.ok(result.getString("msg"), result);
        });
        s.on("order/continuepay", r -> {
            JSONObject user = st.user(r);
            JSONObject o = ownOrder(st, user, r.data().get("orderId"));
            if (!(o.getIntValue("payStatus") == 1 && o.getIntValue("orderStatus") == 1)) throw new Refusal(1, "该订单不能支付");
            JSONObject result = pay(st, user, Arrays.asList(o), r.data().getIntValue("payment"), r.data().getString("payPassword"), o.getDoubleValue("orderAmount"));
            return Reply.ok(result.getString("msg"), result);
        });
        s.on("order/getmyorderlist", r -> {
            JSONObject user = st.user(r);
            int filter = r.data().getIntValue("orderStatus");
            List<JSONObject> rows = new ArrayList<>();
            JSONObject counters = new JSONObject(true);
            int[] count = new int[6];
            for (int i = st.table("order").size() - 1; i >= 0; i--) { // newest first
                JSONObject o = st.table("order").get(i);
                if (o.getIntValue("userId") != user.getIntValue("id") || o.getIntValue("isDelete") == 1) continue;
                for (int f = 0; f < count.length; f++) if (inTab(o, f)) count[f]++;
                if (inTab(o, filter)) rows.add(orderRow(o));
            }
            int size = r.data().getIntValue("pageSize") > 0 ? r.data().getIntValue("pageSize") : 10;
            List<JSONObject> page = MainApi.slice(rows, Math.max(1, r.data().getIntValue("page")), size);
            counters.put("all", new JSONObject(true).fluentPut("counts", rows.size()).fluentPut("total", rows.size()).fluentPut("list", page));
            counters.put("orderTotalNew", count[0]);
            counters.put("orderOutstanding", count[1]);
            counters.put("orderPendingShipment", count[2]);
            counters.put("orderNotReceived", count[3]);
            counters.put("orderPendingComment", count[4]);
            counters.put("orderRefund", count[5]);
            counters.put("currentTime", now());
            counters.put("paymentSettlement", payments(st, user));
            return counters;
        });
        s.on("order/getorderinfo", r -> {
            JSONObject user = st.user(r);
            JSONObject o = r.data().get("orderId") != null ? ownOrder(st, user, r.data().get("orderId"))
                    : ownOrder(st, user, idOfNumber(st, r.data().getString("orderNumber")));
            JSONObject d = orderRow(o);
            d.put("orderGoods", new JSONObject().fluentPut("counts", o.getJSONArray("list").size()).fluentPut("list", d.remove("list")));
            d.put("orderTrace", new JSONObject().fluentPut("counts", o.getJSONArray("trace").size()).fluentPut("list", o.getJSONArray("trace")));
            d.put("paymentSettlement", payments(st, user));
            JSONObject ts = o.getIntValue("state") == 2 || o.getIntValue("state") == 3 ? st.find("store", "id", o.get("toStoreId")) : null;
            if (ts != null) { // picked up at or delivered by a store: that store, and for a delivery whom it goes to
                d.put("deliveryPoi", new JSONObject(true).fluentPut("poiId", ts.get("id")).fluentPut("storeId", ts.get("id")).fluentPut("name", ts.get("storeName"))
                        .fluentPut("addr", ts.get("address")).fluentPut("latitude", ts.get("latitude")).fluentPut("longitude", ts.get("longitude")));
                d.put("deliveryStore", new JSONObject(true).fluentPut("storeId", ts.get("id")).fluentPut("title", ts.get("storeName"))
                        .fluentPut("address", ts.get("address")).fluentPut("tel", ts.get("tel")).fluentPut("logoUrl", ts.get("logoUrl")));
                if (o.getIntValue("state") == 3) d.put("deliveryUser", new JSONObject(true).fluentPut("toUserName", o.get("consignee")).fluentPut("phone", o.get("tel")));
            }
            return d;
        });
        s.on("order/updatestatus", r -> {
            JSONObject user = st.user(r);
            JSONObject o = ownOrder(st, user, r.data().get("orderId"));
            int status = r.data().getIntValue("status");
            boolean unpaid = o.getIntValue("payStatus") == 1 && o.getIntValue("orderStatus") == 1;
            boolean refunding = o.getIntValue("caseStatus") == 1;
            int shipping = o.getIntValue("shippingStatus");
            switch (status) {
                case 6: // cancel
                    if (!unpaid) throw new Refusal(1, "只有待付款订单可以取消");
                    setState(o, 1, 6, 6, "已取消");
                    trace(o, "订单已取消");
                    return Reply.ok("取消订单成功", null);
                case 3: // confirm receipt
                    if (shipping != 2 || refunding) throw new Refusal(1, "订单未发货，不能确认收货");
                    setState(o, 2, 3, 4, "待评价");
                    trace(o, "已确认收货");
                    WalletApi.settle(st, o);
                    return Reply.ok("已经确认收货", null);
                case 9: // delete
                    int os = o.getIntValue("orderStatus");
                    if (!(os == 6 || os == 4 || os == 7 || o.getIntValue("caseStatus") == 4)) throw new Refusal(1, "该订单不能删除");
                    o.put("isDelete", 1);
                    return Reply.ok("订单已经删除", null);
                case 7: case 8: case 4: // refund only, return goods and refund, exchange goods
                    if (o.getIntValue("payStatus") != 2 || refunding || o.getIntValue("caseStatus") == 4 || shipping == 6)
                        throw new Refusal(1, "该订单不能申请售后");
                    if (status == 7 && shipping != 1 && shipping != 2) throw new Refusal(1, "已收货的订单请申请退货退款");
                    if (status != 7 && shipping != 3 && shipping != 5) throw new Refusal(1, "收货后才能申请退货或换货");
                    if (status != 4 && r.data().getIntValue("reason") <= 0) throw new Refusal(1, "请选择退款原因");
                    o.put("before", new JSONObject().fluentPut("shippingStatus", shipping).fluentPut("orderStatus", o.get("orderStatus"))
                            .fluentPut("orderStatusDesc", o.get("orderStatusDesc")));
                    o.put("serviceStatus", status);
                    o.put("reason", r.data().get("reason"));
                    o.put("remark", r.data().get("remark"));
                    JSONArray pics = new JSONArray();
                    for (Upload u : r.files()) pics.add(st.keepFile("refund/" + o.get("orderId") + "/" + u.fileName, u.bytes));
                    o.put("refundPics", pics);
                    o.put("refundGoodsId", r.data().get("orderGoodsId"));
                    if (status == 7 && shipping == 1) { // not shipped: the money goes straight back
                        user.put("balance", money(user.getDoubleValue("balance") + o.getDoubleValue("orderAmount")));
                        WalletApi.balanceLog(st, user, o.getDoubleValue("orderAmount"), "订单退款");
                        o.put("caseStatus", 4);
                        setState(o, 2, 4, 5, "已退款");
                        trace(o, "退款成功，" + o.get("orderAmount") + "元已退回余额");
                        return Reply.ok("退款成功", null);
                    }
                    o.put("caseStatus", 1);
                    setState(o, 2, shipping, 5, status == 4 ? "换货中" : "退款中");
                    trace(o, status == 4 ? "已申请换货" : "已申请退款");
                    return Reply.ok("申请已提交", null);
                case 10: // withdraw the refund request
                    if (!refunding) throw new Refusal(1, "该订单没有退款申请");
                    JSONObject b = o.getJSONObject("before");
                    o.put("caseStatus", 0);
                    o.put("serviceStatus", 0);
                    setState(o, 2, b.getIntValue("shippingStatus"), b.getIntValue("orderStatus"), b.getString("orderStatusDesc"));
                    trace(o, "已取消退款申请");
                    return Reply.ok("订单已经取消退款", null);
                default:
                    throw new Refusal(1, "不支持的操作");
            }
        });
        s.on("goods/uploadpicfiles", r -> {
            if (r.files().isEmpty()) throw new Refusal(1, "请选择图片");
            JSONArray list = new JSONArray();
            for (Upload u : r.files()) {
                int id = st.nextId("picfile");
                JSONObject row = new JSONObject(true).fluentPut("id", id).fluentPut("cimgId", id)
                        .fluentPut("fileName", u.fileName).fluentPut("size", u.size).fluentPut("url", st.keepFile("upload/" + id + "_" + u.fileName, u.bytes));
                st.table("picfile").add(row);
                list.add(row);
            }
            return new JSONObject().fluentPut("counts", list.size()).fluentPut("list", list);
        });
        s.on("goods/postbatchcomment", r -> {
            JSONObject user = st.user(r);
            JSONObject o = ownOrder(st, user, r.data().get("orderId"));
            if (o.getIntValue("orderStatus") != 4) throw new Refusal(1, "确认收货后才能评价");
            JSONArray params = r.data().getJSONArray("goodsParam");
            if (params == null || params.isEmpty()) throw new Refusal(1, "请评价商品");
            for (int i = 0; i < params.size(); i++) {
                JSONObject p = params.getJSONObject(i);
                if (blankToNull(p.getString("content")) == null) throw new Refusal(1, "请输入评价内容");
                // Kept where goods/getcommentlist reads the goods' comments, with the fields its rows show.
                String firstPic = String.valueOf(p.get("cimgIds")).split(",")[0].replaceAll("\\D", "");
                JSONObject pic = firstPic.isEmpty() ? null : st.find("picfile", "id", firstPic);
                JSONObject c = new JSONObject(true).fluentPut("id", st.nextId("goodscomment")).fluentPut("userId", user.get("id"))
                        .fluentPut("nickname", user.get("nickname")).fluentPut("headimgurl", user.get("headUrl"))
                        .fluentPut("stars", p.get("goodsStar")).fluentPut("cimg", pic == null ? "" : pic.getString("url"))
                        .fluentPut("orderId", o.get("orderId")).fluentPut("goodsId", p.get("goodsId")).fluentPut("content", p.get("content"))
                        .fluentPut("goodsStar", p.get("goodsStar")).fluentPut("cimgIds", p.get("cimgIds"))
                        .fluentPut("sellerStar", r.data().get("sellerStar")).fluentPut("transportStar", r.data().get("transportStar"))
                        .fluentPut("addTime", time());
                st.table("goodscomment").add(c);
            }
            setState(o, 2, 5, 7, "已完成");
            trace(o, "已评价");
            return Reply.ok("评价成功", null);
        });
    }

    // ---- cart ----

    private static List<JSONObject> cartOf(Store st, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : st.table("cart")) {
            if (c.getIntValue("userId") == user.getIntValue("id") && c.getIntValue("buyNow") == 0) out.add(c);
        }
        return out;
    }

    private static JSONObject newCartRow(Store st, JSONObject user, JSONObject goods, String spec, String names, int number) {
        JSONObject row = new JSONObject(true).fluentPut("id", st.nextId("cart")).fluentPut("userId", user.get("id"))
                .fluentPut("goodsId", goods.get("id")).fluentPut("storeId", goods.get("storeId")).fluentPut("number", number)
                .fluentPut("isSelected", 1).fluentPut("gspecIds", spec).fluentPut("names", names);
        st.table("cart").add(row);
        return row;
    }

    private static JSONObject ownCart(Store st, JSONObject user, Object id) throws Refusal {
        JSONObject row = st.find("cart", "id", id);
        if (row == null || row.getIntValue("userId") != user.getIntValue("id")) throw new Refusal(1, "购物车商品不存在");
        return row;
    }

    /** The cart rows named by a comma-separated cartId; refused when none. */
    private static List<JSONObject> chosen(Store st, JSONObject user, String cartIds) throws Refusal {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : ids(cartIds)) {
            JSONObject row = ownCart(st, user, id);
            if (st.find("goods", "id", row.get("goodsId")) == null) throw new Refusal(1, "商品已失效");
            rows.add(row);
        }
        if (rows.isEmpty()) throw new Refusal(1, "请选择要结算的商品");
        return rows;
    }

    /** A cart line as the cart and confirm screens read it: goods, spec, price, amount. */
    private static JSONObject cartItem(Store st, JSONObject c) {
        JSONObject g = st.find("goods", "id", c.get("goodsId"));
        JSONObject item = new JSONObject(true);
        item.put("cartId", c.get("id"));
        item.put("goodsId", c.get("goodsId"));
        item.put("storeId", c.get("storeId"));
        item.put("number", c.getIntValue("number"));
        item.put("isSelected", c.getIntValue("isSelected"));
        item.put("statex", 1);
        item.put("isExpired", g == null ? 1 : 0);
        item.put("gspecIds", c.get("gspecIds"));
        item.put("gspecInfo", c.get("names") == null ? "" : c.get("names"));
        if (g != null) {
            boolean group = c.getIntValue("group") == 1; // a group buy pays the group price
            double price = group ? g.getDoubleValue("buyingsPrice") : g.getDoubleValue("shopPrice");
            for (JSONObject sp : st.table("goodsgspec")) {
                if (sp.getIntValue("goodsId") == g.getIntValue("id") && eq(sp.getString("gspecId"), c.getString("gspecIds"))) {
                    price = sp.getDoubleValue(group ? "buying" : "price");
                    item.put("gspecInfo", sp.get("gspecInfo"));
                }
            }
            JSONObject seckill = c.getIntValue("seckill") == 1 ? ShopApi.seckillOf(st, g.get("id")) : null; // at the sale's price while it goes on
            if (seckill != null) price = seckill.getDoubleValue("seckillPrice");
            if (c.getIntValue("prize") == 1) price = 0;
            if (c.get("draw") != null) { // joining a one-cent draw: its price, a gift line
                price = c.getDoubleValue("drawPrice");
                item.put("draw", c.get("draw"));
                item.put("isGift", 1);
            }
            item.put("group", group ? 1 : 0);
            item.put("seckill", seckill != null ? 1 : 0);
            item.put("goodsName", g.get("goodsName"));
            item.put("goodsImg", g.get("goodsImg"));
            item.put("price", price);
            item.put("memberPrice", g.get("memberPrice") == null ? 0 : g.get("memberPrice"));
            item.put("marketPrice", g.get("marketPrice"));
            item.put("amount", money(price * c.getIntValue("number")));
        }
        return item;
    }

    private static JSONObject cartInfo(Store st, JSONObject user) {
        JSONArray groups = new JSONArray();
        int counts = 0;
        for (List<JSONObject> g : byStore(cartOf(st, user)).values()) {
            JSONObject group = storeGroup(st, g.get(0).getIntValue("storeId"));
            JSONArray items = new JSONArray();
            for (JSONObject c : g) items.add(cartItem(st, c));
            group.put("list", items);
            groups.add(group);
            counts += items.size();
        }
        return new JSONObject(true).fluentPut("counts", counts).fluentPut("list", groups);
    }

    private static Map<Integer, List<JSONObject>> byStore(List<JSONObject> rows) {
        Map<Integer, List<JSONObject>> out = new LinkedHashMap<>();
        for (JSONObject c : rows) out.computeIfAbsent(c.getIntValue("storeId"), k -> new ArrayList<>()).add(c);
        return out;
    }

    private static JSONObject storeGroup(Store st, int storeId) {
        JSONObject store = st.find("store", "id", storeId);
        return new JSONObject(true).fluentPut("storeId", storeId)
                .fluentPut("storeName", store == null ? "" : store.get("storeName"))
                .fluentPut("storeLogoUrl", store == null ? "" : store.get("logoUrl"));
    }

    // ---- checkout and payment ----

    static double freight(int state, double goodsAmount) {
        if (state == 2) return 0;
        if (state == 3) return STORE_DELIVERY_FEE;
        return goodsAmount >= FREE_ABOVE ? 0 : EXPRESS_FEE;
    }

    /** The ways to pay: the balance (with the user's balance), Alipay, WeChat Pay. */
    private static JSONObject payments(Store st, JSONObject user) {
        JSONArray list = new JSONArray();
        list.add(payment(st, 1, "余额支付", 1, "余额", user.getDoubleValue("balance")));
        list.add(payment(st, 3, "支付宝支付", 0, "人民币", 0));
        list.add(payment(st, 9, "微信支付", 0, "人民币", 0));
        return new JSONObject().fluentPut("counts", list.size()).fluentPut("list", list);
    }

    private static JSONObject payment(Store st, int type, String name, int moneyType, String moneyName, double money) {
        JSONObject vm = new JSONObject(true).fluentPut("moneyType", moneyType).fluentPut("moneyName", moneyName)
                .fluentPut("exchangeRate", 1).fluentPut("money", money);
        return new JSONObject(true).fluentPut("paymentType", type).fluentPut("paymentName", name)
                .fluentPut("img", st.picture("pay/" + type + ".png")).fluentPut("virtualMoney", vm);
    }

    /**
     * Delivery choices, each with its freight as "money": express with its companies, pickup at a
     * store, delivery by a store in range. The screen adds a store delivery's money to orderAmount,
     * which holds the express postage only when express is the kind checked out.
     */
    private static JSONObject expressSelect(Store st, Request r, double goodsAmount) {
        JSONArray kinds = new JSONArray();
        JSONArray companies = new JSONArray();
        companies.add(new JSONObject(true).fluentPut("code", "SF").fluentPut("name", "顺丰速运"));
        kinds.add(new JSONObject(true).fluentPut("state", 1).fluentPut("name", "快递配送").fluentPut("money", freight(1, goodsAmount)).fluentPut("list", companies)
                .fluentPut("pois", new JSONArray()).fluentPut("stores", new JSONArray()));
        JSONArray pois = new JSONArray(), stores = new JSONArray();
        Double lat = r.data().getDouble("latitude"), lng = r.data().getDouble("longitude");
        for (JSONObject s : st.table("store")) {
            double km = lat == null || lng == null || s.get("latitude") == null ? -1
                    : Math.hypot(s.getDoubleValue("latitude") - lat, (s.getDoubleValue("longitude") - lng) * Math.cos(Math.toRadians(lat))) * 111;
            String desc = km < 0 ? "" : String.format("%.1fkm", km);
            pois.add(new JSONObject(true).fluentPut("poiId", s.get("id")).fluentPut("name", s.get("storeName"))
                    .fluentPut("addr", s.get("address")).fluentPut("openTime", "08:00-18:00").fluentPut("distanceDesc", desc));
            stores.add(new JSONObject(true).fluentPut("storeId", s.get("id")).fluentPut("title", s.get("storeName"))
                    .fluentPut("address", s.get("address")).fluentPut("isRange", km >= 0 && km <= 20 ? 1 : 0).fluentPut("distanceDesc", desc));
        }
        kinds.add(new JSONObject(true).fluentPut("state", 2).fluentPut("name", "门店自提").fluentPut("money", 0).fluentPut("list", new JSONArray())
                .fluentPut("pois", pois).fluentPut("stores", new JSONArray()));
        kinds.add(new JSONObject(true).fluentPut("state", 3).fluentPut("name", "门店配送").fluentPut("money", freight(3, goodsAmount)).fluentPut("list", new JSONArray())
                .fluentPut("pois", new JSONArray()).fluentPut("stores", stores));
        return new JSONObject().fluentPut("counts", kinds.size()).fluentPut("list", kinds);
    }

    /** The user's unused coupon with this code, or null when no code is sent. */
    private static JSONObject coupon(Store st, JSONObject user, String code) throws Refusal {
        if (blankToNull(code) == null) return null;
        for (JSONObject c : st.table("usercoupon")) {
            if (c.getIntValue("userId") == user.getIntValue("id") && (code.equals(c.getString("cardCode")) || code.equals(c.getString("id")))) {
                if (!"NORMAL".equals(c.getString("userCardStatus"))) throw new Refusal(1, "卡券不可用");
                return c;
            }
        }
        throw new Refusal(1, "卡券不存在");
    }

    /** A new unpaid order of one store's cart rows, not yet stored (`pending` others made before it). */
    private static JSONObject newOrder(Store st, JSONObject user, List<JSONObject> rows, int state, JSONObject address, Request r, int pending) {
        JSONObject o = new JSONObject(true);
        int id = 1 + pending;
        for (JSONObject x : st.table("order")) id = Math.max(id, x.getIntValue("orderId") + 1 + pending);
        o.put("id", id);
        o.put("orderId", id);
        o.put("orderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.put("userId", user.get("id"));
        JSONObject group = storeGroup(st, rows.get(0).getIntValue("storeId"));
        o.putAll(group);
        o.put("mainStoreId", group.get("storeId"));
        JSONArray goods = new JSONArray();
        double amount = 0;
        for (JSONObject c : rows) {
            JSONObject item = cartItem(st, c);
            item.remove("cartId");
            item.put("orderId", id);
            item.put("orderGoodsId", id * 100 + goods.size() + 1);
            item.put("shareUserId", c.get("shareUserId"));
            goods.add(item);
            amount += item.getDoubleValue("amount");
        }
        double fee = freight(state, amount);
        o.put("list", goods);
        o.put("goodsTotal", goods.size());
        o.put("goodsAmount", money(amount));
        o.put("orderExpress", fee);
        o.put("orderAmount", money(amount + fee));
        o.put("couponMoney", 0);
        o.put("state", state);
        o.put("message", r.data().get("message"));
        o.put("logisticsx", state == 1 ? "顺丰速运" : "");
        o.put("logisticsComcodex", state == 1 ? r.data().getString("kuaidi") : "");
        o.put("logisticsNumberx", "");
        Object toStore = state == 2 ? r.data().get("deliveryPoiId") : state == 3 ? r.data().get("deliveryStoreId") : null;
        JSONObject ts = st.find("store", "id", toStore);
        o.put("toStoreId", ts == null ? 0 : ts.get("id"));
        o.put("toStoreName", ts == null ? "" : ts.get("storeName"));
        if (address != null) {
            o.put("addressId", address.get("addressId"));
            o.put("consignee", address.get("consignee"));
            o.put("tel", address.get("tel"));
            o.put("address", address.getString("address") + (address.get("houseNumber") == null ? "" : address.getString("houseNumber")));
        }
        o.put("addTime", time());
        o.put("payTime", ""); // unpaid: no pay time yet
        o.put("caseStatus", 0);
        o.put("isDelete", 0);
        o.put("trace", new JSONArray());
        setState(o, 1, 0, 1, "待付款");
        trace(o, "订单已提交");
        return o;
    }

    /**
     * Pays orders: with the balance (payment 1) the pay password and the balance are checked and
     * the money moved; Alipay (3) and WeChat Pay (9) get their pay parameters and the orders stay
     * unpaid until those pay. Refuses before anything changes.
     */
    private static JSONObject pay(Store st, JSONObject user, List<JSONObject> orders, int payment, String payPassword, double total) throws Refusal {
        JSONObject first = orders.get(0);
        JSONObject result = new JSONObject(true).fluentPut("orderId", first.get("orderId")).fluentPut("orderNumber", first.get("orderNumber"))
                .fluentPut("orderAmount", money(total)).fluentPut("payment", payment);
        if (payment == 1 || (payment == 2 && total == 0)) {
            if (payment == 1) {
                if (blankToNull(payPassword) == null) throw new Refusal(1, "请输入支付密码");
                if (!payPassword.equalsIgnoreCase(user.getString("payPassword"))) throw new Refusal(WRONG_PAY_PASSWORD, "支付密码错误");
                if (user.getDoubleValue("balance") < total) throw new Refusal(1, "余额不足");
                user.put("balance", money(user.getDoubleValue("balance") - total));
                WalletApi.balanceLog(st, user, -total, "购物消费");
            }
            for (JSONObject o : orders) {
                o.put("payment", payment);
                o.put("payTime", time());
                setState(o, 2, 1, 2, "待发货");
                trace(o, "支付成功");
                WalletApi.earn(st, user, o);
                WalletApi.join(st, user, o);
            }
            return result.fluentPut("msg", "支付成功").fluentPut("payStatus", 2);
        }
        if (payment == 3) {
            // The order string carries a placeholder app_id and no sign or sign_type, so the
            // Alipay SDK cannot complete a payment with it; a real server returns an order string
            // signed with the merchant's key.
            result.put("pay_param", "app_id=stub&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + first.get("orderNumber")
                    + "\",\"total_amount\":\"" + money(total) + "\"}");
        } else if (payment == 9) {
            // The prepayid here is built from the order number rather than obtained from WeChat
            // Pay, and sign is empty, so the WeChat SDK cannot complete a payment with these
            // parameters; a real server returns a prepay id from WeChat Pay and signs the set.
            result.put("pay_param", new JSONObject().fluentPut("params", new JSONObject(true).fluentPut("prepayid", "wx" + first.get("orderNumber"))
                    .fluentPut("noncestr", Long.toHexString(System.nanoTime())).fluentPut("timestamp", String.valueOf(now())).fluentPut("sign", "")).toJSONString());
        } else {
            throw new Refusal(1, "请选择支付方式");
        }
        for (JSONObject o : orders) o.put("payment", payment);
        return result.fluentPut("msg", "请完成支付").fluentPut("payStatus", 1);
    }

    /**
     * A points exchange (IntegralComfirmOrderActivity sends "integral", the points it shows): the
     * goods cost their canIntegral points each and ship free; the points come off the user's coins
     * and the order is paid at once. Fewer points sent than the goods cost, or more than the user
     * holds, are refused.
     */
    private static Reply pointsOrder(Store st, JSONObject user, List<JSONObject> rows, int state, JSONObject address, Request r) throws Refusal {
        int points = r.data().getIntValue("integral"), cost = 0;
        for (JSONObject c : rows) {
            JSONObject g = st.find("goods", "id", c.get("goodsId"));
            if (g.getIntValue("canIntegral") <= 0) throw new Refusal(1, "该商品不能用积分兑换");
            cost += g.getIntValue("canIntegral") * c.getIntValue("number");
        }
        if (points < cost) throw new Refusal(1, "积分数额不符");
        if (user.getIntValue("coins") < points) throw new Refusal(1, "积分不足");
        JSONObject o = newOrder(st, user, rows, state, address, r, 0);
        o.put("goodsAmount", 0);
        o.put("orderExpress", 0);
        o.put("orderAmount", 0);
        o.put("integral", points);
        o.put("payment", 0);
        o.put("payTime", time());
        setState(o, 2, 1, 2, "待发货");
        trace(o, "积分兑换成功");
        st.table("order").add(o);
        for (JSONObject c : rows) st.table("cart").remove(c);
        user.put("coins", user.getIntValue("coins") - points);
        int id = 1;
        for (JSONObject l : st.table("integrallog")) id = Math.max(id, l.getIntValue("recordId") + 1);
        st.table("integrallog").add(new JSONObject(true).fluentPut("recordId", id).fluentPut("userId", user.get("id"))
                .fluentPut("type", 2).fluentPut("typeTitle", "积分兑换").fluentPut("number", -points).fluentPut("integral", user.get("coins"))
                .fluentPut("orderId", o.get("orderId")).fluentPut("addTime", time()));
        return Reply.ok("兑换成功", new JSONObject(true).fluentPut("orderId", o.get("orderId")).fluentPut("orderNumber", o.get("orderNumber"))
                .fluentPut("orderAmount", 0).fluentPut("payStatus", 2));
    }

    // ---- orders ----

    private static JSONObject ownOrder(Store st, JSONObject user, Object id) throws Refusal {
        JSONObject o = st.find("order", "orderId", id);
        if (o == null || o.getIntValue("userId") != user.getIntValue("id") || o.getIntValue("isDelete") == 1) throw new Refusal(1, "订单不存在");
        return o;
    }

    private static Object idOfNumber(Store st, String number) {
        JSONObject o = st.find("order", "orderNumber", number);
        return o == null ? null : o.get("orderId");
    }

    /** Whether an order shows under a list tab: 0 all, 1 unpaid, 2 to ship, 3 shipped, 4 to review, 5 after-sale. */
    private static boolean inTab(JSONObject o, int tab) {
        switch (tab) {
            case 1: return o.getIntValue("orderStatus") == 1;
            case 2: return o.getIntValue("orderStatus") == 2;
            case 3: return o.getIntValue("orderStatus") == 3;
            case 4: return o.getIntValue("orderStatus") == 4;
            case 5: return o.getIntValue("caseStatus") > 0;
            default: return true;
        }
    }

    /** An order as the list and detail screens read it (without the server's own fields). */
    private static JSONObject orderRow(JSONObject o) {
        JSONObject row = o.clone();
        row.remove("trace");
        row.remove("before");
        row.put("list", o.getJSONArray("list").clone());
        return row;
    }

    private static void setState(JSONObject o, int pay, int shipping, int order, String desc) {
        o.put("payStatus", pay);
        o.put("shippingStatus", shipping);
        o.put("orderStatus", order);
        o.put("orderStatusDesc", desc);
    }

    private static void trace(JSONObject o, String note) {
        JSONArray t = o.getJSONArray("trace");
        t.add(0, new JSONObject(true).fluentPut("actionId", t.size() + 1).fluentPut("orderId", o.get("orderId")).fluentPut("actionNote", note)
                .fluentPut("payStatus", o.get("payStatus")).fluentPut("shippingStatus", o.get("shippingStatus")).fluentPut("addTime", time()));
    }

    // ---- small helpers ----

    static double money(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static List<String> ids(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s) ? null : s;
    }

    private static boolean eq(String a, String b) {
        return a == null ? blankToNull(b) == null : a.equals(b);
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    private static String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
