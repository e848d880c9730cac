/*
 * Lists farm-work posts in two modes, supply and requirement, as a paged pull-to-refresh list that
 * can be filtered by work category, area and sort order. initData builds three drop-down panels
 * (category, location, sort) and the content panel, then starts background requests for the
 * category tree, the device location and the top-level areas, and finally an initial refresh. Each
 * network call runs on its own thread and posts a Message to mHandler, which changes views on the
 * main thread. The request threads read the shared filter fields isSupport, product2, selectcity,
 * isSelectLoc, location, sort, isAscending and currentpage. A refresh resets the page to 1 and
 * replaces the list, a load-more bumps the page and appends, and a failed load-more steps the page
 * back.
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
import com.zalterel.Pesticides.Bean.WorkCategoryBean;
import com.zalterel.Pesticides.Bean.gongQiuRightBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.enums.CategoryType;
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
 * Implements View.OnClickListener only for the two mode tabs; every other view gets its own
 * anonymous listener.
 */
public class GongQiuFarmWorkListActivity extends BaseActivity implements View.OnClickListener {
    DropDownMenu dropDownMenu;
    View statusbar;
    RecyclerView content_recycle;

    LayoutInflater inflater;
    TextView tv_search;
    /**
     * Set to true by a refresh or a mode switch and to false by a load-more. getSupportlist copies
     * it when the call starts, but the 10001 and 11000 cases read the field when the message is
     * handled.
     */
    boolean refreshing;
    TextView tv_supportmenu;
    TextView tv_requiremenu;
    private static final String TAG = "GongQiuFarmWorkListActi";
    /**
     * true selects the supply request, adapter and sort options. It is taken from the "index"
     * extra in initData: 0 gives true, 1 gives false, and any other value keeps this default.
     */
    boolean isSupport =true;
    List<String> tabs = new ArrayList<>();
    List<ItemBean> hottabs = new ArrayList<>();
    /**
     * Must stay in the same order as tabs, because both lists are passed together to
     * setDropDownMenu. The panels' tab texts are later changed at indices 0, 2 and 4.
     */
    List<View> popviews =new ArrayList<>();
    /**
     * Backing lists for the two content adapters. Each adapter is built over the same list object,
     * so clear/addAll followed by notifyDataSetChanged updates it in place.
     */
    List<GongQiuBean.JsonResultBean.ListBean> supports =new ArrayList<>();
    List<GongQiuBean.JsonResultBean.ListBean> requires =new ArrayList<>();
    /**
     * Rebuilt for the current mode by initSortData. The check flag of each entry decides which
     * option is drawn in the primary colour.
     */
    List<ItemBean> sorts =new ArrayList<>();

    /**
     * Written on the worker thread. The handler takes the bean from msg.obj, not from this field.
     */
    GongQiuBean supportBean;
    int index;
    CategoryBean mTargetCategoryBaen;
    /**
     * Set only in handler case 47. getcategorylist declares a local variable with the same name,
     * so this field is first filled on the main thread.
     */
    private WorkCategoryBean mWorkCategoryBean;

    /**
     * Runs once as the activity starts. tv_supportmenu and tv_requiremenu must be found before
     * menuChange, and smartRefreshLayout must be inflated before the requests and autoRefresh at
     * the end, because the load callbacks and handler cases use it.
     */
    @Override
    public void initData() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        tv_search=findViewById(R.id.tv_search);
        statusbar=findViewById(R.id.statusbar);
        // Sizes the spacer view to the status bar height. RelativeLayout.LayoutParams is used, so
        // the spacer's parent in the layout has to be a RelativeLayout.
        statusbar.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rela_searchbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GongQiuFarmWorkListActivity.this,GongqiuSearchActivity.class));
            }
        });
        tv_supportmenu=findViewById(R.id.tv_supportmenu);
        tv_requiremenu=findViewById(R.id.tv_requiremenu);
        dropDownMenu = findViewById(R.id.dropDownMenu);

        tv_supportmenu.setText("农务供应");
        tv_requiremenu.setText("农务需求");

        tv_supportmenu.setOnClickListener(this);
        tv_requiremenu.setOnClickListener(this);
        // With no "index" extra the default 0 opens the activity in supply mode.
        index =getIntent().getIntExtra("index",0);
        if (index==0){
            isSupport=true;
        }else if (index==1){
            isSupport=false;
        }
        menuChange();

        inflater=LayoutInflater.from(context);
        // The panels are inflated without a parent because the drop-down menu attaches them later,
        // in handler case 47.
        view_class= inflater.inflate(R.layout.dropmenu_class_layout, null,false);
        recycleviewleft =view_class.findViewById(R.id.recycleviewleft);
        recycleviewleft.setBackgroundColor(getResources().getColor(R.color.bgcolor10));
        recycleviewright =view_class.findViewById(R.id.recycleviewright);
        recycleviewright.setBackgroundColor(getResources().getColor(R.color.white));
        tv_center=view_class.findViewById(R.id.tv_center);
        mBar = view_class.findViewById(R.id.sliderBar);
        // A letter touched on the slider is looked up among the right-panel groups. findIndex
        // returns -1 when no group has that letter, and then the list neither scrolls nor shows
        // the letter.
        mBar.setOnTouchLetterChangedListener(new SliderBar.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                int index=findIndex(rightproduct,s);
                if (index!=-1){
                    recycleviewright.smoothScrollToPosition(index);
                    showText(s);
                }
            }
        });

        view_content = inflater.inflate(R.layout.pop_menu_content_layout, null,false);
        tv_notip=view_content.findViewById(R.id.tv_notip);
        smartRefreshLayout=view_content.findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary,R.color.white);
        content_recycle=view_content.findViewById(R.id.recycleview);
        content_recycle.setLayoutManager(new LinearLayoutManager(context));
        // Both callbacks set the page and the refreshing flag before starting the request for the
        // current mode. A load-more from page 3 asks for page 4; if it fails, arg2 = 1 makes the
        // handler subtract 1 and the page goes back to 3.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentpage += 1;
                refreshing = false;
                if (isSupport){
                    getSupportlist();
                }else {
                    getRequirelist();
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                currentpage = 1;
                refreshing = true;
                if (isSupport){
                    getSupportlist();
                }else {
                    getRequirelist();
                }
            }
        });

        view_source=inflater.inflate(R.layout.sourcegood_layout, null,false);
        recy_source=view_source.findViewById(R.id.recy_source) ;
        tv_loc =view_source.findViewById(R.id.tv_loc);
        rela_location=view_source.findViewById(R.id.rela_location);
        tv_chooese=view_source.findViewById(R.id.tv_chooese);
        // Clears both area sources, so the support request sends no areaId and the requirement
        // request falls back to App.loc. The tab shows the nationwide label.
        view_source.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dropDownMenu.setTabText(2,"全国");
                dropDownMenu.closeMenu();
                selectcity =null;
                isSelectLoc=false;
                smartRefreshLayout.autoRefresh();
            }
        });

        view_sort=inflater.inflate(R.layout.sort_layout, null,false);
        recycle_sort=view_sort.findViewById(R.id.recycle_sort);

        initSortData();
        // Built once over sorts. initSortData later refills the same list, so this adapter keeps
        // working after a mode switch.
        sortAdapter =new CommonAdapter<ItemBean>(context,R.layout.item_gongqiu_sort_layout,sorts) {
            @Override
            protected void convert(ViewHolder holder, ItemBean s, int position) {

                holder.setText(R.id.tv_desc,s.getName());
                TextView tv_desc=holder.getView(R.id.tv_desc);
                if (s.isCheck()){
                    tv_desc.setTextColor(getResources().getColor(R.color.colorPrimary));
                }else {
                    tv_desc.setTextColor(getResources().getColor(R.color.black));
                }

                holder.setOnClickListener(R.id.tv_desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the entry whose name matches the tapped one is checked. The sort
                        // keys come from the label: newest gives sort 1 and isAscending 0, wage
                        // low-to-high gives 3 and 1, and both count high-to-low labels give 2 and
                        // 0. Closing the menu, setting tab 4 and the refresh all happen inside the
                        // match branch.
                        for (int i=0;i<sorts.size();i++){
                            if (sorts.get(i).getName().equals(s.getName())){
                                sorts.get(i).setCheck(true);
                                if (s.getName().equals("最新发布")){
                                    sort=1;
                                    isAscending=0;
                                }else if (s.getName().equals("薪资由低到高")){
                                    sort=3;
                                    isAscending=1;
                                }else if (s.getName().equals("人数由高到低")){
                                    sort=2;
                                    isAscending=0;
                                }else if (s.getName().equals("需求数量由高到低")){
                                    sort=2;
                                    isAscending=0;
                                }
                                dropDownMenu.closeMenu();
                                dropDownMenu.setTabText(4, s.getName());
                                smartRefreshLayout.autoRefresh();
                            }else {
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

        // Tab titles in the same order as popviews: category, location, sort.
        tabs.add("农务类型");
        tabs.add("期望工作地点");
        tabs.add("排序");
        popviews.add(view_class);
        popviews.add(view_source);
        popviews.add(view_sort);
        // The drop-down menu is attached only in handler case 47, once the category list arrives.
        // If that request fails, the three panels are never shown.
        getcategorylist();
        getLocation();
        getCityList(0);
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Clears and refills the list in place rather than replacing it, so sortAdapter, which holds
     * this list, sees the new options. Supply mode offers three sorts and requirement mode two.
     */
    public void initSortData(){
        if (isSupport){
            sorts.clear();
            sorts.add(new ItemBean("最新发布",""));
            sorts.add(new ItemBean("薪资由低到高",""));
            sorts.add(new ItemBean("人数由高到低",""));
        }else {
            sorts.clear();
            sorts.add(new ItemBean("最新发布",""));
            sorts.add(new ItemBean("需求数量由高到低", ""));
        }
    }
    /**
     * Stops and then starts the client so that a running request is restarted with the new
     * options. Fixes arrive through mLocationListener. Any exception is printed and swallowed, so
     * location stays null and the current-location row never gets its click listener.
     */
    private void getLocation() {
        try {
            //初始化client
            mLocationClient = new AMapLocationClient(this.getApplicationContext());
            // 设置定位监听
            mLocationClient.setLocationListener(mLocationListener);
            // 设置定位参数
            AMapLocationClientOption mOption = new AMapLocationClientOption();
            // 设置返回地址信息
            mOption.setNeedAddress(true);
            // 设置定位场景为签到
            mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(mOption);
                //先停止再启动定位
                mLocationClient.stopLocation();
                //启动定位
                mLocationClient.startLocation();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public AMapLocationClient mLocationClient = null;
    /**
     * Each fix with a non-null location starts a server lookup that turns the coordinates into a
     * city, which the handler gets as message 2000.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                LogUtil.i("ExchangeGoodsBean","City:" + amapLocation.getCity() + ",Latitude:" + amapLocation.getLatitude() + ",Longitude:" + amapLocation.getLongitude());
                queryCityByLatilong(amapLocation.getLatitude(),amapLocation.getLongitude());
            }
        }
    };

    /**
     * pid 0 asks for the top-level areas. A level-1 item's id asks for its children, from the area
     * list adapter in handler case 20000. Only code 0 posts 20000. An exception posts 20002, which
     * mHandler has no case for, so the panel keeps its previous list.
     */
    public void getCityList(int pid) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("pid", pid);
                    jsonObject.put("type", 0);
                    jsonObject.put("storeId", App.areaId);
                    jsonObject1.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("user/getarealist", jsonObject1.toString());
                    // A non-zero code sends no message at all, and the old area list stays in
                    // place.
                    LocationList.LocationBean loc= JSON.parseObject(result,LocationList.LocationBean.class);
                    if (loc.getCode()==0){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 20000;
                        msg.obj=loc;
                        mHandler.sendMessage(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(20002);
                }
            }
        }).start();

    }

    TextView tv_loc;
    TextView tv_chooese;

    /**
     * Shows the slider letter over the list and hides it after 200 ms. The new Handler is created
     * on the main thread, so the hide runs there.
     */
    public void showText(String s){
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText(s);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_center.setVisibility(View.GONE);
            }
        },200);

    }

    SmartRefreshLayout smartRefreshLayout;
    TextView tv_notip;

    /**
     * Linear search for the first group whose letter equals the given one exactly. For groups [C,
     * S] and "S" it returns 1; an absent letter gives -1.
     */
    public int findIndex(List<gongQiuRightBean> list, String pinyin){
        for(int i=0;i<list.size();i++){
            if (list.get(i).getPinYin().equals(pinyin)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds a new adapter over supports on every page-1 result. A wage type that matches none of
     * the three CategoryType values leaves wagesType empty, so the unit reads as the currency
     * prefix and a slash alone.
     */
    public void supportAdapter(){
        mSupportAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context, R.layout.item_support_layout, supports) {
            @Override
            protected void convert(ViewHolder holder, GongQiuBean.JsonResultBean.ListBean s, int position) {
                String wagesType="";
                if (s.getWagesType()==CategoryType.HOURS.getValue()){
                    wagesType=CategoryType.HOURS.getName();
                }else if (s.getWagesType()==CategoryType.DAY.getValue()){
                    wagesType=CategoryType.DAY.getName();
                }else if (s.getWagesType()==CategoryType.MONTH.getValue()){
                    wagesType=CategoryType.MONTH.getName();
                }

                ImageView img_product=holder.getView(R.id.img_product);
                GlideLoadUtils.getInstance().glideLoad(context,s.getPicUrl(),img_product,-1);
                holder.setText(R.id.tv_name,s.getTitle());
                holder.setText(R.id.tv_source,"工作地点:"+s.getSupplyArea());
                holder.setText(R.id.tv_date,"发布时间："+s.getCreateTime());

                // A team post shows the team size; any other team type shows a count of one.
                if (s.getTeamType()==CategoryType.TEAM.getValue()){
                    holder.setText(R.id.tv_supporttip,"团队：");
                    String num=s.getTeamNum()+"人";
                    TextView tv_supportnum=holder.getView(R.id.tv_supportnum);
                    tv_supportnum.setText(num);
                }else {
                    holder.setText(R.id.tv_supporttip,"个人：");
                    TextView tv_supportnum=holder.getView(R.id.tv_supportnum);
                    tv_supportnum.setText("1人");
                }
                holder.setText(R.id.tv_price,String.valueOf(s.getWages()));
                holder.setText(R.id.tv_unit,"元/"+wagesType);
                holder.setText(R.id.tv_support_workCategory,"("+s.getWorkCategory()+")");
                holder.getView(R.id.tv_support_workCategory).setVisibility(View.VISIBLE);

                holder.setOnClickListener(R.id.btn_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(context,s.getPhone());
                    }
                });
                // Opens the supply detail screen with the post's area and its id as a String under
                // "topicId".
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, GongqiuSupportDetailActivity.class);
                        intent.putExtra("supportArea",s.getSupplyArea());
                        intent.putExtra("topicId",String.valueOf(s.getId()));
                        context.startActivity(intent);
                    }
                });
            }
        };
        content_recycle.setAdapter(mSupportAdapter);

    }
    /**
     * Same row logic as supportAdapter but over requires, with the requirement layout and detail
     * screen. It shows the wage in tv_num and the work category in tv_requestWages instead of a
     * headcount.
     */
    public void requireAdapter(){
        mRequireAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context, R.layout.item_require_layout, requires) {
            @Override
            protected void convert(ViewHolder holder, GongQiuBean.JsonResultBean.ListBean s, int position) {
                String wagesType="";
                if (s.getWagesType()==CategoryType.HOURS.getValue()){
                    wagesType=CategoryType.HOURS.getName();
                }else if (s.getWagesType()==CategoryType.DAY.getValue()){
                    wagesType=CategoryType.DAY.getName();
                }else if (s.getWagesType()==CategoryType.MONTH.getValue()){
                    wagesType=CategoryType.MONTH.getName();
                }
                ImageView img_product=holder.getView(R.id.img_product);
                GlideLoadUtils.getInstance().glideLoad(context,s.getPicUrl(),img_product,-1);
                holder.setText(R.id.tv_name,s.getTitle());
                holder.setText(R.id.tv_source,"工作地点："+s.getSupplyArea());
                holder.setText(R.id.tv_date,"发布时间："+s.getCreateTime());
                holder.setText(R.id.tv_requirenum,"待遇：");
                holder.setText(R.id.tv_num,s.getWages());
                holder.setText(R.id.tv_unit,"元/"+wagesType);
                holder.setText(R.id.tv_requestWages,s.getWorkCategory());
                holder.getView(R.id.tv_wagestip).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_requestWages).setVisibility(View.VISIBLE);
                holder.setOnClickListener(R.id.btn_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(context,s.getPhone());
                    }
                });
                // Opens the requirement detail screen with the same two extras that the supply
                // detail gets.
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, GongqiuRequireDetailActivity.class);
                        intent.putExtra("supportArea",s.getSupplyArea());
                        intent.putExtra("topicId",String.valueOf(s.getId()));
                        context.startActivity(intent);
                    }
                });
            }
        };
        content_recycle.setAdapter(mRequireAdapter);
    }

    /**
     * Replaced by supportAdapter and requireAdapter on each page-1 result. Load-more results only
     * notify the current instance.
     */
    CommonAdapter mSupportAdapter;
    CommonAdapter mRequireAdapter;
    View view_content;
    View view_class;
    RecyclerView recycleviewleft;
    RecyclerView recycleviewright;
    RecyclerView recy_source;
    TextView tv_center;
    CommonAdapter leftAdapter;
    CommonAdapter rightAdapter;
    CommonAdapter product2adapter;
    SliderBar mBar;
    /**
     * product1 is the first-level category selected in the left column. product2 is the
     * second-level item whose detail, the category id as a string, is sent as workCategory; null
     * sends no category filter.
     */
    ItemBean product1;
    ItemBean product2;
    /**
     * Recreated by overTime for every list request. Request threads use them to remove the posted
     * runnable once the server answers.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    View view_source;
    View view_sort;
    RecyclerView recycle_sort;
    CommonAdapter sortAdapter;
    CommonAdapter sourceAdapter;
    /**
     * loc is the last area list loaded by getCityList. selectcity is the level-2 area the user
     * picked; null means none.
     */
    LocationList.LocationBean loc;
    LocationList.LocationBean.JsonResultBean.ListBean selectcity;

    /**
     * true after the current-location row is tapped. The requests then send the located city's id
     * instead of selectcity.
     */
    boolean isSelectLoc;
    RelativeLayout rela_location;
    /**
     * Starts at 0 and is set to 1 by the first refresh. Load-more increments it before the
     * request.
     */
    int currentpage;

    /**
     * Returns the layout resource id that the base activity inflates.
     */
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gong_qiu_list;
    }

    /**
     * Stops the location client and releases it before the activity goes away. Setting the field
     * to null keeps this block from running a second time.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Both tabs reset the same state before switching: tab texts, sort back to newest, category
     * and area filters cleared, the last tapped right-panel group unchecked, and the top-level
     * areas reloaded. isSupport is set before autoRefresh, so the refresh callback requests the
     * newly chosen mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_supportmenu:
                dropDownMenu.setTabText(0, "农务类型");
                dropDownMenu.setTabText(2, "期望工作地点");
                dropDownMenu.setTabText(4, "排序");
                sort=1;
                isAscending=0;
                sortAdapter.notifyDataSetChanged();

                isSupport=true;
                refreshing=true;
                menuChange();
                product2=null;
                selectcity =null;
                isSelectLoc=false;
                initSortData();
                // Only the group last tapped in the right panel is unchecked, because that is the
                // only group this field refers to.
                if (selectGongQiuRightBean!=null&&selectGongQiuRightBean.getItemBeans()!=null){
                    for (int i=0;i<selectGongQiuRightBean.getItemBeans().size();i++){
                        selectGongQiuRightBean.getItemBeans().get(i).setCheck(false);
                    }
                    if (rightAdapter!=null){
                        rightAdapter.notifyDataSetChanged();
                    }
                }
                // Reloads the top-level areas so the location panel leaves any city list the user
                // had drilled into.
                getCityList(0);
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.tv_requiremenu:
                dropDownMenu.setTabText(0, "农务类型");
                dropDownMenu.setTabText(2, "期望工作地点");
                dropDownMenu.setTabText(4, "排序");
                sort=1;
                isAscending=0;
                sortAdapter.notifyDataSetChanged();
                isSupport=false;
                refreshing=true;
                menuChange();
                product2=null;
                selectcity =null;
                isSelectLoc=false;
                initSortData();
                if (selectGongQiuRightBean!=null&&selectGongQiuRightBean.getItemBeans()!=null){
                    for (int i=0;i<selectGongQiuRightBean.getItemBeans().size();i++){
                        selectGongQiuRightBean.getItemBeans().get(i).setCheck(false);
                    }
                    if (rightAdapter!=null){
                        rightAdapter.notifyDataSetChanged();
                    }
                }
                getCityList(0);
                smartRefreshLayout.autoRefresh();
                break;

        }

    }

    /**
     * The active tab gets the rounded drawable and primary-coloured text, and the inactive tab
     * gets a solid primary background with white text, so exactly one tab looks selected.
     */
    public void menuChange(){
        if (isSupport){
            tv_supportmenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_supportmenu.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_requiremenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_requiremenu.setTextColor(getResources().getColor(R.color.white));
        }else {
            tv_supportmenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_supportmenu.setTextColor(getResources().getColor(R.color.white));
            tv_requiremenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_requiremenu.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Sent unchanged as "sort" and "isAscending". The defaults match the newest-first option, and
     * the sort panel and mode switch reset them.
     */
    int sort=1;
    int isAscending=0;
    /**
     * Starts the watchdog, then posts the supply page on a new thread. Code 0 sends 10000 with the
     * bean and arg1 = 1 for a refresh, code 10264 sends 10001, any other code sends 6 with the
     * server message, and an exception sends 6 without one. In every failure arg2 is 1 only for a
     * load-more, so the handler can undo the page increment.
     */
    public void getSupportlist() {
        overTime();
        // Copied here so that a later change of the refreshing field cannot alter how this result
        // is applied.
        final boolean wasRefreshing = refreshing;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", App.getUserName());
                    // The located city wins when isSelectLoc is set, but nothing is sent if the
                    // lookup has not finished yet. Otherwise the picked city is used, and with
                    // neither the request has no areaId.
                    if (isSelectLoc){
                        if (location!=null){
                            jsonObject.put("areaId", location.getJsonResult().getCityId());
                        }
                    }else {
                        if (selectcity!=null){
                            jsonObject.put("areaId", selectcity.getId());
                        }
                    }

                    if (product2!=null){
                        jsonObject.put("workCategory",product2.getDetail());
                    }
                    jsonObject.put("sort",sort);
                    jsonObject.put("isAscending",isAscending);
                    jsonObject.put("page", currentpage);
                    jsonObject.put("forumId", "16");
                    jsonObject.put("topicType", 1);
                    jsonObject1.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("forum/gettopiclist", jsonObject1.toString());
                    // The answer has arrived, so the watchdog posted by overTime is removed before
                    // the reply is parsed.
                    myHandler.removeCallbacks(run);
                    supportBean= JSON.parseObject(result,GongQiuBean.class);
                    if (supportBean.getCode()==0){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 10000;
                        msg.obj = supportBean;
                        msg.arg1 = wasRefreshing ? 1 : 0;
                        mHandler.sendMessage(msg);
                    }else if (supportBean.getCode() == 10264) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 10001;
                        msg.arg2 = wasRefreshing ? 0 : 1;
                        msg.obj = supportBean.getMsg();
                        mHandler.sendMessage(msg);
                    } else if (supportBean.getCode() !=0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        msg.arg2 = wasRefreshing ? 0 : 1;
                        msg.obj = supportBean.getMsg();
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = mHandler.obtainMessage(6);
                    msg.arg2 = wasRefreshing ? 0 : 1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds a fresh MyHandler bound to the refresh layout and posts its MyRunnable. Each call
     * replaces myHandler and run, so a request thread's removeCallbacks acts on the pair from the
     * latest call.
     */
    public void overTime(){
        myHandler=new MyHandler();
        myHandler.getInstence(myHandler,context,"GongQiuListActivity",null,smartRefreshLayout ,null);
        run=myHandler.new MyRunnable();
        myHandler.post(run);
    }

    GongQiuBean requireBean;
    /**
     * Requirement counterpart of getSupportlist. The result is stored in requireBean and message
     * 11000 carries no object or arg1, so the handler reads the field and the refreshing flag.
     * Every non-zero code is reported as 6.
     */
    public void getRequirelist() {
        overTime();
        final boolean wasRefreshing = refreshing;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", App.getUserName());
                    // App.loc is the default area. A later put with the same key replaces it when
                    // a located or picked city exists.
                    jsonObject.put("areaId", App.loc);
                    jsonObject.put("page", currentpage);
                    if (isSelectLoc){
                        if (location!=null){
                            jsonObject.put("areaId", location.getJsonResult().getCityId());
                        }
                    }else {
                        if (selectcity!=null){
                            jsonObject.put("areaId", selectcity.getId());
                        }
                    }

                    if (product2!=null){
                        jsonObject.put("workCategory",product2.getDetail());
                    }
                    jsonObject.put("sort",sort);
                    jsonObject.put("isAscending",isAscending);
                    jsonObject.put("forumId", "15");
                    jsonObject.put("topicType", 1);
                    jsonObject1.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("forum/gettopiclist", jsonObject1.toString());
                    myHandler.removeCallbacks(run);
                    Log.e("tag","需求："+result);
                    requireBean= JSON.parseObject(result,GongQiuBean.class);
                    if (requireBean.getCode()==0){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 11000;
                        mHandler.sendMessage(msg);
                    }else{
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        msg.obj=requireBean.getMsg();
                        msg.arg2 = wasRefreshing ? 0 : 1;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    Message msg = mHandler.obtainMessage(6);
                    msg.arg2 = wasRefreshing ? 0 : 1;
                    mHandler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * The city lookup is parsed with Gson and passed in msg.obj. On an exception or an answer
     * without a city nothing is sent, so the row keeps its old text.
     */
    public void queryCityByLatilong(double latitude,double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("latitude", latitude);
                    jsonObject.put("longitude", longitude);
                    jsonObject1.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("user/getlocation", jsonObject1.toString());
                    Log.i("ExchangeGoodsBean","post:"+result+",latitude:"+latitude+",longitude:"+longitude);
                    Gson gson=new Gson();
                    Latilongti2city location=gson.fromJson(result,Latilongti2city.class);
                    // These checks make sure case 2000 can read the city name without a null in
                    // the chain.
                    if (location!=null&&location.getJsonResult()!=null&&location.getJsonResult().getCity()!=null){
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2000;
                        msg.obj=location;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();

    }
    /**
     * Written only by handler case 2000 on the main thread and read by the request threads when
     * they choose the areaId.
     */
    Latilongti2city location;
    /**
     * Main-thread handler for every worker result: 10000 and 11000 deliver list pages, 10001 and 6
     * report failures, 2000 delivers the located city, 20000 an area list and 47 the category
     * tree. Any other what value is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result;
            switch (msg.what) {
                // For 10000, msg.obj carries supportBean and arg1 is 1 for a refresh. requireBean
                // is not passed in msg.obj. It is read from the field the worker thread set just
                // before sending 11000.
                case 10000:
                    // A reply that arrives after a switch to requirement mode is dropped. Its spinner
                    // ends, and the refresh that the switch could not start loads the new mode.
                    if (!isSupport){
                        if (msg.arg1==1){
                            smartRefreshLayout.finishRefresh();
                        }else {
                            smartRefreshLayout.finishLoadMore();
                        }
                        smartRefreshLayout.autoRefresh();
                        break;
                    }
                    GongQiuBean bean = (GongQiuBean) msg.obj;
                    // arg1 1 means page 1: the list is replaced and a new adapter is
                    // built for it. 0 means load more: the new page is appended and the
                    // existing adapter is notified.
                    if (msg.arg1==1){
                        supports.clear();
                        supports.addAll(bean.getJsonResult().getList());
                        supportAdapter();
                        smartRefreshLayout.finishRefresh();
                    }else {
                        supports.addAll(bean.getJsonResult().getList());
                        if (mSupportAdapter!=null){
                            mSupportAdapter.notifyDataSetChanged();
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                    // The empty-state text appears only when the whole accumulated list is empty,
                    // not when a later page comes back empty.
                    if (supports.size()==0){
                        tv_notip.setText("暂无最新供应");
                        tv_notip.setVisibility(View.VISIBLE);
                    }else {
                        tv_notip.setVisibility(View.GONE);
                    }
                    break;
                // The server refused the area filter: the tab text and both area sources are reset
                // and the message is shown. The page increment of a load-more is undone, and no
                // new request is started, so the cleared filter applies from the next load.
                case 10001:
                    dropDownMenu.setTabText(2, "期望工作地点");
                    isSelectLoc = false;
                    selectcity = null;
                    result = (String) msg.obj;
                    ToastUtils.showToast(context, result);
                    currentpage -= msg.arg2;
                    // Uses the refreshing field, so the spinner that is finished is the one of the
                    // most recent load kind.
                    if (refreshing){
                        smartRefreshLayout.finishRefresh();
                    }else {
                        smartRefreshLayout.finishLoadMore();
                    }
                    break;
                case 11000:
                    // The same holds for a requirement reply after a switch to supply mode.
                    if (isSupport){
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        smartRefreshLayout.autoRefresh();
                        break;
                    }
                    // Reads refreshing when the message is handled, not a copy taken when the
                    // request started, so a refresh started in between changes whether this page
                    // replaces or extends the list.
                    if (refreshing){
                        requires.clear();
                        requires.addAll(requireBean.getJsonResult().getList());
                        requireAdapter();
                        smartRefreshLayout.finishRefresh();
                    }else {
                        requires.addAll(requireBean.getJsonResult().getList());
                        if (mRequireAdapter!=null){
                            mRequireAdapter.notifyDataSetChanged();
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                    if (requires.size()==0){
                        tv_notip.setText("暂无最新需求");
                        tv_notip.setVisibility(View.VISIBLE);
                    }else {
                        tv_notip.setVisibility(View.GONE);
                    }
                    break;

                // Shared failure path. arg2 is 1 only for a failed load-more, so currentpage goes
                // back by one there and is unchanged for a refresh or the category request. Both
                // spinners are finished because the message does not say which one was running.
                case 6:
                    result = (String) msg.obj;
                    currentpage -= msg.arg2;
                    ToastUtils.showToast(context, result);
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    break;

                // Shows the located city in the location panel and makes the row usable only from
                // this point on. The tab text is left as it was when the row is tapped.
                case 2000:
                    location = (Latilongti2city) msg.obj;
                    tv_loc.setText(location.getJsonResult().getCity().getName());
                    rela_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSelectLoc=true;
                            // Clears the checks only when the loaded list is a city list, judged
                            // by the level of its first item. This removes the highlight of a city
                            // picked earlier now that the located city is used.
                            if (loc!=null
                                    &&loc.getCode()==0
                                    &&loc.getJsonResult().getCounts()>0
                                    &&loc.getJsonResult().getList().get(0).getLevel()==2){
                                for (int i=0;i<loc.getJsonResult().getList().size();i++){
                                    loc.getJsonResult().getList().get(i).setCheck(false);
                                }
                                if (sourceAdapter!=null){
                                    sourceAdapter.notifyDataSetChanged();
                                }

                            }
                            selectcity =null;
                            dropDownMenu.closeMenu();
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                    break;
                // Replaces the area list on every load, both the top level and a drill-down, with
                // a new adapter.
                case 20000:
                    loc = (LocationList.LocationBean) msg.obj;
                    try {
                        // A list whose first item is level 2 is a city list, so the
                        // back-to-provinces link is shown and reloads pid 0. An empty or malformed
                        // list throws here; the exception is swallowed and the link keeps its
                        // previous state.
                        if (loc.getJsonResult().getList().get(0).getLevel()==2){
                            tv_chooese.setVisibility(View.VISIBLE);
                            tv_chooese.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCityList(0);
                                }
                            });
                        }else {
                            tv_chooese.setVisibility(View.GONE);
                        }
                    }catch (Exception e ){

                    }
                    recy_source.setLayoutManager(new LinearLayoutManager(context));
                    sourceAdapter =new CommonAdapter<LocationList.LocationBean.JsonResultBean.ListBean>(context, R.layout.item_gongqiu_loc_layout, loc.getJsonResult().getList()) {
                        @Override
                        protected void convert(ViewHolder holder, LocationList.LocationBean.JsonResultBean.ListBean s, int position) {
                            holder.setText(R.id.tv_name,s.getName());
                            // Only level-2 items can show as selected. Level-1 items always stay
                            // black.
                            if (s.getLevel()==2) {
                                if (s.isCheck()){
                                    holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.colorPrimary));
                                }else {
                                    holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.black));
                                }
                            }else {
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.black));
                            }

                            holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A level-1 tap drills down by loading its children. A level-2
                                    // tap checks only that city, names the tab after it, makes it
                                    // the area filter with isSelectLoc off and refreshes. Any
                                    // other level does nothing.
                                    if (s.getLevel() == 1) {
                                        getCityList(s.getId());
                                    } else if (s.getLevel() == 2) {
                                        for (int i=0;i<loc.getJsonResult().getList().size();i++){
                                            if (loc.getJsonResult().getList().get(i).getId() == s.getId()) {
                                                loc.getJsonResult().getList().get(i).setCheck(true);
                                            } else {
                                                loc.getJsonResult().getList().get(i).setCheck(false);
                                            }
                                        }
                                        dropDownMenu.setTabText(2,s.getName());
                                        notifyDataSetChanged();
                                        isSelectLoc =false;
                                        selectcity = s;
                                        dropDownMenu.closeMenu();
                                        smartRefreshLayout.autoRefresh();
                                    }
                                }
                            });
                        }
                    };
                    recy_source.setAdapter(sourceAdapter);
                    break;

                // Turns the category response into totalproduct: one single-entry map per
                // first-level name, from that name to a map of upper-case first pinyin letters to
                // the second-level items. For example, if PinyingUtil.getPingYin gives "chufang"
                // for an item, the item lands under "C" with its id as the detail. getcategorylist
                // runs once from initData, so these lists are only appended to once.
                case 47:
                    mWorkCategoryBean = (WorkCategoryBean) msg.obj;
                    for (int i = 0; i <mWorkCategoryBean.getJsonResult().getWorklist().size(); i++) {
                        String type1 = mWorkCategoryBean.getJsonResult().getWorklist().get(i).getName();
                        producttype1.add(new ItemBean(type1, ""));
                        Map<String,List<ItemBean>> map1 = new HashMap<>();
                        for (int j = 0; j < mWorkCategoryBean.getJsonResult().getWorklist().get(i).getListEntity().size(); j++) {
                            String type2 = mWorkCategoryBean.getJsonResult().getWorklist().get(i).getListEntity().get(j).getName();
                            String detail=String.valueOf(mWorkCategoryBean.getJsonResult().getWorklist().get(i).getListEntity().get(j).getId());
                            String pinyin = String.valueOf(PinyingUtil.getPingYin(type2).toCharArray()[0]).toUpperCase();
                            if (map1.get(pinyin) != null) {
                                map1.get(pinyin).add(new ItemBean(type2,detail));
                            } else {
                                List<ItemBean> datas = new ArrayList<>();
                                datas.add(new ItemBean(type2,detail));
                                map1.put(pinyin, datas);
                            }
                        }
                        Map<String,Map<String,List<ItemBean>>> map=new HashMap<>();
                        map.put(type1,map1);
                        totalproduct.add(map);
                    }
                    // Selects the first category so the right panel is filled as soon as the menu
                    // opens.
                    if (producttype1.size() > 0) {
                        producttype1.get(0).setCheck(true);
                        product1 = producttype1.get(0);
                        switchProduct2();
                    }
                    recycleviewleft.setLayoutManager(new LinearLayoutManager(context));
                    recycleviewright.setLayoutManager(new LinearLayoutManager(context));

                    leftAdapter = new CommonAdapter<ItemBean>(context, R.layout.item_gongqiuleft_layout, producttype1) {
                        @Override
                        protected void convert(ViewHolder holder, ItemBean s, int position) {
                            holder.setText(R.id.name, s.getName());
                            holder.setTextColor(R.id.name, getResources().getColor(R.color.bgcolor9));
                            if (s.isCheck()) {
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
                                    for (int i = 0; i < producttype1.size(); i++) {
                                        if (producttype1.get(i).getName().equalsIgnoreCase(s.getName())) {
                                            producttype1.get(i).setCheck(true);
                                        } else {
                                            producttype1.get(i).setCheck(false);
                                        }
                                    }
                                    product1 = s;
                                    switchProduct2();
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    };
                    recycleviewleft.setAdapter(leftAdapter);
                    // The listener passed here is the interface declared in GongQiuListActivity,
                    // not the one at the end of this class. A checked hot item becomes product2;
                    // its first-level category is found by the item's name and selected, and the
                    // right panel is rebuilt with the same name checked. An unchecked item clears
                    // the category filter. Both paths refresh the list.
                    dropDownMenu.setDropDownMenu(tabs, hottabs, popviews, view_content, new GongQiuListActivity.OnSelectHotListener() {
                        @Override
                        public void onSelectHot(ItemBean itemBean) {
                            dropDownMenu.closeMenu();
                            if (itemBean.isCheck()) {
                                product2 = itemBean;
                                // Every category containing an item with this name is visited.
                                // When the name appears under two categories, the one found last
                                // stays selected in the left column.
                                for (int i = 0; i < totalproduct.size(); i++) {
                                    for (String type1 : totalproduct.get(i).keySet()) {
                                        Map<String, List<ItemBean>> products2 = totalproduct.get(i).get(type1);
                                        for (String pinryin : products2.keySet()) {
                                            List<ItemBean> datas = products2.get(pinryin);
                                            for (int j = 0; j < datas.size(); j++) {
                                                if (datas.get(j).getName().equals(product2.getName())) {
                                                    for (int k = 0; k < producttype1.size(); k++) {
                                                        if (producttype1.get(k).getName().equals(type1)) {
                                                            product1 = producttype1.get(k);
                                                            producttype1.get(k).setCheck(true);
                                                        } else {
                                                            producttype1.get(k).setCheck(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                leftAdapter.notifyDataSetChanged();
                                // switchProduct2 clears all check flags of the new right panel, so
                                // the hot item is checked again in the loop that follows.
                                switchProduct2();
                                for (int i = 0; i < rightproduct.size(); i++) {
                                    for (int j = 0; j < rightproduct.get(i).getItemBeans().size(); j++) {
                                        for (int k = 0; k < rightproduct.get(i).getItemBeans().size(); k++) {
                                            if (rightproduct.get(i).getItemBeans().get(k).getName().equals(itemBean.getName())) {
                                                rightproduct.get(i).getItemBeans().get(k).setCheck(true);
                                            }
                                        }
                                    }
                                }
                                rightAdapter.notifyDataSetChanged();
                                dropDownMenu.setTabText(0, itemBean.getName());
                            } else {
                                product2 = null;
                            }
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * The letter group last tapped in the right panel, kept so that a mode switch can uncheck its
     * items.
     */
    gongQiuRightBean selectGongQiuRightBean;


    /**
     * rightproduct holds the letter groups of the current first-level category. producttype1 holds
     * the left column. totalproduct is the whole tree built in case 47.
     */
    List<gongQiuRightBean> rightproduct=new ArrayList<>();
    List<ItemBean> producttype1=new ArrayList<>();
    List<Map<String,Map<String,List<ItemBean>>>> totalproduct=new ArrayList<>();

    /**
     * Finds the letter map of product1 and rebuilds rightproduct in the A-to-Z order of abcs, so
     * keys outside abcs are never shown. For keys {S, C} the groups come out as C then S. All
     * check flags in the new panel are cleared. A new rightAdapter is set, and each group row
     * nests a three-column grid of its items.
     */
    private void switchProduct2() {
        Map<String,List<ItemBean>> products2=new HashMap<>();
        for (int i=0;i<totalproduct.size();i++){
            for (String type1 : totalproduct.get(i).keySet()) {
                if (product1.getName().equalsIgnoreCase(type1)) {
                    products2=totalproduct.get(i).get(product1.getName());
                    break;
                }
            }
        }
        rightproduct.clear();
        for (int i = 0; i < abcs.length; i++) {
            if (products2.get(abcs[i])!=null) {
                gongQiuRightBean rightBean = new gongQiuRightBean();
                rightBean.setPinYin(abcs[i]);
                for (int j=0;j< products2.get(abcs[i]).size();j++){
                    products2.get(abcs[i]).get(j).setCheck(false);
                }
                rightBean.setItemBeans(products2.get(abcs[i]));
                rightproduct.add(rightBean);
            }
        }
        Log.d(TAG, "二级分类rightproduct: " + new Gson().toJson(rightproduct));
        rightAdapter = new CommonAdapter<gongQiuRightBean>(context, R.layout.item_gongqiu_right_layout, rightproduct) {
            @Override
            protected void convert(ViewHolder holder, final gongQiuRightBean s, int position) {
                holder.setText(R.id.tv_pinyin, s.getPinYin());
                RecyclerView recycle = holder.getView(R.id.rec_right);
                recycle.setLayoutManager(new GridLayoutManager(context, 3));
                List<ItemBean>datas=s.getItemBeans();
                product2adapter = new CommonAdapter<ItemBean>(context, R.layout.item_gongqiu_child_layout, datas) {
                    @Override
                    protected void convert(ViewHolder holder, final ItemBean itemBean, int position) {
                        holder.setText(R.id.tv_child, itemBean.getName());
                        if (itemBean.isCheck()) {
                            holder.setTextColor(R.id.tv_child, getResources().getColor(R.color.colorPrimary));
                        } else {
                            holder.setTextColor(R.id.tv_child, getResources().getColor(R.color.textcolor7));
                        }
                        holder.setOnClickListener(R.id.tv_child, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Selects the tapped item as the category filter and names tab 0
                                // after it. Every item with the same name in any group is checked
                                // and passed to notiHotTab, and every other item is unchecked,
                                // before the list refreshes.
                                dropDownMenu.closeMenu();
                                selectGongQiuRightBean = s;
                                product2 = itemBean;
                                dropDownMenu.setTabText(0, itemBean.getName());
                                for (int i=0;i<rightproduct.size();i++){
                                    for (int j=0;j<rightproduct.get(i).getItemBeans().size();j++){
                                        if (rightproduct.get(i).getItemBeans().get(j).getName().equals(itemBean.getName())){
                                            rightproduct.get(i).getItemBeans().get(j).setCheck(true);
                                            dropDownMenu.notiHotTab(itemBean);
                                        }else {
                                            rightproduct.get(i).getItemBeans().get(j).setCheck(false);
                                        }
                                    }
                                }
                                rightAdapter.notifyDataSetChanged();
                                smartRefreshLayout.autoRefresh();
                            }
                        });
                    }
                };
                recycle.setAdapter(product2adapter);
            }
        };
        recycleviewright.setAdapter(rightAdapter);
    }
    /**
     * Loads the category tree once. Code 0 sends message 47 with the parsed bean. A non-zero code
     * or an exception sends an empty 6, which leaves currentpage as it is because arg2 is 0.
     */
    public void getcategorylist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("username", App.getUserName());
                    jsonObject1.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("forum/getOtherCategoryList", jsonObject1.toString());

                    WorkCategoryBean mWorkCategoryBean = JSON.parseObject(result, WorkCategoryBean.class);
                    if (mWorkCategoryBean.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 47;
                        msg.obj=mWorkCategoryBean;
                        mHandler.sendMessage(msg);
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
     * The group order of the right panel. The slider letters must equal these keys for findIndex
     * to find a group.
     */
    String[] abcs = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};



    /**
     * Callback that takes the ItemBean chosen from a hot-item list.
     */
    public interface OnSelectHotListener{
        void onSelectHot(ItemBean itemBean);

    }
}
