package com.zalterel.Pesticides.util;

import android.content.Context;
import android.content.Intent;

import com.zalterel.Pesticides.ac.BigLectureHall.BigHallDetailActivity;
import com.zalterel.Pesticides.ac.BigLectureHall.BigLectureHallActivity;
import com.zalterel.Pesticides.ac.buy.GoodTimeLimitActivity;
import com.zalterel.Pesticides.ac.buy.GroupPurchaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuDetailActivity;
import com.zalterel.Pesticides.ac.order.OrderActivity;
import com.zalterel.Pesticides.ac.shareformoney.ShareMoneyActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zalterel.Pesticides.ac.shop.IntegraMallActivity;
import com.zalterel.Pesticides.ac.shop.SearchActivity;
import com.zalterel.Pesticides.ac.user.ChongZhiActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.ac.user.LuckDrawActivity;
import com.zalterel.Pesticides.ac.user.MyCodeActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDrawActivity;
import com.zalterel.Pesticides.ac.user.UserInfoActivity;
import com.zalterel.Pesticides.application.App;

public class StartUtil {
    private final static String TAG = "StartUtil";

    public static void toTarget(Context context, String optionsString) {
        Intent intent = new Intent();
        try {
            LogUtil.i(TAG, "toTarget: " + optionsString);
            // Splits on a literal '?', which sits in a character class because '?' is a regex
            // metacharacter. For example, "/pages/goods/detail/detail?id=12" gives
            // ["/pages/goods/detail/detail", "id=12"].
            String[] options = optionsString.split("[?]");
            int id = 0;
            // Only the first parameter's value is read and its name is ignored, so "id=12" and
            // "goodsId=12" both give 12. An empty or missing value leaves id at 0. With several
            // parameters, "a=5&b=2" makes splits[1] "5&b"; parseInt throws on it, the exception is
            // caught below, and no screen opens.
            if (options.length > 1) {
                String[] splits = options[1].split("=");
                if (splits.length > 1) {
                    id = Integer.parseInt(splits[1]);
                }
            }
            // Detail routes always pass the parsed id, so a link without a query sends 0.
            if (options[0].equals("/pages/goods/detail/detail") || options[0].equals("http://pages/goods/detail/detail")) {
                intent.setClass(context, CommodityDetail2Activity.class);
                intent.putExtra("goodsId", id);
            } else if (options[0].equals("/pages/goods/group/detail") || options[0].equals("http://pages/goods/group/detail")) {
                intent.setClass(context, CommodityGroupDetailActivity.class);
                intent.putExtra("goodsId", id);
            } else if (options[0].equals("/pages/goods/seckill/detail") || options[0].equals("http://pages/goods/seckill/detail")) {
                intent.setClass(context, CommodityMiaoShaDetailActivity.class);
                intent.putExtra("goodsId", id);

            } else if (options[0].equals("/pages/goods/searchclassify/searchclassify") || options[0].equals("http://pages/goods/searchclassify/searchclassify")) {
                intent.setClass(context, SearchActivity.class);
                // type is added only when a query part exists, and it can still be 0 if the value
                // was empty.
                if (options.length != 1) {
                    intent.putExtra("type", id);
                }
            } else if (options[0].equals("/pages/forum/topic/detail") || options[0].equals("http://pages/forum/topic/detail")) {
                intent.setClass(context, GongQiuDetailActivity.class);
                intent.putExtra("id", id);
            } else if (options[0].equals("/pages/forum/borad/detail") || options[0].equals("http://pages/forum/borad/detail")) {
                intent.setClass(context, GongQiuActivity.class);
            } else if (options[0].equals("/pages/archive/archive/detail") || options[0].equals("http://pages/archive/archive/detail")) {
                intent.setClass(context, BigHallDetailActivity.class);
                intent.putExtra("id", id);
            } else if (options[0].equals("/pages/archive/artclass/detail") || options[0].equals("http://pages/archive/artclass/detail")) {
                intent.setClass(context, BigLectureHallActivity.class);
                intent.putExtra("id", id);
            } else if (options[0].equals("/pages/archive/archivelist/archivelist") || options[0].equals("http://pages/archive/archivelist/archivelist")) {
                intent.setClass(context, BigLectureHallActivity.class);
            } else if (options[0].equals("/pages/forum/boradlist/boradlist") || options[0].equals("http://pages/forum/boradlist/boradlist")) {
                intent.setClass(context, GongQiuActivity.class);
            } else if (options[0].equals("/pages/goods/exchange/exchange") || options[0].equals("http://pages/goods/exchange/exchange")) {
                // Exchange requires a signed-in user; a null App.sUser, or one that is not logged
                // in, is sent to LoginActivity instead.
                if (App.sUser == null || !App.sUser.isLogin()) {
                    intent.setClass(context, LoginActivity.class);
                } else {
                    intent.setClass(context, IntegraMallActivity.class);
                }
            } else if (options[0].equals("/pages/goods/seckilllist/seckilllist") || options[0].equals("http://pages/goods/seckilllist/seckilllist")) {
                intent.setClass(context, GoodTimeLimitActivity.class);
            } else if (options[0].equals("/pages/goods/grouplist/grouplist") || options[0].equals("http://pages/goods/grouplist/grouplist")) {
                intent.setClass(context, GroupPurchaseActivity.class);
            } else if (options[0].equals("/pages/goods/searchclassify") || options[0].equals("http://pages/goods/searchclassify")) {
                intent.setClass(context, MainTabActivity.class);
                // toMain picks the tab shown by MainTabActivity; this method uses 2, 3 and 4, and
                // two different routes lead to 2.
                intent.putExtra("toMain", 2);
            } else if (options[0].equals("/pages/forum/boradlist") || options[0].equals("http://pages/forum/boradlist")) {
                intent.setClass(context, MainTabActivity.class);
                intent.putExtra("toMain", 3);
            } else if (options[0].equals("/goods/cat") || options[0].equals("http://goods/cat")) {
                intent.setClass(context, MainTabActivity.class);
                intent.putExtra("toMain", 4);
            } else if (options[0].equals("/tuia/index") || options[0].equals("http://tuia/index")) {
                intent.setClass(context, MyCodeActivity.class);
            } else if (options[0].equals("/user/index") || options[0].equals("http://user/index")) {
                intent.setClass(context, UserInfoActivity.class);
            } else if (options[0].equals("/goods/list") || options[0].equals("http://goods/list")) {
                intent.setClass(context, MainTabActivity.class);
                intent.putExtra("toMain", 2);
            } else if (options[0].equals("/order/index") || options[0].equals("http://order/index")) {
                intent.setClass(context, OrderActivity.class);
            } else if (options[0].equals("/order/memberpay") || options[0].equals("http://order/memberpay")) {
                intent.setClass(context, ChongZhiActivity.class);
            } else if (options[0].equals("/coupon/cent") || options[0].equals("http://coupon/cent")) {
                intent.setClass(context, OneCentLuckDrawActivity.class);
            } else if (options[0].equals("/coupon/luck") || options[0].equals("http://coupon/luck")) {
                intent.setClass(context, LuckDrawActivity.class);
                // The lucky draw screen gets a fixed type of 3 and a page address instead of an
                // id.
                intent.putExtra("type", 3);
                intent.putExtra("url", "http://m.shop.example/activityList/index.html#?path=turnplate");
            } else if (options[0].equals("/pages/distri/goodslist") || options[0].equals("http://pages/distri/goodslist")) {
                intent.setClass(context, ShareMoneyActivity.class);
            }
            // This also runs when no route matched, with an intent that names no component or
            // action; whatever startActivity throws then is caught below. No
            // FLAG_ACTIVITY_NEW_TASK is set, so callers should pass an Activity context.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
