/*
 * Builds a three-page tabbed screen. Three AreBerserkView pages, each created with a different
 * number, are held in mViewList, served to a ViewPager by the inner adapter, and titled on a
 * TabLayout from sTitleStr. mViewList and sTitleStr are indexed in parallel, so both must keep the
 * same length and order. Activity lifecycle calls are forwarded only to the page currently shown,
 * and selecting a page calls that page's onResume.
 */
package com.zalterel.Pesticides.ac.buy;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.widget.TimeLimitBuy.AreBerserkView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodTimeLimitActivity extends BaseActivity{

    private TabLayout tablayout;
    private ViewPager vppager;
    private HeadLayout headview;
    private List<BaseMainView> mViewList = new ArrayList<>();
    /**
     * Tab titles, read by getPageTitle at the same index as mViewList; adding a fourth page
     * without a fourth title would throw ArrayIndexOutOfBoundsException when its tab is built.
     */
    private static String[] sTitleStr = {"正在疯抢","即将开抢","更多预告"};

    @Override
    public void initData() {
        vppager = (ViewPager) findViewById(R.id.vp_pager);
        tablayout = (TabLayout) findViewById(R.id.tab_layout);
        headview = (HeadLayout)findViewById(R.id.head_view);
        headview.setmOnHeadViewListener(new HeadLayout.OnHeadViewListener(){
            @Override
            public boolean onHeadBackBtnClick() {
                return false;
            }
            @Override
            public void onTextChanged(String text) {
            }
        });

        //添加页面
        mViewList.add(new AreBerserkView(this,1));
        mViewList.add(new AreBerserkView(this,2));
        mViewList.add(new AreBerserkView(this,3));


        // The adapter must be set before setupWithViewPager, which builds the tabs from the
        // adapter's page count and page titles.
        vppager.setAdapter(new ViewPagerAdatper());                               //ViewPager 设置适配器
        LoginActivity.reflex(tablayout, AutoUtils.getPercentWidthSize(111));
        tablayout.setupWithViewPager(vppager);                                    //TabLayout值ViewPager关联

        vppager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resumes whichever page getCurrentItem reports; the page that was left gets no
                // onPause from this listener.
                mViewList.get(vppager.getCurrentItem()).onResume();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the visible page is resumed; with item 1 shown, pages 0 and 2 receive nothing.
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
        // Only the page on screen at destroy time gets onDestroy; the other two pages are not
        // told.
        mViewList.get(vppager.getCurrentItem()).onDestroy();
    }
    // 给定Activity的布局文件
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_good_time_limit;
    }

    /**
     * ViewPager的适配器
     */
    class ViewPagerAdatper extends PagerAdapter{

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page object is itself the View, so it is added directly and returned as the key
            // that isViewFromObject compares by identity.
            container.addView((View) mViewList.get(position));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes by position from the list rather than through object; both refer to the same
            // view because instantiateItem returned the list entry.
            container.removeView((View) mViewList.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sTitleStr[position];
        }
    }
}
