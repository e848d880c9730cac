package com.zalterel.Pesticides.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zalterel.Pesticides.AppRun;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.user.MyCollectActivity;
import com.zalterel.Pesticides.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9 and 13: a goods page with its first spec chosen, another chosen with one tap, kept as a
 * favourite that opens its page again; more than the chosen spec's stock is refused before anything
 * reaches the cart; a goods of one spec goes to the cart; a user with no address is shown where to make one. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
    private CommodityDetail2Activity openGoods() {
        ShopRun.login();
        CommodityDetail2Activity page = AppRun.open(CommodityDetail2Activity.class, new Intent().putExtra("goodsId", 1));
        TextView price = (TextView) page.findViewById(R.id.shop_price);
        AppRun.waitFor(() -> "¥ 168.0".equals(price.getText().toString()));
        return page;
    }

    @Test
    public void scrollingPastTheHeadTitlesThePage() {
        assertEquals("商品详情", AppRun.titleScrolledPastHead(openGoods()));
    }

    @Test
    public void favouriteIsStoredAndListed() {
        openGoods().findViewById(R.id.shou_cang).performClick();
        AppRun.waitFor(() -> AppRun.SERVER.store().find("favorite", "goodsId", 1) != null);
        assertEquals(1, AppRun.SERVER.store().find("favorite", "goodsId", 1).getIntValue("userId"));

        MyCollectActivity mine = AppRun.open(MyCollectActivity.class, new Intent());
        RecyclerView rec = ShopRun.list(mine.findViewById(R.id.vp_pager));
        AppRun.waitFor(() -> rec.getAdapter().getItemCount() == 1);
        assertTrue(ShopRun.rows(rec).contains("复合肥 15-15-15 50kg"));
        // a goods on sale shows no expired mark, and its row opens its page (a group-buy goods: the group page)
        View row = rec.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.img_overdate).getVisibility());
        shadowOf(mine).clearNextStartedActivities();
        row.performClick();
        assertEquals(CommodityGroupDetailActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());

        // once taken off sale, its row shows the expired mark
        JSONObject goods = AppRun.SERVER.store().find("goods", "id", 1);
        goods.put("status", 2);
        try {
            MyCollectActivity again = AppRun.open(MyCollectActivity.class, new Intent());
            RecyclerView off = ShopRun.list(again.findViewById(R.id.vp_pager));
            AppRun.waitFor(() -> off.getChildCount() == 1 && off.getChildAt(0).findViewById(R.id.img_overdate).getVisibility() == View.VISIBLE);
            assertNotNull(((ImageView) off.getChildAt(0).findViewById(R.id.img_overdate)).getDrawable());
        } finally {
            goods.remove("status");
        }
    }

    /** The goods page of a user with an address, once the chosen spec's stock has been shown. */
    private CommodityDetail2Activity openGoodsWithAddress() {
        if (AppRun.SERVER.store().find("address", "userId", 1) == null) {
            int id = AppRun.SERVER.store().nextId("address");
            AppRun.SERVER.store().table("address").add(new JSONObject().fluentPut("id", id).fluentPut("addressId", id).fluentPut("userId", 1)
                    .fluentPut("isdefault", 1).fluentPut("consignee", "农友").fluentPut("tel", "13800000000").fluentPut("address", "江门市蓬江区"));
        }
        CommodityDetail2Activity page = openGoods();
        TextView status = (TextView) page.findViewById(R.id.tv_status_desc);
        AppRun.waitFor(() -> status.getText().length() > 0);
        return page;
    }

    @Test
    public void buyNowConfirmsTheChosenSpec() {
        CommodityDetail2Activity page = openGoodsWithAddress();
        // one tap on 25kg (50kg chosen) chooses the 25kg 15-15-15 spec and its price
        TextView price = (TextView) page.findViewById(R.id.shop_price);
        AppRun.waitFor(() -> AppRun.drawn(page.getWindow().getDecorView(), "25kg") != null);
        AppRun.drawn(page.getWindow().getDecorView(), "25kg").performClick();
        AppRun.waitFor(() -> "¥ 90.0".equals(price.getText().toString()));
        assertEquals(Collections.emptyList(), AppRun.blanks(page.getWindow().getDecorView())); // share, −, + show pictures
        ((EditText) page.findViewById(R.id.edt_num)).setText("2");
        AppRun.waitFor(() -> true);
        page.findViewById(R.id.buy).performClick();
        AppRun.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        ComfineOrderActivity confirm = ShopRun.confirm(page);
        AppRun.waitFor(() -> AppRun.texts(confirm.getWindow().getDecorView()).contains("复合肥 15-15-15 50kg"));
        JSONObject row = AppRun.SERVER.store().find("cart", "id", Integer.valueOf(confirm.getIntent().getStringExtra("cartId")));
        assertEquals(2, row.getIntValue("number"));
        assertEquals("3", row.getString("gspecIds"));

        // a goods of one spec has it chosen and goes to the cart
        CommodityDetail2Activity seeds = AppRun.open(CommodityDetail2Activity.class, new Intent().putExtra("goodsId", 3));
        TextView seedsStatus = (TextView) seeds.findViewById(R.id.tv_status_desc);
        AppRun.waitFor(() -> seedsStatus.getText().length() > 0 && AppRun.drawn(seeds.getWindow().getDecorView(), "2kg") != null);
        seeds.findViewById(R.id.add_cart).performClick();
        AppRun.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));

        // a user with no address is shown where to make one
        App.sUser.getJsonResult().setUsername(AppRun.newUser().getString("username"));
        CommodityDetail2Activity none = AppRun.open(CommodityDetail2Activity.class, new Intent().putExtra("goodsId", 1));
        AppRun.waitFor(() -> AppRun.drawn(none.getWindow().getDecorView(), "点击这里新建收货地址") != null);
    }


    @Test
    public void moreThanTheSpecsStockIsRefused() {
        CommodityDetail2Activity page = openGoodsWithAddress();
        TextView status = (TextView) page.findViewById(R.id.tv_status_desc);
        ((EditText) page.findViewById(R.id.edt_num)).setText("41");
        AppRun.waitFor(() -> "无货".equals(status.getText().toString()));

        int carts = AppRun.SERVER.store().table("cart").size();
        page.findViewById(R.id.add_cart).performClick();
        AppRun.waitFor(() -> true);
        assertEquals(carts, AppRun.SERVER.store().table("cart").size());
    }
}
