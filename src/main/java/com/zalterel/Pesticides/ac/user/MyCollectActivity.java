/*
 * Shows the user's collected items in two swipeable tabs, goods and content, each a BaseMainView
 * held in mViewList. The pager adapter attaches and detaches those same view instances, takes tab
 * titles from sTitleStr by position, and the TabLayout is bound to the pager. Activity resume,
 * pause and destroy are passed on only to the page showing at that moment.
 */
package com.zalterel.Pesticides.ac.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zalterel.Pesticides.widget.mycollect.MyArticlelMessageView;
import com.zalterel.Pesticides.widget.mycollect.MyCollectCommodityView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyCollectActivity extends BaseActivity {

    private ViewPager vppager;
    private TabLayout tablayout;
    /**
     * Indexed by page position, so the order must match the views added to mViewList.
     */
    private static String[] sTitleStr = new String[]{"商品", "内容"};
    private List<BaseMainView> mViewList = new ArrayList<>();
    TextView guanLiTv;

    @Override
    public void initData() {
        vppager = (ViewPager) findViewById(R.id.vp_pager);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        headview = (HeadLayout) findViewById(R.id.head_view);
        guanLiTv = ((TextView) findViewById(R.id.guan_li));
        headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener() {
            @Override
            public void onTextChanged(String s) {

            }

            @Override
            public boolean onHeadBackBtnClick() {
                return false;
            }
        });
        // Commodity view at index 0 and article view at index 1, matching the titles.
        mViewList.add(new MyCollectCommodityView(this));
        mViewList.add(new MyArticlelMessageView(this));
        vppager.setAdapter(new ViewPagerAdatper());
        LoginActivity.reflex(tablayout, AutoUtils.getPercentWidthSize(111));
        // Tabs are created from the adapter's getPageTitle, so the adapter must be set first.
        tablayout.setupWithViewPager(vppager);
        guanLiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_my_collect;
    }

    private HeadLayout headview;

    class ViewPagerAdatper extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is one long-lived view, so instantiating adds the same instance again, and
            // isViewFromObject matches it by identity.
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mViewList for reuse.
            container.removeView(mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sTitleStr[position];
        }
    }

    // ==================viewpager内部生命周期================//
    @Override
    protected void onResume() {
        super.onResume();
        // Only the page at the current index is resumed, paused or destroyed here; the other page
        // receives none of these calls.
        mViewList.get(vppager.getCurrentItem()).onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mViewList.get(vppager.getCurrentItem()).onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewList.get(vppager.getCurrentItem()).onDestroy();
    }

}
