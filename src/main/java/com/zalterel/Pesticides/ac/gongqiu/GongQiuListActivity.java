/*
 * Shows paged lists of farm-produce supply or demand posts and filters them through a drop-down
 * menu with three tabs: category, expected source area and sort order. Two header buttons switch
 * between supply and demand. Every request runs on a new background thread and posts its parsed
 * result to mHandler under a numeric message code. mHandler then updates the shared fields and
 * adapters on the main thread. Click handlers write the filter fields (isSupport, product2,
 * selectcity, isSelectLoc, sort, isAscending, currentpage), and autoRefresh makes getSupportlist
 * or getRequirelist read them into the request. The category tree is fetched once, grouped by
 * pinyin initial into totalproduct, and switchProduct2 builds the right-hand pane from it for the
 * chosen first-level category.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.Bean.GongQiuBean;
import com.zalterel.Pesticides.Bean.ItemBean;
import com.zalterel.Pesticides.Bean.Latilongti2city;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.Bean.gongQiuRightBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.PinyingUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.DropdownMenu.DropDownMenu;
import com.zalterel.Pesticides.widget.common.SliderBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 农贸城
 */
public class GongQiuListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Selects which list is shown. True means supply, so refresh and load more call
     * getSupportlist; false means demand, so they call getRequirelist. It also decides which
     * entries initSortData puts into the sort menu.
     */
    boolean isSupport = true;
    TextView tv_supportmenu, tv_requiremenu;
    TextView tv_loc;
    RecyclerView recy_source, recycle_sort, recycleviewleft, recycleviewright;
    DropDownMenu dropDownMenu;
    View view_class, view_content, view_source, view_sort;
    TextView tv_notip;
    TextView tv_center;
    SliderBar mBar;
    /**
     * mSupportAdapter and mRequireAdapter are created again on every refresh that succeeds. A load
     * more only notifies the adapter already installed, so the null checks before those
     * notifications cover a load more that arrives before any refresh has built one.
     */
    CommonAdapter rightAdapter, leftAdapter, sourceAdapter, sortAdapter,
            mSupportAdapter, mRequireAdapter, product2adapter;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView content_recycle;
    /**
     * tabs and popviews must stay in the same order (category, source, sort). They are handed
     * together to setDropDownMenu, which runs only when message 47 arrives.
     */
    List<String> tabs = new ArrayList<>();
    List<ItemBean> hottabs = new ArrayList<>();
    List<View> popviews = new ArrayList<>();
    LayoutInflater inflater;
    /**
     * These lists back the content adapters. A refresh clears them in place and a load more
     * appends to them, so the adapters keep pointing at the same list objects.
     */
    List<GongQiuBean.JsonResultBean.ListBean> supports = new ArrayList<>();
    List<GongQiuBean.JsonResultBean.ListBean> requires = new ArrayList<>();
    View statusbar;
    /**
     * Read from the intent extra "index". A value of 0 selects supply and 1 selects demand. Any
     * other value leaves isSupport at its initial true.
     */
    int index;
    /**
     * City resolved from the device coordinates and set by message 2000. Requests send its city id
     * as areaId only while isSelectLoc is true.
     */
    Latilongti2city location;
    RelativeLayout rela_location;
    TextView tv_chooese;
    CategoryBean mTargetCategoryBaen;
    List<ItemBean> sorts = new ArrayList<>();
    /**
     * Level-2 area picked in the source popup. When it is null and isSelectLoc is false,
     * getSupportlist sends no areaId, and getRequirelist falls back to App.loc.
     */
    LocationList.LocationBean.JsonResultBean.ListBean selectcity;
    /**
     * True makes the next list response replace the list. False makes it append, and lets a
     * failure step currentpage back.
     */
    boolean refreshing;
    /**
     * One-based page number. onRefresh resets it to 1, and onLoadMore increments it before the
     * request is sent.
     */
    int currentpage;
    GongQiuBean supportBean, requireBean;
    TextView tv_search;
    /**
     * Selected first-level category. switchProduct2 matches its name against the keys of
     * totalproduct.
     */
    ItemBean product1;//类别一npc
    /**
     * When true, requests use the located city instead of selectcity. It is set only by tapping
     * the location row, and cleared by any explicit area choice or reset.
     */
    boolean isSelectLoc;
    String categoryId;
    int sort = 1;  //排序
    /**
     * The last area list received, either the top level or a province's cities. Its list backs
     * sourceAdapter, and the location-row click also reads it.
     */
    LocationList.LocationBean loc;
    /**
     * Selected second-level category, taken from a right-pane child or a hot tab. Its detail holds
     * the category id that is sent as categoryId. Null means no category filter.
     */
    ItemBean product2;  //类别二
    /**
     * Letter group of the most recently tapped child item in the right pane.
     */
    gongQiuRightBean selectGongQiuRightBean;

    /**
     * Builds the header, the list area and the three popup views, wires their listeners, and then
     * starts the category, location and area loads plus the first list refresh.
     */
    @Override
    public void initData() {
        //沉浸式
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        tv_search = findViewById(R.id.tv_search);
        statusbar = findViewById(R.id.statusbar);
        // Sizes the placeholder view to the status-bar height, so the layout starts below the
        // immersive status bar set just above.
        statusbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.rela_searchbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GongQiuListActivity.this, GongqiuSearchActivity.class));
            }
        });

        tv_supportmenu = findViewById(R.id.tv_supportmenu);
        tv_requiremenu = findViewById(R.id.tv_requiremenu);
        dropDownMenu = findViewById(R.id.dropDownMenu);
        tv_supportmenu.setText("农产品供应");
        tv_requiremenu.setText("农产品需求");
        tv_supportmenu.setOnClickListener(this);
        tv_requiremenu.setOnClickListener(this);
        index = getIntent().getIntExtra("index", 0);
        if (index == 0) {  //供应
            isSupport = true;
        } else if (index == 1) { //需求
            isSupport = false;
        }
        // Must run after isSupport is set from the intent, so that the highlighted header button
        // matches the list that will load.
        menuChange(); //初始化

        inflater = LayoutInflater.from(context);
        // The popup views are inflated with no parent because DropDownMenu receives them later
        // through popviews. The same holds for view_content, which becomes the menu's content
        // view.
        view_class = inflater.inflate(R.layout.dropmenu_class_layout, null, false);
        recycleviewleft = view_class.findViewById(R.id.recycleviewleft);
        recycleviewleft.setBackgroundColor(getResources().getColor(R.color.bgcolor10));

        //右侧详情
        recycleviewright = view_class.findViewById(R.id.recycleviewright);
        recycleviewright.setBackgroundColor(getResources().getColor(R.color.white));
        tv_center = view_class.findViewById(R.id.tv_center);
        mBar = view_class.findViewById(R.id.sliderBar);
        // Scrolls the right pane to the group whose letter was touched. For example, touching "B"
        // while only groups "A" and "C" exist makes findIndex return -1, and the touch does
        // nothing.
        mBar.setOnTouchLetterChangedListener(new SliderBar.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                // This local index shadows the field of the same name; it is a position in
                // rightproduct.
                int index = findIndex(rightproduct, s);
                if (index != -1) {
                    recycleviewright.smoothScrollToPosition(index);
                    showText(s);
                }
            }
        });

        view_content = inflater.inflate(R.layout.pop_menu_content_layout, null, false);
        tv_notip = view_content.findViewById(R.id.tv_notip);
        smartRefreshLayout = view_content.findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        content_recycle = view_content.findViewById(R.id.recycleview);
        content_recycle.setLayoutManager(new LinearLayoutManager(context));
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page advances before the request so that it asks for the next page. Clearing
                // refreshing makes the handler append the results, and lets a failure undo the
                // increment.
                currentpage++;
                refreshing = false;
                //加载更多
                if (isSupport) {
                    getSupportlist();
                } else {
                    getRequirelist();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to page 1 with refreshing set makes the handler clear the old rows
                // before adding the new ones.
                currentpage = 1;
                refreshing = true;
                //刷新
                if (isSupport) {
                    getSupportlist();
                } else {
                    getRequirelist();
                }
            }
        });

        view_source = inflater.inflate(R.layout.sourcegood_layout, null, false);
        recy_source = view_source.findViewById(R.id.recy_source);
        tv_loc = view_source.findViewById(R.id.tv_loc);
        rela_location = view_source.findViewById(R.id.rela_location);

        tv_chooese = view_source.findViewById(R.id.tv_chooese);

        //全国
        view_source.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab index 2 holds the source label. Clearing both selectcity and isSelectLoc
                // removes the area filter for supply requests, while demand requests fall back to
                // App.loc.
                dropDownMenu.setTabText(2, "全国");
                dropDownMenu.closeMenu();
                selectcity = null;
                isSelectLoc = false;
                smartRefreshLayout.autoRefresh();
            }
        });

        view_sort = inflater.inflate(R.layout.sort_layout, null, false);
        recycle_sort = view_sort.findViewById(R.id.recycle_sort);
        // Must fill sorts before sortAdapter is created around that same list. Later calls refill
        // the same list in place, so notifyDataSetChanged is enough to show the new entries.
        initSortData();
        // The checked entry is drawn in the primary colour. None is checked until the user taps
        // one.
        sortAdapter = new CommonAdapter<ItemBean>(context, R.layout.item_gongqiu_sort_layout, sorts) {
            @Override
            protected void convert(ViewHolder holder, ItemBean bean, int position) {
                holder.setText(R.id.tv_desc, bean.getName());
                TextView tv_desc = holder.getView(R.id.tv_desc);
                if (bean.isCheck()) {
                    tv_desc.setTextColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    tv_desc.setTextColor(getResources().getColor(R.color.black));
                }
                holder.setOnClickListener(R.id.tv_desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the tapped entry (matched by name) and unchecks the others. The
                        // matched name sets the request parameters: the first entry gives sort 1
                        // with isAscending 0, price low-to-high gives sort 3 with isAscending 1,
                        // and both quantity entries give sort 2 with isAscending 0.
                        for (int i = 0; i < sorts.size(); i++) {
                            if (sorts.get(i).getName().equals(bean.getName())) {
                                sorts.get(i).setCheck(true);
                                if (bean.getName().equals("最新发布")) {
                                    sort = 1;
                                    isAscending = 0;
                                } else if (bean.getName().equals("供应价格由低到高")) {
                                    sort = 3;
                                    isAscending = 1;
                                } else if (bean.getName().equals("供应数量由高到低")) {
                                    sort = 2;
                                    isAscending = 0;
                                } else if (bean.getName().equals("需求数量由高到低")) {
                                    sort = 2;
                                    isAscending = 0;
                                }
                                dropDownMenu.closeMenu();
                                // Tab index 4 holds the sort label. The menu closes and the
                                // refresh starts from inside the loop, only for the matched entry.
                                dropDownMenu.setTabText(4, bean.getName());
                                smartRefreshLayout.autoRefresh();
                            } else {
                                sorts.get(i).setCheck(false);
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recycle_sort.setLayoutManager(new LinearLayoutManager(context));
        recycle_sort.setAdapter(sortAdapter);

        tabs.add("品类");
        tabs.add("期望货源地");
        tabs.add("排序");
        popviews.add(view_class);
        popviews.add(view_source);
        popviews.add(view_sort);

        // The four loads run on separate threads, and their responses reach mHandler in no fixed
        // order. The list refresh does not wait for categories or location, so it first runs with
        // no category or area filter.
        getcategorylist();
        getLocation();
        getCityList(0);
        smartRefreshLayout.autoRefresh();
    }


    /**
     * 排序的默认值
     */
    public void initSortData() {
        // The supply mode offers three sort entries and the demand mode two. clear keeps the same
        // list object, which is what sortAdapter holds.
        if (isSupport) {
            sorts.clear();
            sorts.add(new ItemBean("最新发布", ""));
            sorts.add(new ItemBean("供应价格由低到高", ""));
            sorts.add(new ItemBean("供应数量由高到低", ""));
        } else {
            sorts.clear();
            sorts.add(new ItemBean("最新发布", ""));
            sorts.add(new ItemBean("需求数量由高到低", ""));
        }
    }

    /* AMapLocationClient类对象的引用 */
    public AMapLocationClient mLocationClient = null;
    /**
     * Every location fix that is not null is sent to queryCityByLatilong. Each fix the client
     * reports therefore starts another city lookup.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {
                LogUtil.i("ExchangeGoodsBean", "City:" + aMapLocation.getCity() + ",Latitude:" + aMapLocation.getLatitude()
                        + ",Longitude:" + aMapLocation.getLongitude());
                queryCityByLatilong(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        }
    };

    /**
     * Asks for address data with the SignIn purpose, and stops any running request before starting
     * a new one. If creating the client throws, the exception is only printed, message 2000 never
     * arrives and the location row gets no click listener.
     */
    private void getLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(option);
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on the main thread with no explicit Looper, so every case below runs on the main
     * thread and may touch views. The message code chooses the branch, and msg.obj carries the
     * parsed bean or an error text.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the error text; messages sent empty carry no obj. Only a failed load more
                // past page 1 steps the page back; for example, a failing request for page 3
                // leaves currentpage at 2. Both finish calls run so that whichever gesture is
                // active stops.
                case 6:  //请求失败
                    ToastUtils.showToast(context, (String) msg.obj);
                    if (!refreshing && currentpage > 1) {
                        currentpage--;
                    }
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    break;
                case 47://得到所属产品类型
                    mTargetCategoryBaen = (CategoryBean) msg.obj;
                    // For each first-level category, adds a left-pane item and groups its children
                    // by the upper-cased first letter of their pinyin. For example, a child whose
                    // pinyin starts with "b" lands under "B", stored as ItemBean(name, id as
                    // text).
                    for (int i = 0; i < mTargetCategoryBaen.getJsonResult().getList().size(); i++) {
                        String name = mTargetCategoryBaen.getJsonResult().getList().get(i).getName();
                        producttype1.add(new ItemBean(name, ""));
                        Map<String, List<ItemBean>> letterGroups = new HashMap<>();
                        for (int j = 0; j < mTargetCategoryBaen.getJsonResult().getList().get(i).getList().size(); j++) {
                            String childName = mTargetCategoryBaen.getJsonResult().getList().get(i).getList().get(j).getName();
                            String categoryId = String.valueOf(mTargetCategoryBaen.getJsonResult().getList().get(i).getList().get(j).getId());
                            String letter = String.valueOf(PinyingUtil.getPingYin(childName).toCharArray()[0]).toUpperCase();
                            if (letterGroups.get(letter) != null) {
                                letterGroups.get(letter).add(new ItemBean(childName, categoryId));
                            } else {
                                List<ItemBean> group = new ArrayList<>();
                                group.add(new ItemBean(childName, categoryId));
                                letterGroups.put(letter, group);
                            }
                        }
                        // Each totalproduct entry is a one-key map from the first-level name to
                        // its letter groups. switchProduct2 relies on that shape when it searches
                        // by name.
                        Map<String, Map<String, List<ItemBean>>> productMap = new HashMap<>();
                        productMap.put(name, letterGroups);
                        totalproduct.add(productMap);
                    }
                    // Preselects the first category, so the right pane is filled before the popup
                    // is first opened.
                    if (producttype1.size() > 0) {
                        producttype1.get(0).setCheck(true);
                        product1 = producttype1.get(0);
                        switchProduct2();
                    }
                    recycleviewleft.setLayoutManager(new LinearLayoutManager(context));
                    recycleviewright.setLayoutManager(new LinearLayoutManager(context));
                    // Tapping a left item checks it by case-insensitive name and makes it
                    // product1. switchProduct2 then rebuilds the right pane, which also clears
                    // every child check in the new category.
                    leftAdapter = new CommonAdapter<ItemBean>(context, R.layout.item_gongqiuleft_layout, producttype1) {
                        @Override
                        protected void convert(ViewHolder holder, ItemBean itemBean, int position) {
                            holder.setText(R.id.name, itemBean.getName());
                            holder.setTextColor(R.id.name, getResources().getColor(R.color.bgcolor9));
                            if (itemBean.isCheck()) {
                                holder.setTextColor(R.id.name, getResources().getColor(R.color.textcolor1));
                                holder.setBackgroundColor(R.id.name, getResources().getColor(R.color.white));
                                holder.setVisible(R.id.select_view, true);
                            } else {
                                holder.setTextColor(R.id.name, getResources().getColor(R.color.textcolor7));
                                holder.setBackgroundColor(R.id.name, getResources().getColor(R.color.bgcolor10));
                                holder.setVisible(R.id.select_view, false);
                            }

                            holder.setOnClickListener(R.id.name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    for (int j = 0; j < producttype1.size(); j++) {
                                        if (producttype1.get(j).getName().equalsIgnoreCase(itemBean.getName())) {
                                            producttype1.get(j).setCheck(true);
                                        } else {
                                            producttype1.get(j).setCheck(false);
                                        }
                                    }
                                    product1 = itemBean;
                                    switchProduct2();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    recycleviewleft.setAdapter(leftAdapter);

                    // Hot entries are stored with the category id in detail, like right-pane
                    // children, so product2 can come from either place.
                    if (mTargetCategoryBaen.getJsonResult().getHot() != null) { //顶部热卖更新
                        for (int i = 0; i < mTargetCategoryBaen.getJsonResult().getHot().size(); i++) {
                            String name = mTargetCategoryBaen.getJsonResult().getHot().get(i).getName();
                            String categoryId = String.valueOf(mTargetCategoryBaen.getJsonResult().getHot().get(i).getId());
                            hottabs.add(new ItemBean(name, categoryId));
                        }
                    }
                    // The whole drop-down menu is installed here, so its tabs and popups appear
                    // only after the category request succeeds.
                    dropDownMenu.setDropDownMenu(tabs, hottabs, popviews, view_content, new OnSelectHotListener() {
                        @Override
                        public void onSelectHot(ItemBean item) {
                            dropDownMenu.closeMenu();
                            // A checked hot tab becomes product2. Its first-level category is
                            // found by searching every letter group for a child with the same
                            // name, and is then checked in the left pane. If no child matches,
                            // product1 keeps its old value.
                            if (item.isCheck()) { //当点击了
                                product2 = item;
                                //判断这热卖的
                                for (int j = 0; j < totalproduct.size(); j++) {
                                    for (String type : totalproduct.get(j).keySet()) {
                                        Map<String, List<ItemBean>> letterGroups = totalproduct.get(j).get(type);
                                        for (String letter : letterGroups.keySet()) {
                                            List<ItemBean> items = letterGroups.get(letter);
                                            for (int k = 0; k < items.size(); k++) {
                                                if (items.get(k).getName().equals(product2.getName())) { //匹配到了顶部热门，
                                                    //变更选中的npc
                                                    for (int z = 0; z < producttype1.size(); z++) {
                                                        if (producttype1.get(z).getName().equals(type)) { //从totalproduct二级列表中找到属于哪个npc，
                                                            product1 = producttype1.get(z);
                                                            producttype1.get(z).setCheck(true);
                                                        } else {
                                                            producttype1.get(z).setCheck(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                leftAdapter.notifyDataSetChanged();
                                switchProduct2();

                                // Must run after switchProduct2, because that call unchecks every
                                // child. This loop then re-checks the right-pane item whose name
                                // equals the hot tab.
                                for (int j = 0; j < rightproduct.size(); j++) {
                                    for (int k = 0; k < rightproduct.get(j).getItemBeans().size(); k++) {
                                        for (int z = 0; z < rightproduct.get(j).getItemBeans().size(); z++) {
                                            if (rightproduct.get(j).getItemBeans().get(z).getName().equals(item.getName())) {
                                                rightproduct.get(j).getItemBeans().get(z).setCheck(true);
                                            }
                                        }
                                    }
                                }
                                rightAdapter.notifyDataSetChanged();
                                dropDownMenu.setTabText(0, item.getName());
                            } else {
                                // Tapping a checked hot tab again arrives with isCheck false.
                                // Clearing product2 drops categoryId from the next request.
                                product2 = null;
                            }
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                    break;

                case 10000://最新供应方
                    // This local shadows the supportBean field, which the handler never assigns.
                    GongQiuBean supportBean = (GongQiuBean) msg.obj;
                    if (refreshing) {
                        supports.clear();
                        supports.addAll(supportBean.getJsonResult().getList());
                        // Installs a fresh adapter on content_recycle. This is also how switching
                        // from demand back to supply replaces the demand rows on screen.
                        supportAdapter();
                        smartRefreshLayout.finishRefresh();
                    } else {
                        supports.addAll(supportBean.getJsonResult().getList());
                        if (mSupportAdapter != null)
                            mSupportAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishLoadMore();
                    }
                    // The tip checks the total row count after merging. An empty load more
                    // therefore keeps the tip hidden while earlier rows exist.
                    if (supports.size() == 0) {
                        tv_notip.setText("暂无最新供应");
                        tv_notip.setVisibility(View.VISIBLE);
                    } else {
                        tv_notip.setVisibility(View.GONE);
                    }
                    break;


                // Sent by getSupportlist for server code 10264. Resets the source tab and both
                // area selections so the next request has no area filter. Unlike message 6, it
                // steps the page back on any load more, with no lower bound.
                case 10001: //getSupportlist
                    dropDownMenu.setTabText(2, "期望货源地");
                    isSelectLoc = false;
                    selectcity = null;
                    ToastUtils.showToast(context, (String) msg.obj);
                    if (refreshing) {
                        smartRefreshLayout.finishRefresh();
                    } else {
                        currentpage--;
                        smartRefreshLayout.finishLoadMore();
                    }
                    break;


                case 11000:  //需求
                    GongQiuBean requireBean = (GongQiuBean) msg.obj;
                    if (refreshing) {
                        requires.clear();
                        requires.addAll(requireBean.getJsonResult().getList());
                        // Installs a fresh demand adapter, replacing whatever adapter
                        // content_recycle showed before.
                        requireAdapter();
                        smartRefreshLayout.finishRefresh();
                    } else {
                        requires.addAll(requireBean.getJsonResult().getList());
                        if (mRequireAdapter != null)
                            mRequireAdapter.notifyDataSetChanged();
                        smartRefreshLayout.finishLoadMore();
                    }
                    // Uses the demand-specific empty tip; the check runs on the merged total, the
                    // same as for supply.
                    if (requires.size() == 0) {
                        tv_notip.setText("暂无最新需求");
                        tv_notip.setVisibility(View.VISIBLE);
                    } else {
                        tv_notip.setVisibility(View.GONE);
                    }
                    break;

                case 2000:
                    location = (Latilongti2city) msg.obj;
                    // queryCityByLatilong forwards only results that contain a city, so this
                    // getName chain has a city to read.
                    tv_loc.setText(location.getJsonResult().getCity().getName());
                    // The location row becomes tappable only after a city has been resolved. Each
                    // later 2000 message replaces the listener with an equivalent one.
                    rela_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSelectLoc = true;
                            // The list shows cities when loc has code 0, at least one entry, and a
                            // first entry at level 2. Only then are the city checks cleared, so no
                            // city stays highlighted while the located city is in use.
                            if (loc != null && loc.getCode() == 0) {
                                if (loc.getJsonResult().getCounts() > 0) {
                                    if (loc.getJsonResult().getList().get(0).getLevel() == 2) {
                                        for (int i = 0; i < loc.getJsonResult().getList().size(); i++) {
                                            loc.getJsonResult().getList().get(i).setCheck(false);
                                        }
                                        if (sourceAdapter != null) {
                                            sourceAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // With isSelectLoc true and selectcity null, the refresh sends
                            // location's city id as areaId.
                            selectcity = null;
                            dropDownMenu.closeMenu();
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                    break;


                // A failed area request leaves the previous list and adapter in place.
                case 20002: //获取区域列表失败
                    break;
                case 20000: //获取区域列表
                    loc = (LocationList.LocationBean) msg.obj;
                    // When the new list holds cities (level 2), shows the button that reloads the
                    // top level with pid 0. If the list is empty, get(0) throws and the catch
                    // leaves the button's visibility unchanged.
                    try {  //添加不再选择城市按钮
                        if (loc.getJsonResult().getList().get(0).getLevel() == 2) {
                            tv_chooese.setVisibility(View.VISIBLE);
                            tv_chooese.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCityList(0);
                                }
                            });
                        } else {
                            tv_chooese.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }
                    recy_source.setLayoutManager(new LinearLayoutManager(context));
                    // A new adapter is built over loc's list on every response. Tapping a level-1
                    // entry loads its children by id. Tapping a level-2 entry checks it by id,
                    // labels tab 2, becomes selectcity, turns off isSelectLoc and refreshes.
                    sourceAdapter = new CommonAdapter<LocationList.LocationBean.JsonResultBean.ListBean>(context, R.layout.item_gongqiu_loc_layout, loc.getJsonResult().getList()) {
                        @Override
                        protected void convert(ViewHolder holder, LocationList.LocationBean.JsonResultBean.ListBean bean, int position) {
                            holder.setText(R.id.tv_name, bean.getName());
                            if (bean.getLevel() == 2 && bean.isCheck()) {
                                holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.colorPrimary));
                            } else {
                                holder.setTextColor(R.id.tv_name, getResources().getColor(R.color.black));
                            }
                            holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (bean.getLevel() == 1) {
                                        getCityList(bean.getId());
                                    } else if (bean.getLevel() == 2) {
                                        for (int j = 0; j < loc.getJsonResult().getList().size(); j++) {
                                            if (loc.getJsonResult().getList().get(j).getId() == bean.getId()) {
                                                loc.getJsonResult().getList().get(j).setCheck(true);
                                            } else {
                                                loc.getJsonResult().getList().get(j).setCheck(false);
                                            }
                                        }
                                        dropDownMenu.setTabText(2, bean.getName());
                                        notifyDataSetChanged();
                                        isSelectLoc = false;
                                        selectcity = bean;
                                        dropDownMenu.closeMenu();
                                        smartRefreshLayout.autoRefresh();
                                    }

                                }
                            });
                        }
                    };
                    recy_source.setAdapter(sourceAdapter);
                    break;
            }
        }
    };

    /**
     * Loads the areas whose parent is id; 0 gives the top level. Only code 0 posts message 20000.
     * Other codes post nothing, and an exception posts 20002.
     */
    public void getCityList(int id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject param = new JSONObject();
                    param.put("storeId", App.areaId);
                    param.put("pid", id);
                    param.put("type", 0);
                    param.put("storeId", App.areaId);
                    object.put("data", param);
                    String res = ServiceCore.doAppRequest("user/getarealist", object.toString());
                    LocationList.LocationBean bean = JSON.parseObject(res, LocationList.LocationBean.class);
                    if (bean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 20000;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(20002);
                }
            }
        }).start();
    }


    /**
     * Shows the touched letter in the centre overlay and hides it after 200 ms. Each call
     * schedules its own hide.
     */
    public void showText(String text) {
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText(text);
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_center.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Fixed A-to-Z order in which switchProduct2 looks up letter groups. Groups keyed by any other
     * first character are not added to the right pane.
     */
    String[] abcs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Returns the first group whose pinyin equals name, or -1 when none does. switchProduct2 adds
     * at most one group per letter, so the result is also the adapter position to scroll to.
     */
    public int findIndex(List<gongQiuRightBean> groups, String name) {
        int index = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getPinYin().equals(name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 供应适配器
     */
    public void supportAdapter() {
        // Binds a supply row: picture, title, source area, time, price and unit. The contact
        // button opens the phone dialog for the post's number. Tapping the row opens the supply
        // detail screen with the area and the post id as a string.
        mSupportAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context, R.layout.item_support_layout, supports) {
            @Override
            protected void convert(ViewHolder holder, GongQiuBean.JsonResultBean.ListBean bean, int position) {
                ImageView img_product = holder.getView(R.id.img_product);
                GlideLoadUtils.getInstance().glideLoad(context, bean.getPicUrl(), img_product, -1);
                holder.setText(R.id.tv_name, bean.getTitle());
                holder.setText(R.id.tv_source, "货源地:" + bean.getSupplyArea());
                holder.setText(R.id.tv_date, "发布时间：" + bean.getCreateTime());
                holder.setText(R.id.tv_price, String.valueOf(bean.getPrice()));
                holder.setText(R.id.tv_unit, "元/" + bean.getUnit());

                // Joins quantity and unit with no space; for example, a quantity of 500 and a unit
                // of "kg" show as "500kg".
                String numText = bean.getNum() + bean.getUnit();
                TextView tv_supportnum = holder.getView(R.id.tv_supportnum);
                tv_supportnum.setText(numText);

                holder.setOnClickListener(R.id.btn_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(GongQiuListActivity.this.context, bean.getPhone());
                    }
                });
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GongqiuSupportDetailActivity.class);
                        intent.putExtra("supportArea", bean.getSupplyArea());
                        intent.putExtra("topicId", String.valueOf(bean.getId()));
                        context.startActivity(intent);
                    }
                });
            }
        };
        content_recycle.setAdapter(mSupportAdapter);
    }

    public void requireAdapter() {
        // Binds a demand row. It has no picture or price, and the two wage views of
        // item_require_layout are always hidden here. Tapping the row opens the demand detail
        // screen with the same extras as a supply row.
        mRequireAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context, R.layout.item_require_layout, requires) {
            @Override
            protected void convert(ViewHolder holder, GongQiuBean.JsonResultBean.ListBean bean, int position) {
                holder.setText(R.id.tv_name, bean.getTitle());
                holder.setText(R.id.tv_source, "期望货源地：" + bean.getSupplyArea());
                holder.setText(R.id.tv_date, "发布时间：" + bean.getCreateTime());
                holder.setText(R.id.tv_requirenum, "需求数量：");
                holder.setText(R.id.tv_num, String.valueOf(bean.getNum()));
                holder.setText(R.id.tv_unit, bean.getUnit());

                holder.getView(R.id.tv_wagestip).setVisibility(View.GONE);
                holder.getView(R.id.tv_requestWages).setVisibility(View.GONE);

                holder.setOnClickListener(R.id.btn_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(GongQiuListActivity.this.context, bean.getPhone());
                    }
                });
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, GongqiuRequireDetailActivity.class);
                        intent.putExtra("supportArea", bean.getSupplyArea());
                        intent.putExtra("topicId", String.valueOf(bean.getId()));
                        context.startActivity(intent);

                    }
                });
            }
        };
        content_recycle.setAdapter(mRequireAdapter);
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gong_qiu_list;
    }

    /**
     * Stops and destroys the location client before super.onDestroy so that no further fixes
     * arrive after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Both buttons reset the filters to their defaults (labels, sort 1 ascending 0, no
        // category or area), set the mode and force a refresh that replaces the rows. product1 and
        // the left-pane check are kept as they were.
        switch (view.getId()) {
            case R.id.tv_supportmenu:
                dropDownMenu.setTabText(0, "品类");
                dropDownMenu.setTabText(2, "期望货源地");
                dropDownMenu.setTabText(4, "排序");
                sort = 1;
                isAscending = 0;
                isSupport = true;
                refreshing = true;
                menuChange();
                product2 = null;
                selectcity = null;
                isSelectLoc = false;
                initSortData();
                // sortAdapter is never null here, because initData creates it before these buttons
                // can be tapped.
                sortAdapter.notifyDataSetChanged();
                // Every item of the right pane is unchecked here.
                for (int j = 0; j < rightproduct.size(); j++) {
                    for (int i = 0; i < rightproduct.get(j).getItemBeans().size(); i++) {
                        rightproduct.get(j).getItemBeans().get(i).setCheck(false);
                    }
                }
                // rightAdapter exists only after message 47 has run switchProduct2, so before that
                // this check skips the notify.
                if (rightAdapter != null)
                    rightAdapter.notifyDataSetChanged();
                // Reloads the top-level areas so the source popup no longer shows a previously
                // opened province.
                getCityList(0);
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.tv_requiremenu:
                dropDownMenu.setTabText(0, "品类");
                dropDownMenu.setTabText(2, "期望货源地");
                dropDownMenu.setTabText(4, "排序");
                sort = 1;
                isAscending = 0;
                isSupport = false;
                refreshing = true;
                menuChange();
                product2 = null;
                selectcity = null;
                isSelectLoc = false;
                initSortData();
                sortAdapter.notifyDataSetChanged();
                for (int j = 0; j < rightproduct.size(); j++) {
                    for (int i = 0; i < rightproduct.get(j).getItemBeans().size(); i++) {
                        rightproduct.get(j).getItemBeans().get(i).setCheck(false);
                    }
                }
                if (rightAdapter != null)
                    rightAdapter.notifyDataSetChanged();
                getCityList(0);
                smartRefreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * The active button gets the rounded drawable with primary-coloured text, and the other gets a
     * plain primary background with white text.
     */
    public void menuChange() {
        if (isSupport) {
            tv_supportmenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_supportmenu.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_requiremenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_requiremenu.setTextColor(getResources().getColor(R.color.white));
        } else {
            tv_supportmenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_supportmenu.setTextColor(getResources().getColor(R.color.white));
            tv_requiremenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_requiremenu.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }


    /**
     * Starts a new timeout through overTime and copies myHandler and run into finals. The thread
     * then removes its own timeout even if a later call has already replaced the fields. Area
     * rule: when isSelectLoc is set, the located city's id is sent if there is one; otherwise
     * selectcity's id is sent if set; with neither, areaId is omitted.
     */
    public void getSupportlist() {
        overTime();
        final MyHandler handler = myHandler;
        final MyHandler.MyRunnable runnable = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                //供应方列表 api/forum/gettopiclist
                try {
                    JSONObject object = new JSONObject();
                    JSONObject param = new JSONObject();
                    param.put("username", App.getUserName());
                    if (isSelectLoc) {
                        if (location != null) {
                            param.put("areaId", location.getJsonResult().getCityId());
                        }
                    } else {
                        if (selectcity != null) {
                            param.put("areaId", selectcity.getId());
                        }
                    }
                    String categoryId = "";
                    if (product2 != null) {
                        categoryId = product2.getDetail();
                        param.put("categoryId", categoryId);
                    }
                    // sort and isAscending come from the sort popup. Supply requests go to forum
                    // "16", and the same endpoint serves demand with forum "15".
                    param.put("sort", sort);
                    param.put("isAscending", isAscending);
                    param.put("page", currentpage);
                    param.put("topicType", 0);
                    param.put("forumId", "16");
                    object.put("data", param);
                    String res = ServiceCore.doAppRequest("forum/gettopiclist", object.toString());
                    // The timeout is removed only after the request returns. If doAppRequest
                    // throws, the catch below runs and the timeout stays posted.
                    handler.removeCallbacks(runnable);
                    Log.e("tag", "最新供应：" + res);
                    GongQiuBean supportBean = JSON.parseObject(res, GongQiuBean.class);
                    // Code 0 delivers the list, code 10264 goes to message 10001 with the server
                    // text, and any other code goes to message 6. An exception also posts message
                    // 6, but with no text.
                    if (supportBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 10000;
                        message.obj = supportBean;
                        mHandler.sendMessage(message);
                    } else if (supportBean.getCode() == 10264) {
                        Message message = mHandler.obtainMessage();
                        message.what = 10001;
                        message.obj = supportBean.getMsg();
                        mHandler.sendMessage(message);

                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        msg.obj = supportBean.getMsg();
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Replaced on every list request by overTime. The request threads capture their own copies, so
     * these fields only ever hold the latest pair.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * Each call replaces myHandler and run with new instances. The request thread removes
     * the run created for it when its response arrives.
     */
    public void overTime() {
        myHandler = new MyHandler();
        // Passes smartRefreshLayout to this MyHandler instance before the runnable is created and
        // posted.
        myHandler.getInstence(myHandler, context, "GongQiuListActivity", null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Set to 1 only for the price low-to-high sort; every other sort choice and both mode resets
     * set it to 0.
     */
    int isAscending = 0;   //升序、降序

    /**
     * Differs from getSupportlist in three ways: App.loc is the areaId default, the forum is "15",
     * and no code is mapped to message 10001, so every non-zero code goes to message 6.
     */
    public void getRequirelist() {
        overTime();
        final MyHandler handler = myHandler;
        final MyHandler.MyRunnable runnable = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject param = new JSONObject();
                    param.put("username", App.getUserName());
                    // JSONObject.put replaces an existing key, so the located city or selectcity
                    // below override App.loc when present.
                    param.put("areaId", App.loc);
                    param.put("page", currentpage); //分页
                    if (isSelectLoc) {
                        if (location != null) {
                            param.put("areaId", location.getJsonResult().getCityId());
                        }
                    } else {
                        if (selectcity != null) {
                            param.put("areaId", selectcity.getId());
                        }
                    }
                    String categoryId = "";
                    if (product2 != null) {
                        categoryId = product2.getDetail();
                        param.put("categoryId", categoryId);
                    }
                    param.put("sort", sort);
                    param.put("isAscending", isAscending);
                    param.put("topicType", 0);
                    param.put("forumId", "15");
                    object.put("data", param);
                    String res = ServiceCore.doAppRequest("forum/gettopiclist", object.toString());
                    handler.removeCallbacks(runnable);
                    Log.e("tag", "需求：" + res);
                    GongQiuBean requireBean = JSON.parseObject(res, GongQiuBean.class);
                    if (requireBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 11000;
                        message.obj = requireBean;
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 6;
                        message.obj = requireBean.getMsg();
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 根据经纬度查询城市
     *
     * @param lat
     * @param longti
     */
    public void queryCityByLatilong(double lat, double longti) {
        // Sends the coordinates to user/getlocation and parses the reply with Gson. Any exception
        // is only printed, so no message is posted and the source popup keeps its previous
        // location text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject param = new JSONObject();
                    param.put("latitude", lat);
                    param.put("longitude", longti);
                    object.put("data", param);
                    String res = ServiceCore.doAppRequest("user/getlocation", object.toString());
                    Log.i("ExchangeGoodsBean", "post:" + res + ",latitude:" + lat + ",longitude:" + longti);
                    Gson gson = new Gson();
                    // The result is forwarded only when it holds a city. The 2000 handler reads
                    // getJsonResult().getCity() directly.
                    Latilongti2city latilongti2city = gson.fromJson(res, Latilongti2city.class);
                    if (latilongti2city != null && latilongti2city.getJsonResult() != null
                            && latilongti2city.getJsonResult().getCity() != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = 2000;
                        message.obj = latilongti2city;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Letter groups of the current product1, in A-to-Z order. The groups back rightAdapter and are
     * searched by findIndex and by the hot-tab and child-click handlers.
     */
    List<gongQiuRightBean> rightproduct = new ArrayList<>();

    //key-firstproductname, 拼音分类firstproductnameItem，每个拼音下对应的列表显示secondproductname
    List<ItemBean> producttype1 = new ArrayList<>(); //一级列表
    List<Map<String, Map<String, List<ItemBean>>>> totalproduct = new ArrayList<>(); //二级列表 firstproductname,拼音分类,拼音下品类den


    /**
     * Finds the letter groups of product1 by a case-insensitive match on the name, clears and
     * refills rightproduct in A-to-Z order, and installs a new adapter. If no name matches,
     * currentproduct stays the empty map and the right pane becomes empty.
     */
    private void switchProduct2() {
        Map<String, List<ItemBean>> currentproduct = new HashMap<>();
        for (int i = 0; i < totalproduct.size(); i++) {
            Map<String, Map<String, List<ItemBean>>> productMap = totalproduct.get(i);
            for (String typeName : productMap.keySet()) {
                if (product1.getName().equalsIgnoreCase(typeName)) { //一级列表中找到了国王
                    currentproduct = productMap.get(product1.getName()); //二级里找到了国王的品类
                    break;
                }
            }
        }
        rightproduct.clear();
        for (int i = 0; i < abcs.length; i++) {
            if (currentproduct.get(abcs[i]) != null) {
                gongQiuRightBean gongQiu = new gongQiuRightBean();
                gongQiu.setPinYin(abcs[i]);
                // Unchecks the ItemBean objects that totalproduct itself holds, so a child check
                // never survives a switch to another category.
                for (int a = 0; a < currentproduct.get(abcs[i]).size(); a++) { //清空初始选中
                    currentproduct.get(abcs[i]).get(a).setCheck(false);
                }
                gongQiu.setItemBeans(currentproduct.get(abcs[i])); //products，把二级的npc拼音分类赋值到右侧list列表paoyin
                rightproduct.add(gongQiu);
            }
        }
        // Each group row shows its letter over a three-column grid of children. A grid adapter is
        // created on every bind, and product2adapter ends up holding the most recently bound one.
        rightAdapter = new CommonAdapter<gongQiuRightBean>(context, R.layout.item_gongqiu_right_layout, rightproduct) {
            @Override
            protected void convert(ViewHolder holder, gongQiuRightBean gongQiuRightBean, int position) {
                holder.setText(R.id.tv_pinyin, gongQiuRightBean.getPinYin());
                RecyclerView rec_right = holder.getView(R.id.rec_right);
                rec_right.setLayoutManager(new GridLayoutManager(context, 3));
                List<ItemBean> itemBeans = gongQiuRightBean.getItemBeans(); //拼音下的方块，都没选中
                product2adapter = new CommonAdapter<ItemBean>(context, R.layout.item_gongqiu_child_layout, itemBeans) {
                    @Override
                    protected void convert(ViewHolder holder, ItemBean bean, int position) {
                        holder.setText(R.id.tv_child, bean.getName());
                        if (bean.isCheck()) {
                            holder.setTextColor(R.id.tv_child, getResources().getColor(R.color.colorPrimary));
                        } else {
                            holder.setTextColor(R.id.tv_child, getResources().getColor(R.color.textcolor7));
                        }

                        holder.setOnClickListener(R.id.tv_child, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a child makes it product2 and labels tab 0 with its
                                // name. It checks every child with that name and unchecks the
                                // rest, passing each matched child to notiHotTab, and then
                                // refreshes the list.
                                dropDownMenu.closeMenu();
                                selectGongQiuRightBean = gongQiuRightBean;
                                product2 = bean;
                                dropDownMenu.setTabText(0, bean.getName());
                                for (int a = 0; a < rightproduct.size(); a++) { //二级列表
                                    for (int b = 0; b < rightproduct.get(a).getItemBeans().size(); b++) {
                                        if (rightproduct.get(a).getItemBeans().get(b).getName().equals(bean.getName())) {
                                            rightproduct.get(a).getItemBeans().get(b).setCheck(true);
                                            //顶部
                                            dropDownMenu.notiHotTab(bean);
                                        } else {
                                            rightproduct.get(a).getItemBeans().get(b).setCheck(false);
                                        }
                                    }
                                }
                                rightAdapter.notifyDataSetChanged();
                                smartRefreshLayout.autoRefresh();
                            }
                        });
                    }
                };
                rec_right.setAdapter(product2adapter);
            }
        };
        recycleviewright.setAdapter(rightAdapter);
    }


    /**
     * Asks for the category tree with isHot "1". Code 0 posts message 47; any other code, or an
     * exception, posts message 6 with no text, and the drop-down menu is then never installed.
     */
    public void getcategorylist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject param = new JSONObject();
                    param.put("username", App.getUserName());
                    param.put("isHot", "1");
                    object.put("data", param);
                    String res = ServiceCore.doAppRequest("forum/getcategorylist", object.toString());
                    Log.e("tag", "农产品类型：：" + res);
                    CategoryBean bean = JSON.parseObject(res, CategoryBean.class);
                    if (bean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 47;
                        message.obj = bean;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(6);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Called by DropDownMenu when a hot tab is tapped. The listener in message 47 treats isCheck
     * true as a selection and false as clearing the category.
     */
    public interface OnSelectHotListener {
        void onSelectHot(ItemBean hot);
    }
}
