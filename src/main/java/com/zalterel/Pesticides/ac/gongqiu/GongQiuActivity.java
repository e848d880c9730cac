/*
 * Builds a tabbed pager of supply-and-demand categories from a server list and offers a search box
 * that opens a search screen. initData shows a wait dialog and calls queryData, which fetches the
 * category list on a worker thread. The reply is posted to mHandler, which dismisses the dialog
 * and, on success, creates one GongQiuView per category, installs the pager adapter and tabs, and
 * jumps to the "pageType" tab. Lifecycle callbacks are then forwarded to the currently shown page
 * only.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.shop.SearchHintActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.widget.GongQiuView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongQiuActivity extends BaseActivity {
    /**
     * Static, so all instances share it; replaced on each successful load and read by
     * getPageTitle.
     */
    private static String[] sTitleStr;
    private ViewPager vppager;
    private TabLayout tablayout;
    /**
     * Created in initData before the request starts, because the handler dismisses it
     * unconditionally on the first reply.
     */
    private Dialog mDialog;

    /**
     * what 0 carries a TypeListBean in obj; any other value is a failure, and the pager is left
     * without pages.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDialog.dismiss();
            // 请求失败时没有数据
            if (msg.what != 0) {
                return;
            }
            GongQiuView.TypeListBean typeListBean = (GongQiuView.TypeListBean) msg.obj;
            //生成界面
            sTitleStr = new String[typeListBean.getJsonResult().getCounts()];

            // counts sizes the title array and bounds the loop, so the list must hold at least
            // counts entries or get(i) throws; each page gets its index and the whole bean.
            for (int i = 0; i < typeListBean.getJsonResult().getCounts(); i++) {
                sTitleStr[i] = typeListBean.getJsonResult().getList().get(i).getName();
                mViewList.add(new GongQiuView(GongQiuActivity.this, i, typeListBean));
            }


            // Set only after mViewList is filled, since getCount reads its size.
            vppager.setAdapter(new ViewPagerAdatper());
            LoginActivity.reflex(tablayout, AutoUtils.getPercentWidthSize(60));
            tablayout.setupWithViewPager(vppager);
            // Only the newly selected page is resumed and told its index; the page being left gets
            // no pause call here.
            vppager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    mViewList.get(position).onResume();
                    mViewList.get(position).setCurrentIndex(position);
                    tablayout.setScrollPosition(position, 0.0f, false);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The "pageType" extra picks the starting tab (default 0); false jumps there without
            // animation.
            int pageType = getIntent().getIntExtra("pageType", 0);
            vppager.setCurrentItem(pageType, false);
        }
    };


    @Override
    public void initData() {

        // 初始化控件 View Pager及标签
        vppager = (ViewPager) findViewById(R.id.vp_pager);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);

        // Must run before queryData so mDialog is set before the worker thread can reply.
        mDialog = DialogUtil.showWaitDialog(GongQiuActivity.this);
        queryData();

        view = findViewById(R.id.headview);
        tv_search = (TextView) view.findViewById(R.id.tv_search);
        view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setText("搜索需求");
        edt_search = (EditText) view.findViewById(R.id.edt_search);
        // Not focusable, so a tap runs the click listener and opens SearchHintActivity with
        // entertype 1 instead of showing the keyboard.
        edt_search.setFocusable(false);
        edt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GongQiuActivity.this, SearchHintActivity.class);
                intent.putExtra("entertype",1);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped until the reply has built the pages; afterwards only the current page is
        // resumed, as with onPause and onDestroy below.
        if (mViewList.size() > 0) {
            mViewList.get(vppager.getCurrentItem()).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewList.size() > 0) {
            mViewList.get(vppager.getCurrentItem()).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewList.size() > 0) {
            mViewList.get(vppager.getCurrentItem()).onDestroy();
        }
    }

    /**
     * Filled only by the handler and kept for the activity's life; the adapter adds and removes
     * these views from the container but never from this list.
     */
    private List<GongQiuView> mViewList = new ArrayList<>();

    /**
     * @return 设置布局的id
     */
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gong_qiu;
    }

    TextView tv_search;
    View view;
    EditText edt_search;

    /**
     * 查询数据
     */
    public void queryData() {

        // Sends username and pid 0 under "data"; code 0 posts message 0 with the bean, and any
        // other code or exception posts empty message 1.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject json = new JSONObject();
                    json.put("username", App.getUserName());
                    json.put("pid", 0);
                    obj.put("data", json);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString());
                    String result = ServiceCore.doAppRequest("forum/getcategorylist", obj.toString());
                    Log.e("ExchangeGoodsBean", "getType:--------------------------" + result);
                    GongQiuView.TypeListBean typeListBean = JSON.parseObject(result, GongQiuView.TypeListBean.class);

                    if (typeListBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = typeListBean;
                        mHandler.sendMessage(msg);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();


    }


    /**
     * Each page object is the GongQiuView itself, taken from mViewList by position.
     */
    class ViewPagerAdatper extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The identity check holds because instantiateItem returns the same view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the container only; it stays in mViewList and is added back
            // when the page returns.
            container.removeView(mViewList.get(position));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sTitleStr[position];
        }
    }
}
