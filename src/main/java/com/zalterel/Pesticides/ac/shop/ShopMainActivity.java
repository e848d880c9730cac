package com.zalterel.Pesticides.ac.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.shop_main.ShopAllCommodityView;
import com.zalterel.Pesticides.widget.shop_main.ShopMainView;
import com.zalterel.Pesticides.widget.shop_main.ShopNewCommodityView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A store's page, opened with the extras id (a number or its text), storeName and storeImage: its pictures, all its
 * goods and its newest goods, one tab each.
 */
public class ShopMainActivity extends BaseActivity {
    private static final String TAG = "ShopMainActivity";
    private static final String[] TITLES = {"店铺首页", "全部商品", "新品上架"};
    private final List<View> mViewList = new ArrayList<>();
    private ShopMainView mMainView;
    private int storeId;
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void initData() {
        // The store lists hand the id over as text, the goods pages as a number.
        Object id = getIntent().getExtras() == null ? null : getIntent().getExtras().get("id");
        storeId = id == null ? 0 : Integer.parseInt(id.toString());
        String name = getIntent().getStringExtra("storeName");
        ((TextView) findViewById(R.id.store_name)).setText(name);
        ((HeadLayout) findViewById(R.id.head_view)).getmTitleTv().setText(name);
        Glide.with(this).load(getIntent().getStringExtra("storeImage")).into((ImageView) findViewById(R.id.store_logo));

        mMainView = new ShopMainView(this);
        ShopAllCommodityView allView = new ShopAllCommodityView(this);
        ShopNewCommodityView newView = new ShopNewCommodityView(this);
        mViewList.add(mMainView);
        mViewList.add(allView);
        mViewList.add(newView);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViewList.get(position));
                return mViewList.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(pager);
        allView.setStoreId(storeId);
        newView.setStoreId(storeId);
        getStorePictures();
    }

    /** The store's pictures are its banners; they reach the first tab as message 0. */
    private void getStorePictures() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject data = new JSONObject();
                    data.put("storeId", storeId);
                    data.put("types", "1");
                    String s = ServiceCore.doAppRequest("archive/getbannerlist", new JSONObject().put("data", data).toString());
                    com.alibaba.fastjson.JSONObject answer = JSON.parseObject(s);
                    if (answer.getIntValue("code") != 0) {
                        return;
                    }
                    List<String> pictures = new ArrayList<>();
                    JSONArray list = answer.getJSONObject("jsonResult").getJSONArray("list");
                    for (int i = 0; i < list.size(); i++) {
                        pictures.add(list.getJSONObject(i).getString("picUrl"));
                    }
                    mHandler.sendMessage(mHandler.obtainMessage(0, pictures));
                } catch (Exception e) {
                    LogUtil.i(TAG, "getStorePictures: " + e);
                }
            }
        }).start();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        if (msg.what == 0) {
            mMainView.setList((List<String>) msg.obj);
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_shop_main;
    }
}
