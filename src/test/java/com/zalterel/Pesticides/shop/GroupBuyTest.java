/*
 * Tests the group-buy channel and the flash sale against the in-test server AppRun.SERVER. The
 * group tests list the channel's goods at the group price and buy one at that price. They then
 * refuse a second group from a user who already holds a group order. The flash-sale test checks
 * units sold and left on the list and the page, the sale price on the confirm screen, the goods'
 * store, and the preview tab. Rows are added straight into the store's address and order tables.
 * The tests also set the static App.sUser, which tearDown clears after each test.
 */
package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.buy.GoodTimeLimitActivity;
import com.zalterel.Pesticides.ac.buy.GroupPurchaseActivity;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zalterel.Pesticides.ac.shop.ShopMainActivity;
import com.zalterel.Pesticides.application.App;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.After;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the group-buy channel at the group price, once per user, and the flash sale going now at its price, its units sold and its store. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    @After
    public void tearDown() {
        // A user set by one test, such as the joined user below, would otherwise stay logged in
        // for the next test.
        App.sUser = null;
    }

    @Test
    public void listsGroupGoodsWithTheirGroupPrice() {
        // With no channelid extra, the default channel is expected to list one group goods at
        // 150.0.
        GroupPurchaseActivity screen = AppRun.open(GroupPurchaseActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.group_container));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("¥ 150.0"));
        // another channel holds none of the group-buy goods
        GroupPurchaseActivity other = AppRun.open(GroupPurchaseActivity.class, new Intent().putExtra("channelid", 2));
        RecyclerView none = ShopRun.list(other.findViewById(R.id.group_container));
        // An empty list cannot be waited on because it starts empty, so the test waits for the
        // ExchangeGoodsBean log line carrying channelid 2 and only then checks the count is 0.
        AppRun.waitFor(() -> ShadowLog.getLogsForTag("ExchangeGoodsBean").stream().anyMatch(l -> l.msg.contains("\"channelid\":2")));
        assertEquals(0, none.getAdapter().getItemCount());
    }

    @Test
    public void groupBuyOrdersAtTheGroupPrice() {
        ShopRun.login();
        // An address is added only when user 1 has none, so a test that runs after another does
        // not add a second one.
        if (AppRun.SERVER.store().find("address", "userId", 1) == null) {
            int id = AppRun.SERVER.store().nextId("address");
            AppRun.SERVER.store().table("address").add(new JSONObject().fluentPut("id", id).fluentPut("addressId", id).fluentPut("userId", 1)
                    .fluentPut("isdefault", 1).fluentPut("consignee", "农友").fluentPut("tel", "13800000000").fluentPut("address", "江门市蓬江区"));
        }
        CommodityGroupDetailActivity page = AppRun.open(CommodityGroupDetailActivity.class, new Intent().putExtra("goodsId", 1));
        TextView status = (TextView) page.findViewById(R.id.tv_status_desc);
        // The status line is filled once the stock answer has arrived, which marks the page as
        // ready to buy.
        AppRun.waitFor(() -> status.getText().length() > 0);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains("数量"));
        assertEquals("商品详情", AppRun.titleScrolledPastHead(page));
        page.findViewById(R.id.buy).performClick();
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ComfineOrderActivity confirm = ShopRun.confirm(page);
        // The order amount in the confirm screen's data must equal the group price 150.0, within
        // 0.001.
        assertEquals(150.0, ((ComfineOrderBean) confirm.getIntent().getSerializableExtra("data")).getJsonResult().getOrderAmount(), 0.001);

        // a user who has already started this group is refused a second one
        JSONObject joined = AppRun.newUser();
        // The order id is nextId plus 1000, and the new user gets an address of their own.
        int addressId = AppRun.SERVER.store().nextId("address"), orderId = AppRun.SERVER.store().nextId("order") + 1000;
        AppRun.SERVER.store().table("address").add(new JSONObject().fluentPut("id", addressId).fluentPut("addressId", addressId).fluentPut("userId", joined.get("id"))
                .fluentPut("isdefault", 1).fluentPut("consignee", "农友").fluentPut("tel", "13800000000").fluentPut("address", "江门市蓬江区"));
        // The seeded order belongs to the joined user and holds goods 1 with group set to 1; the
        // test expects this order to make the page refuse a second group.
        AppRun.SERVER.store().table("order").add(new JSONObject().fluentPut("orderId", orderId).fluentPut("userId", joined.get("id")).fluentPut("orderStatus", 1)
                .fluentPut("list", new JSONArray().fluentAdd(new JSONObject().fluentPut("goodsId", 1).fluentPut("number", 1).fluentPut("group", 1))));
        // The user is wrapped in a code/jsonResult object so that it parses into the same User
        // type that App.sUser holds.
        App.sUser = JSON.parseObject(new JSONObject().fluentPut("code", 0).fluentPut("jsonResult", joined).toJSONString(), User.class);
        App.sUser.setLogin(true);
        CommodityGroupDetailActivity again = AppRun.open(CommodityGroupDetailActivity.class, new Intent().putExtra("goodsId", 1));
        TextView againStatus = (TextView) again.findViewById(R.id.tv_status_desc);
        AppRun.waitFor(() -> againStatus.getText().length() > 0);
        // Earlier starts are cleared so the null check below sees only what this tap starts.
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.buy).performClick();
        // The toast is asserted right after the click, before any waiting.
        assertEquals("您已发起了拼单，不能再次发起！", ShadowToast.getTextOfLatestToast());
        // This lets queued work run, so that a delayed start of the confirm screen would still be
        // caught by the check that follows.
        AppRun.waitFor(() -> true);
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void flashSaleGoingNowShowsItsGoods() {
        ShopRun.login();
        if (AppRun.SERVER.store().find("address", "userId", 1) == null) {
            int id = AppRun.SERVER.store().nextId("address");
            AppRun.SERVER.store().table("address").add(new JSONObject().fluentPut("id", id).fluentPut("addressId", id).fluentPut("userId", 1)
                    .fluentPut("isdefault", 1).fluentPut("consignee", "农友").fluentPut("tel", "13800000000").fluentPut("address", "江门市蓬江区"));
        }
        // two units sold at the sale's price count on the list as on the page: 7 + 2 of 30
        AppRun.SERVER.store().table("order").add(new JSONObject().fluentPut("orderId", AppRun.SERVER.store().nextId("order") + 1000).fluentPut("userId", AppRun.newUser().get("id"))
                .fluentPut("orderStatus", 2).fluentPut("list", new JSONArray().fluentAdd(new JSONObject().fluentPut("goodsId", 2).fluentPut("number", 2).fluentPut("seckill", 1))));
        GoodTimeLimitActivity screen = AppRun.open(GoodTimeLimitActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        // 已抢9件 is the 7 units already sold plus the 2 in the order added above.
        assertTrue(ShopRun.rows(rec).containsAll(Arrays.asList("吡虫啉 10% 可湿性粉剂", "¥9.9", "已抢9件")));

        // the running sale's page shows its price and what is left, and buys at the sale's price
        shadowOf(screen).clearNextStartedActivities();
        rec.getChildAt(0).findViewById(R.id.begin_to_qiang).performClick();
        // follow returns the activity that the tap started from the list screen.
        CommodityMiaoShaDetailActivity page = AppRun.follow(screen, CommodityMiaoShaDetailActivity.class);
        // 仅剩21件 is 30 − 9, the sale's units less those sold.
        AppRun.waitFor(() -> AppRun.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("¥9.9", "仅剩21件")));
        // the delivery line is the sale goods' own stock answer, not a refusal for another goods id
        TextView status = (TextView) page.findViewById(R.id.tv_status_desc);
        AppRun.waitFor(() -> status.getText().length() > 0);
        // The actual status text is passed as the failure message.
        assertTrue(status.getText().toString(), status.getText().toString().startsWith("现货"));
        assertEquals("商品详情", AppRun.titleScrolledPastHead(page));
        ((EditText) page.findViewById(R.id.edt_num)).setText("1");
        // This lets the typed count of 1 take effect before the buy tap.
        AppRun.waitFor(() -> true);
        page.findViewById(R.id.buy).performClick();
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ComfineOrderActivity confirm = ShopRun.confirm(page);
        ComfineOrderBean.JsonResultBean order = ((ComfineOrderBean) confirm.getIntent().getSerializableExtra("data")).getJsonResult();
        // For one unit, the amount is the sale price 9.9 plus the express fee of the first goods
        // entry.
        assertEquals(9.9 + order.getList().get(0).getExpress(), order.getOrderAmount(), 0.001);

        // 进店逛逛 opens the goods' store
        AppRun.drawn(page.getWindow().getDecorView(), "进店逛逛").performClick();
        // The store opens from the sale page, so follow is given the page and not the list screen.
        ShopMainActivity store = AppRun.follow(page, ShopMainActivity.class);
        AppRun.waitFor(() -> AppRun.texts(store.getWindow().getDecorView()).contains("江门农资店"));

        // 更多预告 lists no session that has started
        ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_pager);
        // Index 2 selects the third tab, the preview one.
        pager.setCurrentItem(2);
        RecyclerView later = ShopRun.list(pager.getChildAt(pager.getChildCount() - 1)); // the page added last
        // Waiting for the refresh to stop keeps a list that is empty only because it is mid-load
        // from passing the check below.
        AppRun.waitFor(() -> !((SwipeRefreshLayout) later.getParent()).isRefreshing());
        assertEquals(Collections.emptyList(), ShopRun.rows(later));
    }
}
