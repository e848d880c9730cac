package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.buy.GoodTimeLimitActivity;
import com.zalterel.Pesticides.ac.buy.GroupPurchaseActivity;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the group-buy channel at the group price, and the flash sale going now. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
    @Test
    public void listsGroupGoodsWithTheirGroupPrice() {
        GroupPurchaseActivity screen = AppRun.open(GroupPurchaseActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.group_container));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("¥ 150.0"));
    }

    @Test
    public void groupBuyOrdersAtTheGroupPrice() {
        ShopRun.login();
        if (AppRun.SERVER.store().find("address", "userId", 1) == null) {
            int id = AppRun.SERVER.store().nextId("address");
            AppRun.SERVER.store().table("address").add(new JSONObject().fluentPut("id", id).fluentPut("addressId", id).fluentPut("userId", 1)
                    .fluentPut("isdefault", 1).fluentPut("consignee", "农友").fluentPut("tel", "13800000000").fluentPut("address", "江门市蓬江区"));
        }
        CommodityGroupDetailActivity page = AppRun.open(CommodityGroupDetailActivity.class, new Intent().putExtra("goodsId", 1));
        TextView status = (TextView) page.findViewById(R.id.tv_status_desc);
        AppRun.waitFor(() -> status.getText().length() > 0);
        page.findViewById(R.id.buy).performClick();
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ComfineOrderActivity confirm = ShopRun.confirm(page);
        assertEquals(150.0, ((ComfineOrderBean) confirm.getIntent().getSerializableExtra("data")).getJsonResult().getOrderAmount(), 0.001);
    }

    @Test
    public void flashSaleGoingNowShowsItsGoods() {
        GoodTimeLimitActivity screen = AppRun.open(GoodTimeLimitActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(screen.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).containsAll(Arrays.asList("吡虫啉 10% 可湿性粉剂", "¥9.9", "已抢7件")));
    }
}
