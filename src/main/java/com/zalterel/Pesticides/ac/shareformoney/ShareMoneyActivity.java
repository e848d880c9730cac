/*
 * Shows a paged list of products that carry a share commission. The list is filtered by category
 * tab and sorted by one of three keys, and a logged-in user can pick products and quantities to
 * share as one link. Three background threads ask the server for categories, banner images and
 * product pages. Each posts its result to mHandler, whose doHandlerMessage runs on the main thread
 * and updates the shared lists and views. The sort bar and category tabs exist twice, once as a
 * list header and once pinned above the list, and every change is applied to both copies. Refresh
 * and load-more do nothing until the category reply has set classifyId, and that reply also starts
 * the first product load.
 */
package com.zalterel.Pesticides.ac.shareformoney;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.Bean.SearchBean;
import com.zalterel.Pesticides.Bean.SearchShopBean;
import com.zalterel.Pesticides.Bean.ShareBean;
import com.zalterel.Pesticides.Bean.ShopClass;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.BigLectureHall.ShareDialog;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.MenuDialog;
import com.zalterel.Pesticides.widget.OvalImageView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ShareMoneyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page number sent with each product query. It is 1-based, goes back to 1 on refresh or tab
     * change, and goes up by one for each load-more.
     */
    int currentpage = 1;
    /**
     * Sort key sent to the server, one of "0", "6" or "7". queryList reads it to pick which
     * direction flag becomes asc.
     */
    String sort = "0";
    /**
     * Products currently shown. The adapter holds this same list object, so clearing or appending
     * here and then calling notifyDataSetChanged updates the rows.
     */
    List<SearchBean.JsonResultBean.ListBeanX> mProductList = new ArrayList<>();
    private ContentAdapter mCommonAdapter;
    /**
     * True while in select mode, where rows show a checkbox and a quantity field and both share
     * buttons are visible.
     */
    private boolean isSelectEdit = false;
    private ShareDialog shareDialog;
    private int number = 0;

    /**
     * Sort arrows in the header copy of the bar. No suffix, 1 and 2 belong to the total, price and
     * share-money keys in that order, matching sortType in filter.
     */
    ImageView img_up, img_up1, img_up2, img_down, img_down1, img_down2;
    /**
     * The same six arrows in the pinned copy of the bar, looked up from the activity layout.
     */
    ImageView img_up01, img_up101, img_up201, img_down01, img_down101, img_down201;
    /**
     * One direction flag per sort key. A tap flips only that key's flag, so each key keeps its own
     * last direction.
     */
    boolean isTotalAscending, isPriceAscending, isShareMoneyAscending;//升序降序
    private static final String TAG = "ShareMoneyActivity";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };
    /**
     * Banner image URLs taken from the banner reply; entries with an empty, null or "null" URL are
     * left out.
     */
    List<String> images = new ArrayList<>();
    Banner banner;
    TextView tv_notip, tv_selectEditTip,tv_selectEditTip01;
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Category id of the current tab. It stays null until the category reply arrives, and while it
     * is null refresh and load-more end at once.
     */
    String classifyId;
    TabLayout tab_new, tab_new01;
    ListView listView;
    /**
     * First-level categories from the server; also passed to the menu dialog.
     */
    List<ShopClass.JsonResultBean.ListBeanX> mDataList = new ArrayList<>();
    /**
     * Flattened second-level categories with the "全部" entry first. Index i here matches tab i in
     * both tab layouts.
     */
    List<ShopClass.JsonResultBean.ListBeanX.ListBean> mSecondList = new ArrayList<>();
    ImageView img_menu, img_menu01;
    MenuDialog mMenuDialog;
    View mHeaderView;
    /**
     * Sort bar and tabs inflated as the second list header, so this copy scrolls with the list.
     */
    View mTopBarView;
    SearchShopBean searchShopBean;
    RelativeLayout rela_total, rela_price, rela_sharemoney, rl_share, rela_searchbg, rl_selectEdit;
    RelativeLayout rela_total01, rela_price01, rela_sharemoney01, rl_share01, rl_selectEdit01;
    View statusbar;
    /**
     * True when the next product reply should replace the list, false when it should be appended.
     * Message 1 also reads it to end the right gesture.
     */
    boolean refreshing = true;
    /**
     * Replaced with a new instance by overTime on every queryList.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Direction sent with the query, 1 for ascending and 0 for descending. queryList sets it from
     * sort.
     */
    int asc = 0;
    /**
     * Holder of the pinned copy of the bar, shown only once the banner header has scrolled away.
     */
    LinearLayout flOutSideBar;

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init();
        statusbar = findViewById(R.id.statusbar);
        // Sizes the placeholder view to the status bar height, so content below starts under the
        // status bar.
        statusbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.sharemoney_header_banner_layout, listView, false);
        mTopBarView = LayoutInflater.from(context).inflate(R.layout.head_sharemoney_layout, listView, false);
        img_menu = (ImageView) mTopBarView.findViewById(R.id.img_menu);
        tab_new = (TabLayout) mTopBarView.findViewById(R.id.tab_new);
        rela_sharemoney = (RelativeLayout) mTopBarView.findViewById(R.id.rela_sharemoney);//分享金
        rl_selectEdit = (RelativeLayout) mTopBarView.findViewById(R.id.rl_selectEdit);//编辑
        rl_share = (RelativeLayout) mTopBarView.findViewById(R.id.rl_share);//分享
        rela_total = (RelativeLayout) mTopBarView.findViewById(R.id.rela_total);//综合
        rela_price = (RelativeLayout) mTopBarView.findViewById(R.id.rela_price);//价格
        tv_selectEditTip = (TextView) mTopBarView.findViewById(R.id.tv_selectEditTip);


        img_menu01 = (ImageView) findViewById(R.id.img_menu);
        tab_new01 = (TabLayout) findViewById(R.id.tab_new);
        rela_sharemoney01 = (RelativeLayout) findViewById(R.id.rela_sharemoney);//分享金
        rela_total01 = (RelativeLayout) findViewById(R.id.rela_total);//综合
        rela_price01 = (RelativeLayout) findViewById(R.id.rela_price);//价格
        rl_share01 = (RelativeLayout) findViewById(R.id.rl_share);//分享
        rl_selectEdit01 = (RelativeLayout) findViewById(R.id.rl_selectEdit);//编辑
        tv_selectEditTip01 = (TextView) findViewById(R.id.tv_selectEditTip);//编辑

        // Started before banner is assigned below. The reply is handled on the main thread only
        // after initData returns, so banner is set by then.
        getBannerData();
        rela_searchbg = (RelativeLayout) findViewById(R.id.rela_searchbg);
        listView = (ListView) findViewById(R.id.lv);
        flOutSideBar=findViewById(R.id.flOutSideBar);
        banner = (Banner) mHeaderView.findViewById(R.id.banner);
        // Both headers are added before setAdapter further down, which older ListView versions
        // require. The banner is position 0 and the top bar is position 1.
        listView.addHeaderView(mHeaderView);
        listView.addHeaderView(mTopBarView);

        img_up = (ImageView) mTopBarView.findViewById(R.id.img_up);
        img_up1 = (ImageView) mTopBarView.findViewById(R.id.img_up1);
        img_up2 = (ImageView) mTopBarView.findViewById(R.id.img_up2);
        img_down = (ImageView) mTopBarView.findViewById(R.id.img_down);
        img_down1 = (ImageView) mTopBarView.findViewById(R.id.img_down1);
        img_down2 = (ImageView) mTopBarView.findViewById(R.id.img_down2);

        img_up01 = (ImageView) findViewById(R.id.img_up);
        img_up101 = (ImageView) findViewById(R.id.img_up1);
        img_up201 = (ImageView) findViewById(R.id.img_up2);
        img_down01 = (ImageView) findViewById(R.id.img_down);
        img_down101 = (ImageView) findViewById(R.id.img_down1);
        img_down201 = (ImageView) findViewById(R.id.img_down2);


        // Both copies of each control share this activity's onClick, which switches on the view
        // id. The ids are the same in both copies, so a tap on either copy takes the same branch.
        rela_sharemoney.setOnClickListener(this);
        rl_selectEdit.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rela_total.setOnClickListener(this);
        rela_price.setOnClickListener(this);
        rela_searchbg.setOnClickListener(this);
        img_menu.setOnClickListener(this);

        rela_sharemoney01.setOnClickListener(this);
        rela_total01.setOnClickListener(this);
        rela_price01.setOnClickListener(this);
        img_menu01.setOnClickListener(this);
        rl_selectEdit01.setOnClickListener(this);
        rl_share01.setOnClickListener(this);

        tv_notip = (TextView) findViewById(R.id.tv_notip);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        //通过改变setPrimaryColorsId()中参数即可改变配色！
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // With no category id there is nothing to query, so the gesture is closed at once.
                if (classifyId == null) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                // The page moves forward before the query; if the query fails, message 1 steps it
                // back.
                currentpage++;
                refreshing = false;
                queryList(classifyId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (classifyId == null) {
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                // Pull-down restarts at page 1 and marks the reply to replace the list.
                currentpage = 1;
                refreshing = true;
                queryList(classifyId);
            }
        });
        searchShopBean = new SearchShopBean();
        // -1 asks for the category list without a parent id; see getShopFenLei.
        getShopFenLei(-1);
        mCommonAdapter = new ContentAdapter();
        // Gives the adapter mProductList itself, so later changes to that list show after a
        // notify.
        mCommonAdapter.setData(mProductList);
        listView.setAdapter(mCommonAdapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Position 0 is the banner. Once it has scrolled past the top, the pinned bar
                // takes over from the in-list copy, and at position 0 it hides again.
                if (firstVisibleItem>=1) {
                    flOutSideBar.setVisibility(View.VISIBLE);
                } else {
                    flOutSideBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // Layout resource for this screen, handed to BaseActivity.
        return R.layout.activity_share_money;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_menu: {
                // The dialog is created on the first tap and reused afterwards. It is created again
                // after the category list arrives.
                if (mMenuDialog == null) {
                    mMenuDialog = new MenuDialog(this, mDataList, new MenuDialog.OnResultListener() {
                        @Override
                        public void onSelect(String classifyId) {
                            // Moves the tab bar to the chosen category, and selecting a tab runs
                            // its own query. An id that matches no tab leaves the tabs as they
                            // are.
                            for (int i = 0; i < mSecondList.size(); i++) {
                                if (String.valueOf(mSecondList.get(i).getId()).equals(classifyId)) {
                                    tab_new.getTabAt(i).select();
                                    break;
                                }
                            }
                            // classifyId is set here as well and a refresh started, so page 1 of
                            // the chosen id loads even when no tab matched.
                            ShareMoneyActivity.this.classifyId = classifyId;
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                }
                mMenuDialog.show();
            }
            break;
            case R.id.rela_price: {
                // While a refresh runs, the tap is refused with a toast and no flag, arrow or sort
                // changes.
                if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    ToastUtils.showToast(context, "刷新中...");
                    return;
                }
                // Each tap on this key flips its direction. For example, the first price tap turns
                // isPriceAscending from false to true, lights the red up arrow in both bars, and
                // autoRefresh then asks for page 1 with sort 6 and asc 1.
                sort = "6";
                isPriceAscending = !isPriceAscending;
                filter(1, isPriceAscending);
                smartRefreshLayout.autoRefresh();
            }
            break;
            case R.id.rela_searchbg:
                startActivity(new Intent(context, SearchShareProductActivity.class));
                break;
            case R.id.rela_sharemoney: {
                if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    ToastUtils.showToast(context, "刷新中...");
                    return;
                }
                // Same flow as price, for the share-money key 7 and its own flag.
                sort = "7";
                isShareMoneyAscending = !isShareMoneyAscending;
                filter(2, isShareMoneyAscending);
                smartRefreshLayout.autoRefresh();
            }
            break;
            case R.id.rela_total: {
                if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                    ToastUtils.showToast(context, "刷新中...");
                    return;
                }
                // Same flow for the total key 0. Its flag starts false, so the first tap asks for
                // ascending order.
                sort = "0";
                isTotalAscending = !isTotalAscending;
                filter(0, isTotalAscending);
                smartRefreshLayout.autoRefresh();
            }

            break;
            case R.id.rl_selectEdit:
                // Entering select mode clears every check and sets every quantity to 1. Leaving it
                // keeps them and hides the share buttons and red tip in both bars.
                isSelectEdit = !isSelectEdit;
                if (isSelectEdit) {
                    for (SearchBean.JsonResultBean.ListBeanX data : mProductList) {
                        data.setSelect(false);
                        data.setNumber(1);
                    }
                    rl_share.setVisibility(View.VISIBLE);
                    rl_share01.setVisibility(View.VISIBLE);
                    tv_selectEditTip.setTextColor(getResources().getColor(R.color.holo_red_light));
                    tv_selectEditTip01.setTextColor(getResources().getColor(R.color.holo_red_light));
                } else {
                    rl_share.setVisibility(View.GONE);
                    rl_share01.setVisibility(View.GONE);
                    tv_selectEditTip.setTextColor(getResources().getColor(R.color.black));
                    tv_selectEditTip01.setTextColor(getResources().getColor(R.color.black));
                }
                mCommonAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_share: {
                // Sharing needs a logged-in user; without one the login screen opens instead.
                if (App.sUser == null || !App.sUser.isLogin()) {
                    toLogin();
                    return;
                }
                // Walks all loaded products. Each checked one adds a ShareBean with its goods id
                // and number, and its name joins productNames. For example, checking A and C gives
                // "A/C".
                List<SearchBean.JsonResultBean.ListBeanX> shareList = new ArrayList<>();
                String title = "来自" + App.sUser.getJsonResult().getNickName() + "的分享";
                List<ShareBean> list = new ArrayList<>();
                //是否有选中的产品
                String productNames = "";
                int selectCount = 0;
                for (int i = 0; i < mProductList.size(); i++) {
                    ShareBean shareBean = new ShareBean();
                    if (mProductList.get(i).isSelect()) {
                        selectCount++;
                        shareList.add(mProductList.get(i));
                        shareBean.setGoodsId(mProductList.get(i).getGoodsId());
                        shareBean.setNumber(mProductList.get(i).getNumber());
                        list.add(shareBean);
                        if (selectCount == 1) {
                            productNames = mProductList.get(i).getGoodsName();
                        } else {
                            productNames = productNames + "/" + mProductList.get(i).getGoodsName();
                        }
                    }
                }
                // Nothing checked means no dialog, only a toast.
                if (selectCount == 0) {
                    ToastUtils.showToast(context, "请选择要分享的商品");
                    return;
                }
                // The ShareBean list becomes a JSON array whose text is appended to the share link
                // as the query parameter, together with the user's uid.
                JSONArray array = JSON.parseArray(JSONObject.toJSONString(list));
                Log.d(TAG, "shareData: " + array);
                // The dialog is built on every share, using the first selected product's image.
                shareDialog = new ShareDialog(this, shareList.get(0).getGoodsImg(),
                        productNames, title,
                        ServiceCore.SHARE_URL + "shareList.html?type=2&query=" + array + "&userId=" + App.sUser.getJsonResult().getUid());
                Log.d(TAG, "userId: " + App.sUser.getJsonResult().getUid());
                shareDialog.show();
            }

            break;
        }
    }

    private void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Tags the login request with the entry type "shareMoney".
        intent.putExtra("entertype", "shareMoney");
        startActivity(intent);
    }


    /**
     * Resets all twelve arrows in both bars to grey, then lights one red arrow per bar for the
     * chosen key: up when ascending, down otherwise. For example, filter(2, false) turns img_down2
     * and img_down201 red. A sortType outside 0 to 2 leaves every arrow grey.
     */
    public void filter(int sortType/*综合 0 价格 1 分享金 2*/, boolean isAscending/*升序还是降序的标记true/false*/) {
        img_up.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_up));
        img_up1.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_up));
        img_up2.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_up));
        img_down.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_down));
        img_down1.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_down));
        img_down2.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_down));

        img_up01.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_up));
        img_up101.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_up));
        img_up201.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_up));
        img_down01.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_down));
        img_down101.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_down));
        img_down201.setImageDrawable(getResources().getDrawable(R.drawable.filter_grey_down));
        switch (sortType) {
            case 0:
                if (isAscending) {
                    img_up.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_up));
                } else {
                    img_down.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_down));
                }
                if (isAscending) {
                    img_up01.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_up));
                } else {
                    img_down01.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_down));
                }
                break;
            case 1:
                if (isAscending) {
                    img_up1.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_up));
                } else {
                    img_down1.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_down));
                }
                if (isAscending) {
                    img_up101.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_up));
                } else {
                    img_down101.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_down));
                }
                break;
            case 2:
                if (isAscending) {
                    img_up2.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_up));
                } else {
                    img_down2.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_down));
                }
                if (isAscending) {
                    img_up201.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_up));
                } else {
                    img_down201.setImageDrawable(getResources().getDrawable(R.drawable.filter_red_down));
                }
                break;
        }
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 0:
                ShopClass shopClass = (ShopClass) msg.obj;
                mDataList = shopClass.getJsonResult().getList();
                // Dropping the dialog makes the next menu tap build a new one with this category
                // list.
                mMenuDialog = null;
                // A new bean named "全部", with no id set, goes first, followed by the second-level
                // entries of each first-level category in order.
                ShopClass.JsonResultBean.ListBeanX.ListBean listBean = new ShopClass.JsonResultBean.ListBeanX.ListBean();
                listBean.setName("全部");
                mSecondList.add(listBean);
                for (int i = 0; i < mDataList.size(); i++) {
                    mSecondList.addAll(mDataList.get(i).getList());
                }
                if (mSecondList.size() > 0) {
                    // The first entry, "全部", is the starting category.
                    classifyId = String.valueOf(mSecondList.get(0).getId());
                    for (int i = 0; i < mSecondList.size(); i++) {
                        // The same tabs in the same order go into both bars, so a position means
                        // the same category in each.
                        tab_new.addTab(tab_new.newTab().setText(mSecondList.get(i).getName()));
                        tab_new01.addTab(tab_new01.newTab().setText(mSecondList.get(i).getName()));
                    }
                }
                // The listeners are added after the tabs. TabLayout selects the first tab as it is
                // added, so that does not start a query; the explicit queryList below starts the
                // first load.
                tab_new.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        refreshing = true;
                        currentpage = 1;
                        // Mirrors the choice to the other bar. That bar's listener mirrors back to
                        // this one, which is already selected, so the call ends in the empty
                        // onTabReselected.
                        tab_new01.getTabAt(tab.getPosition()).select();
                        for (int i = 0; i < mSecondList.size(); i++) {
                            // The category is found by tab text, so when two categories share a
                            // name the first one wins.
                            if (mSecondList.get(i).getName().equals(tab.getText())) {
                                classifyId = String.valueOf(mSecondList.get(i).getId());
                                break;
                            }
                        }

                        queryList(classifyId);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                tab_new01.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        refreshing = true;
                        currentpage = 1;
                        // Mirror of the listener above, for taps on the pinned bar.
                        tab_new.getTabAt(tab.getPosition()).select();
                        for (int i = 0; i < mSecondList.size(); i++) {
                            if (mSecondList.get(i).getName().equals(tab.getText())) {
                                classifyId = String.valueOf(mSecondList.get(i).getId());
                                break;
                            }
                        }

                        queryList(classifyId);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

                queryList(classifyId);

                break;
            case 2:
                SearchBean searchBean = (SearchBean) msg.obj;
                if (refreshing) {
                    // A refresh replaces the list and resets every row to unchecked with quantity
                    // 1.
                    mProductList.clear();
                    mProductList.addAll(searchBean.getJsonResult().getList());
                    for (SearchBean.JsonResultBean.ListBeanX data : mProductList) {
                        data.setSelect(false);
                        data.setNumber(1);
                    }
                    mCommonAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishRefresh();
                } else {
                    // Load-more appends the page with quantity 1 on each new row. An empty page
                    // appends nothing and only ends the load-more.
                    if (searchBean.getJsonResult().getList().size() != 0) {
                        for (SearchBean.JsonResultBean.ListBeanX data : searchBean.getJsonResult().getList()) {
                            data.setNumber(1);
                        }
                    }
                    mProductList.addAll(searchBean.getJsonResult().getList());
                    mCommonAdapter.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore();
                }

                break;
            case 3:
                AutoScolllerVpData autoScolllerVpData = (AutoScolllerVpData) msg.obj;
                // Drops entries whose URL is null, empty or the text "null". After a removal, i
                // steps back so the entry that moved into slot i is checked next. For example,
                // with ["a", "", "b"], "" is removed at i = 1, i goes to 0 and then 1, and "b" is
                // added.
                for (int i = 0; i < autoScolllerVpData.getJsonResult().getList().size(); i++) {
                    if (autoScolllerVpData.getJsonResult().getList().get(i).getPicUrl() == null
                            || autoScolllerVpData.getJsonResult().getList().get(i).getPicUrl().length() == 0
                            || autoScolllerVpData.getJsonResult().getList().get(i).getPicUrl().equalsIgnoreCase("null")) {
                        autoScolllerVpData.getJsonResult().getList().remove(i);
                        i--;
                    } else {
                        images.add(autoScolllerVpData.getJsonResult().getList().get(i).getPicUrl());
                    }
                }
                // With no usable image, the banner is never started.
                if (images.size() > 0) {
                    startBanner();
                }
                break;
            // Sent by the category, banner and product threads alike; the branch is chosen by
            // refreshing alone.
            case 1:
                // A failed request ends the refresh or load-more; a failed page is asked again.
                if (refreshing) {
                    smartRefreshLayout.finishRefresh();
                } else {
                    smartRefreshLayout.finishLoadMore();
                    currentpage--;
                }
                break;
        }
    }

    /**
     * Sets up and starts the banner from images: a circle indicator on the right, a slide every
     * 3000 ms, and a click listener that does nothing.
     */
    private void startBanner() {
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The banner passes each entry of images as an Object, so it is turned back into
                // the URL string before Glide loads it.
                Glide.with(context).load(String.valueOf(path)).into(imageView);
            }
        });
        //设置图片集合
        banner.setImages(images);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.start();
    }

    /**
     * Fetches the category tree on a new thread; an id of -1 leaves out pid. A reply with code 0
     * is sent as message 0. Any other code, or an exception while building, sending or parsing the
     * request, sends message 1.
     */
    public void getShopFenLei(int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject objJson = new org.json.JSONObject();
                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("username", App.getUserName());
                    obj.put("storeId", App.areaId);
                    if (id != -1) {
                        obj.put("pid", id);
                    }
                    objJson.put("data", obj);
                    String s = ServiceCore.doAppRequest("goods/getcategorylist", objJson.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + objJson.toString() + ",s:" + s);
                    ShopClass shopClass = JSON.parseObject(s, ShopClass.class);
                    if (shopClass.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        message.obj = shopClass;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //超时
    public void overTime() {
        // Builds a new MyHandler bound to smartRefreshLayout and posts its MyRunnable. The product
        // thread removes that runnable once the server call returns.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, context, "ShareMoneyActivity", null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * First copies the direction flag that matches sort into asc. For example, sort "7" with
     * isShareMoneyAscending true gives asc 1, and a sort outside the three values leaves asc as it
     * was. Then it fetches one page on a new thread and sends message 2 on code 0, or message 1
     * otherwise.
     */
    public void queryList(String id) {
        if (sort.equals("7")) {//分享金排序
            if (isShareMoneyAscending) asc = 1;
            else asc = 0;
        } else if (sort.equals("0")) {//综合排序
            if (isTotalAscending) asc = 1;
            else asc = 0;
        } else if (sort.equals("6")) {//价格排序
            if (isPriceAscending) asc = 1;
            else asc = 0;
        }

        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                org.json.JSONObject objJson = new org.json.JSONObject();
                try {
                    org.json.JSONObject obj = new org.json.JSONObject();
                    // currentpage, sort and asc are fields read when the thread runs, not when
                    // queryList was called.
                    obj.put("page", currentpage);
                    obj.put("storeId", App.areaId);
                    obj.put("classifyId", id);
                    obj.put("sort", sort);//0综合，6价格，7分享金
                    obj.put("isAscending", asc); //1是升序，0是降序
                    //分享金
                    obj.put("isDistribute", "1");
                    objJson.put("data", obj);
                    String s = ServiceCore.doAppRequest("goods/getlist", objJson.toString());
                    // Runs only after a reply arrives; if the request throws, this line is skipped
                    // and run stays posted.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + objJson + ",s:" + s);
                    SearchBean searchBean = JSON.parseObject(s, SearchBean.class);
                    if (searchBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = searchBean;
                        mHandler.sendMessage(message);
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
     * Fetches banner entries on a new thread with fixed types and areaId values. Code 0 sends
     * message 3, and any other code or an exception sends message 1.
     */
    public void getBannerData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    org.json.JSONObject objJson = new org.json.JSONObject();
                    org.json.JSONObject obj = new org.json.JSONObject();
                    obj.put("username", App.getUserName());
                    obj.put("types", "7");
                    obj.put("areaId", 48);
                    objJson.put("data", obj);
                    String s = ServiceCore.doAppRequest("archive/getbannerlist", objJson.toString());
                    Log.e("tag", "banner：" + s);
                    AutoScolllerVpData autoScolllerVpData = JSON.parseObject(s, AutoScolllerVpData.class);
                    if (autoScolllerVpData.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 3;
                        message.obj = autoScolllerVpData;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //适配器
    class ContentAdapter extends BaseAdapter {
        /**
         * After setData this is the activity's mProductList itself, so both names refer to one
         * list.
         */
        List<SearchBean.JsonResultBean.ListBeanX> mData = new ArrayList<>();

        public void setData(List<SearchBean.JsonResultBean.ListBeanX> data) {
            this.mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        @Override
        public View getView(int position, View convert, ViewGroup parent) {
            ViewHolder holder;
            if (convert == null) {
                convert = View.inflate(context, R.layout.item_share_product_layout, null);
                holder = new ViewHolder(convert);
                convert.setTag(holder);
            } else {
                holder = (ViewHolder) convert.getTag();
            }
            SearchBean.JsonResultBean.ListBeanX data = mData.get(position);
            // The position is stored on the quantity field before its text is set. A watcher left
            // from an earlier bind then writes the shown quantity into the current row, which
            // leaves it unchanged.
            holder.ed_number.setTag(position);
            // Drops any focus a recycled field may still hold from the row it showed before.
            holder.ed_number.clearFocus();
            GlideLoadUtils.getInstance().glideLoad(ShareMoneyActivity.this.context,
                    data.getGoodsImg(), holder.img_product, -1);
            holder.tv_title.setText(data.getGoodsName());
            // Only rows that have a spec get prices, the checkbox, the quantity field and click
            // handlers. Other rows bind the image and title and clear the rest.
            if (data.getGspec() != null) {


                if (isSelectEdit) {
                    holder.img_check.setVisibility(View.VISIBLE);
                    holder.rl_number.setVisibility(View.VISIBLE);
                } else {
                    holder.img_check.setVisibility(View.GONE);
                    holder.rl_number.setVisibility(View.GONE);
                }
                if (data.isSelect()) {
                    holder.img_check.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_check));
                } else {
                    holder.img_check.setImageDrawable(getResources().getDrawable(R.drawable.gongqiu_edit_nocheck));
                }
                holder.tv_price.setText(String.valueOf(data.getGspec().getMemberPrice()));
                holder.tv_saleprice.setText("销售价：¥" + data.getGspec().getPrice());
                // Sale price is drawn struck through next to the member price.
                holder.tv_saleprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.tv_amount.setText("分享金: ¥" + data.getGspec().getCommission());
                // The tag equals position here, so the field shows this row's own quantity.
                int tag = (int) holder.ed_number.getTag();
                holder.ed_number.setText("" + mData.get(tag).getNumber());

                // Opens the product screen with the goods id and the spec's sale price,
                // commission, member price and spec info, each as a string.
                holder.rela_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(ShareMoneyActivity.this.context, ShareProductActivity.class);
                        intent.putExtra("goodId", String.valueOf(data.getGoodsId()));
                        intent.putExtra("saleprice", String.valueOf(data.getGspec().getPrice()));
                        intent.putExtra("commission", String.valueOf(data.getGspec().getCommission()));
                        intent.putExtra("memberprice", String.valueOf(data.getGspec().getMemberPrice()));
                        intent.putExtra("format", String.valueOf(data.getGspec().getGspecInfo()));
                        startActivity(intent);

                    }
                });
                holder.img_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the check and redraws, which swaps the checkbox image.
                        data.setSelect(!data.isSelect());
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });
                holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Minus stops at 0; plus below has no upper limit.
                        if (data.getNumber() == 0) return;
                        data.setNumber(data.getNumber() - 1);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });
                holder.tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        data.setNumber(data.getNumber() + 1);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });

                // Only one watcher stays on the field. The one from the last bind is removed
                // before a new one is added, so typing changes only the row now shown.
                if (holder.numberWatcher != null) {
                    holder.ed_number.removeTextChangedListener(holder.numberWatcher);
                }
                holder.numberWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Empty text, as after deleting every digit, leaves the stored quantity as
                        // it was.
                        if (s.toString().equals("")) return;

                        // The tag is read at typing time, so a recycled field writes to the row it
                        // shows now.
                        int tag = (int) holder.ed_number.getTag();
                        mData.get(tag).setNumber(Integer.parseInt(s.toString()));
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                holder.ed_number.addTextChangedListener(holder.numberWatcher);
            } else {
                holder.img_check.setVisibility(View.GONE);
                holder.rl_number.setVisibility(View.GONE);
                holder.tv_price.setText("");
                holder.tv_saleprice.setText("");
                holder.tv_amount.setText("");
                holder.rela_content.setOnClickListener(null);
                holder.img_check.setOnClickListener(null);
                holder.tv_reduce.setOnClickListener(null);
                holder.tv_add.setOnClickListener(null);
            }
            return convert;
        }

        /**
         * Caches a row's child views once per inflated row, plus the quantity watcher now
         * attached, so a later bind can remove it.
         */
        public class ViewHolder {


            private OvalImageView img_product;
            private ImageView img_check;
            private RelativeLayout rela_content;
            private TextView tv_title;
            private TextView tv_pricetip;
            private TextView tv_price;
            private RelativeLayout rl_number;
            private TextView tv_reduce;
            private EditText ed_number;
            private TextView tv_add;
            private TextView tv_saleprice;
            private TextView tv_amount;
            /**
             * Null until the row is first bound with a spec, and replaced on each such bind.
             */
            private TextWatcher numberWatcher;

            public ViewHolder(View convertView) {
                img_product = (OvalImageView) convertView.findViewById(R.id.img_product);
                img_check = (ImageView) convertView.findViewById(R.id.img_check);
                rela_content = (RelativeLayout) convertView.findViewById(R.id.rela_content);
                tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                tv_pricetip = (TextView) convertView.findViewById(R.id.tv_pricetip);
                tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                rl_number = (RelativeLayout) convertView.findViewById(R.id.rl_number);
                tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
                ed_number = (EditText) convertView.findViewById(R.id.ed_number);
                tv_add = (TextView) convertView.findViewById(R.id.tv_add);
                tv_saleprice = (TextView) convertView.findViewById(R.id.tv_saleprice);
                tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
            }
        }
    }

}
