/*
 * Points-mall screen showing the user's coin balance above two tabbed pages. initData binds the
 * views and shows the cached balance from App.sUser. It also builds the two BaseMainView pages and
 * connects them to the ViewPager and TabLayout. onResume forwards the lifecycle to the visible
 * page and calls getUserInfo. getUserInfo replaces App.sUser on a worker thread and signals
 * sHandler with 1099 to redraw the balance.
 */
package com.zalterel.Pesticides.ac.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.JiFenDetailActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.widget.IntegraMall.IJiFenCanBuyView;
import com.zalterel.Pesticides.widget.IntegraMall.JiFenExchangeView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 积分商城页面
 */
public class IntegraMallActivity extends BaseActivity {
    /**
     * Indexed by page position, so the order must match mViewList: the first title labels
     * JiFenExchangeView and the second IJiFenCanBuyView.
     */
    private static String[] sTitleStr = {"积分商品", "我能兑换"};
    /**
     * Both pages are built once; the adapter adds and removes these same instances instead of
     * creating new ones.
     */
    private List<BaseMainView> mViewList = new ArrayList<>();
    /**
     * Remembers which page got onResume so onPause reaches the same one.
     */
    private BaseMainView mResumedView;
    private ViewPager vppager;
    private TabLayout tablayout;
    private LinearLayout jifenlayout;
    private TextView jifendetail;
    private TextView jifennum;

    private HeadLayout headview;

    @Override
    public void initData() {
        vppager = (ViewPager) findViewById(R.id.vp_pager);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        jifenlayout = (LinearLayout) findViewById(R.id.jifen_layout);
        jifendetail = (TextView) findViewById(R.id.jifen_detail);
        jifendetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IntegraMallActivity.this, JiFenDetailActivity.class);
                startActivity(intent);
            }
        });
        jifennum = (TextView) findViewById(R.id.ji_fen_num);
        headview = (HeadLayout) findViewById(R.id.head_view);
        // Shows the cached balance at once; getUserInfo in onResume replaces it with the server's
        // value.
        jifennum.setText(App.sUser.getJsonResult().getCoins() + "");

        headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
            @Override
            public void onTextChanged(String text) {
            }

            @Override
            public boolean onHeadBackBtnClick() {

                return false;
            }
        });

        // The order here sets both page position and tab title.
        mViewList.add(new JiFenExchangeView(this));
        mViewList.add(new IJiFenCanBuyView(this));

        vppager.setAdapter(new ViewPagerAdatper());

        LoginActivity.reflex(tablayout, AutoUtils.getPercentWidthSize(180));
        // Tab labels come from the adapter's getPageTitle.
        tablayout.setupWithViewPager(vppager);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_integra_mall;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the page currently shown gets onResume; onPause goes to that same page, and
        // onDestroy to both pages.
        mResumedView = mViewList.get(vppager.getCurrentItem());
        mResumedView.onResume();
        // Runs on every resume, so returning from JiFenDetailActivity refreshes the balance.
        getUserInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the page recorded at resume even if the user swiped since: resumed on page 0,
        // swiped to page 1, page 0 is paused.
        mResumedView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BaseMainView view : mViewList) {
            view.onDestroy();
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // Without a logged-in user no request is made and the shown balance stays as it is.
        if (App.sUser == null)
            return;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    User user;
                    String resultData;
                    String url = "user/getuserinfo";
                    JSONObject obj = new JSONObject();
                    try {
                        JSONObject json = new JSONObject();
                        json.put("username", App.getUserName());
                        obj.put("data", json);
                        resultData = ServiceCore.doAppRequest(url, obj.toString());
                        LogUtil.i("ExchangeGoodsBean","obj:" + obj.toString() + "getuserinfo:" + resultData);

                        // On code 0 the parsed user, marked as logged in, replaces the global
                        // App.sUser before the redraw message is sent.
                        user = JSON.parseObject(resultData, User.class);
                        if (user.getCode() == 0) {
                            user.setLogin(true);
                            App.sUser = user;
                            sHandler.sendEmptyMessage(1099);
                        }else{
                            // Message 1, sent on a nonzero code or an exception, is ignored by
                            // sHandler, so the old balance stays.
                            sHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sHandler.sendEmptyMessage(1);
                    }
                }
            }).start();
    }

    @SuppressLint("HandlerLeak")
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1099) {
                jifennum.setText(App.sUser.getJsonResult().getCoins() + "");
            }

        }
    };

    /**
     * instantiateItem returns the page view itself as the key, so isViewFromObject can compare by
     * identity; destroyItem detaches the view but keeps it in mViewList for reuse.
     */
    class ViewPagerAdatper extends PagerAdapter{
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 and 1 index the two-entry title array, matching the two pages.
            return sTitleStr[position];
        }
    }
}
