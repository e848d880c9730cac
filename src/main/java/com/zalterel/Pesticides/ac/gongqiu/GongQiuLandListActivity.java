/*
 * Shows a land supply-and-demand screen with a toggle between the supply list and the demand list,
 * a drop-down menu with three panels (land category, location, sort) and a pull-to-refresh result
 * list. initData wires the views and starts background threads that load the category tree, the
 * device's city and the area list, then triggers the first refresh. Every network call runs on a
 * new Thread and posts its outcome as a Message to mHandler, which updates lists and adapters on
 * the main thread. The filter state lives in fields (isSupport, product2, selectcity, isSelectLoc,
 * sort, isAscending, currentpage, refreshing), and getSupportlist and getRequirelist read it when
 * they build the request. That state must therefore be set before smartRefreshLayout.autoRefresh()
 * fires the refresh listener.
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
 * 功求-土地
 */
public class GongQiuLandListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Tag for the request-parameter log line written in getRequirelist.
     */
    private static final String TAG = "GongQiuLandListActivity";
    /**
     * Builds the screen in a fixed order: header and toggle first, then the three popup panels and
     * the content view, then tabs and popviews, and finally the startup requests. The panels are
     * only handed to dropDownMenu in message 47, once the category list has loaded, so the menu
     * has no tabs until getcategorylist succeeds.
     */
    @Override
    public void initData() {
        ImmersionBar.with(this).navigationBarColor(R.color.white).statusBarDarkFont(false).init();
        tv_search = (TextView) findViewById(R.id.tv_search);
        statusbar = findViewById(R.id.statusbar);
        // Gives the spacer view the height of the system status bar, using RelativeLayout params,
        // so the header sits below the status bar.
        statusbar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rela_searchbg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GongQiuLandListActivity.this,GongqiuSearchActivity.class));
            }
        });
        tv_supportmenu = (TextView) findViewById(R.id.tv_supportmenu);
        tv_requiremenu = (TextView) findViewById(R.id.tv_requiremenu);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        tv_supportmenu.setText("土地供应");
        tv_requiremenu.setText("土地需求");
        tv_supportmenu.setOnClickListener(this);
        tv_requiremenu.setOnClickListener(this);

        // The "index" extra chooses the starting list. A missing extra defaults to 0, which
        // selects supply, and 1 selects demand. Any other value leaves isSupport at its field
        // default of true.
        index = getIntent().getIntExtra("index",0);
        if(index==0){
            isSupport = true;
        }else if(index==1){
            isSupport = false;
        }
        // Colours the two toggle buttons for the current isSupport. It must run after both
        // TextViews are found and isSupport is set.
        menuChange();

        inflater = LayoutInflater.from(context);
        // Panel for the land-type tab, inflated with no parent. It holds the first-level
        // categories on the left, the second-level categories grouped by pinyin letter on the
        // right, and a letter slider.
        view_class = inflater.inflate(R.layout.dropmenu_class_layout,null,false);
        recycleviewleft = (RecyclerView) view_class.findViewById(R.id.recycleviewleft);
        recycleviewleft.setBackgroundColor(getResources().getColor(R.color.bgcolor10));
        recycleviewright = (RecyclerView) view_class.findViewById(R.id.recycleviewright);
        recycleviewright.setBackgroundColor(getResources().getColor(R.color.white));
        tv_center = (TextView) view_class.findViewById(R.id.tv_center);
        mBar = (SliderBar) view_class.findViewById(R.id.sliderBar);
        // Touching a letter scrolls the right pane to the group for that letter. findIndex returns
        // -1 when no category starts with that letter, and then nothing scrolls and no overlay is
        // shown.
        mBar.setOnTouchLetterChangedListener(new SliderBar.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String s) {
                int pos = findIndex(rightproduct,s);
                if(pos!=-1){
                    recycleviewright.smoothScrollToPosition(pos);
                    showText(s);
                }
            }
        });
        // The content view is the result list. It is passed to dropDownMenu as the area shown
        // beneath the tabs.
        view_content = inflater.inflate(R.layout.pop_menu_content_layout,null,false);
        tv_notip = (TextView) view_content.findViewById(R.id.tv_notip);
        smartRefreshLayout = (SmartRefreshLayout) view_content.findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        content_recycle = (RecyclerView) view_content.findViewById(R.id.recycleview);
        content_recycle.setLayoutManager(new LinearLayoutManager(context));
        // Load-more moves to the next page before the request. It sets refreshing to false so that
        // mHandler appends the results instead of replacing them. The failure branches in mHandler
        // step currentpage back down.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                currentpage = currentpage+1;
                refreshing = false;
                if(isSupport){
                    getSupportlist();
                }else{
                    getRequirelist();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and sets refreshing to true, so mHandler clears the
                // list and builds a new adapter. Every filter change reaches the server through
                // this path, via autoRefresh.
                currentpage = 1;
                refreshing = true;
                if(isSupport){
                    getSupportlist();
                }else{
                    getRequirelist();
                }
            }
        });
        // Panel for the location tab. It has a row for the device's city (tv_loc, rela_location),
        // a list of areas at the current level, and tv_chooese, which goes back to the top level.
        view_source = inflater.inflate(R.layout.sourcegood_layout,null,false);
        recy_source = (RecyclerView) view_source.findViewById(R.id.recy_source);
        tv_loc =  (TextView) view_source.findViewById(R.id.tv_loc);
        rela_location = (RelativeLayout) view_source.findViewById(R.id.rela_location);
        tv_chooese = (TextView) view_source.findViewById(R.id.tv_chooese);
        // tv_tip drops every location filter. The tab shows "全国", and clearing selectcity and
        // isSelectLoc means neither areaId source is used. The supply request then sends no
        // areaId, while the demand request falls back to App.loc.
        view_source.findViewById(R.id.tv_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This class addresses its three tabs by the indexes 0, 2 and 4 (type, location,
                // sort).
                dropDownMenu.setTabText(2,"全国");
                dropDownMenu.closeMenu();
                selectcity = null;
                isSelectLoc = false;
                smartRefreshLayout.autoRefresh();
            }
        });
        view_sort = inflater.inflate(R.layout.sort_layout,null,false);
        recycle_sort = (RecyclerView) view_sort.findViewById(R.id.recycle_sort);
        // The sort options must exist before the adapter is built, because the adapter holds this
        // same sorts list.
        initSortData();
        sortAdapter = new CommonAdapter<ItemBean>(context,R.layout.item_gongqiu_sort_layout,sorts) {
            @Override
            protected void convert(ViewHolder holder, final ItemBean s, int i) {
                holder.setText(R.id.tv_desc,s.getName());
                TextView tvdesc = holder.getView(R.id.tv_desc);
                if(s.isCheck()){
                    tvdesc.setTextColor(getResources().getColor(R.color.colorPrimary));
                }else{
                    tvdesc.setTextColor(getResources().getColor(R.color.black));
                }
                holder.setOnClickListener(R.id.tv_desc, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks the tapped option and unchecks the rest, matching by name. The
                        // option maps to sort and isAscending like this: "最新发布" gives 1/0,
                        // "土地价格由低到高" gives 3/1, and both area options give 2/1. The names are
                        // distinct, so only the matching pass closes the menu, relabels tab 4 and
                        // starts one refresh.
                        for(int i=0;i<sorts.size();i++){
                            if(sorts.get(i).getName().equals(s.getName())){
                                sorts.get(i).setCheck(true);
                                if(s.getName().equals("最新发布")){
                                    sort = 1;
                                    isAscending = 0;
                                }else if(s.getName().equals("土地价格由低到高")){
                                    sort = 3;
                                    isAscending = 1;
                                }else if(s.getName().equals("土地面积由低到高")){
                                    sort = 2;
                                    isAscending = 1;
                                }else if(s.getName().equals("需求面积由低到高")){
                                    sort = 2;
                                    isAscending = 1;
                                }
                                dropDownMenu.closeMenu();
                                dropDownMenu.setTabText(4,s.getName());

                                smartRefreshLayout.autoRefresh();
                            }else{
                                sorts.get(i).setCheck(false);
                            }
                        }
                        // Repaints the rows so that only the checked option shows the primary
                        // colour.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        recycle_sort.setLayoutManager(new LinearLayoutManager(context));
        recycle_sort.setAdapter(sortAdapter);
        // The tab titles and popviews are parallel lists. The first title goes with view_class,
        // the second with view_source and the third with view_sort, so their order must match.
        tabs.add("土地类型");
        tabs.add("期望位置");
        tabs.add("排序");
        popviews.add(view_class);
        popviews.add(view_source);
        popviews.add(view_sort);
        // Four independent startup tasks: categories (message 47), device location (the AMap
        // callback, then message 2000), top-level areas (message 20000) and the first list page.
        // They run concurrently, and their results can arrive in any order.
        getcategorylist();
        getLocation();
        getCityList(0);
        smartRefreshLayout.autoRefresh();
    }
    /**
     * Refills sorts in place rather than replacing the list, so sortAdapter, which holds the same
     * reference, shows the new options after notifyDataSetChanged. Supply gets three options and
     * demand gets two.
     */
    public void initSortData(){
        if(isSupport){
            sorts.clear();
            sorts.add(new ItemBean("最新发布",""));
            sorts.add(new ItemBean("土地价格由低到高",""));
            sorts.add(new ItemBean("土地面积由低到高",""));
        }else{
            sorts.clear();
            sorts.add(new ItemBean("最新发布",""));
            sorts.add(new ItemBean("需求面积由低到高",""));
        }

    }
    /**
     * The AMap location client. getLocation creates it and onDestroy stops and releases it.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Only a null location is filtered out. Each non-null fix has its latitude and longitude sent
     * to queryCityByLatilong, which turns them into a city for the location panel.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if(location != null) {
                LogUtil.i("ExchangeGoodsBean", "City:" + location.getCity() + ",Latitude:" + location.getLatitude()+",Longitude:"+location.getLongitude());
                queryCityByLatilong(location.getLatitude(),location.getLongitude());
            }
        }
    };
    /**
     * Requests a location with address data and the SignIn purpose, stopping any running request
     * before starting. If creating the client throws, the exception is only printed. No city is
     * then shown, and rela_location never gets its click listener, because that listener is
     * attached in message 2000.
     */
    private void getLocation() {
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            mLocationClient.setLocationListener(mLocationListener);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setNeedAddress(true);
            option.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if(mLocationClient!=null){
                mLocationClient.setLocationOption(option);
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops and releases the location client before super.onDestroy(), and nulls the field so no
     * later call reaches a destroyed client.
     */
    @Override
    protected void onDestroy() {
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
    /**
     * Loads the children of area pid, where 0 means the top level. A response code of 0 posts
     * message 20000. A non-zero code is dropped silently, and an exception posts 20002, which
     * matches no case in mHandler, so the location panel stays as it was.
     */
    public void getCityList(final int pid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //封装post参数
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("storeId", App.areaId);
                    jsonObject2.put("pid",pid);
                    jsonObject2.put("type",0);
                    jsonObject2.put("storeId",App.areaId);
                    jsonObject.put("data", jsonObject2);
                    String result = ServiceCore.doAppRequest("user/getarealist", jsonObject.toString());
                    // The response is parsed with fastjson. If parsing yields null, getCode()
                    // throws and the catch block handles it.
                    final LocationList.LocationBean locationBean = JSON.parseObject(result,LocationList.LocationBean.class);
                    if (locationBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 20000;
                        message.obj = locationBean;
                        mHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(20002);
                }
            }
        }).start();
    }
    /**
     * The level-2 area chosen in the location panel. Its id is sent as areaId only while
     * isSelectLoc is false. Null means no area was chosen.
     */
    LocationList.LocationBean.JsonResultBean.ListBean selectcity;
    /**
     * Shows the letter overlay in the middle of the panel and hides it again 200 ms later. The
     * Handler is created on the thread that calls this method, which is the slider callback.
     */
    public void showText(String text){
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText(text);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv_center.setVisibility(View.GONE);
            }
        },200);
    }

    /**
     * Linear search for the first group whose pinyin letter equals ele. rightAdapter is backed by
     * rightproduct, so the index returned is also the adapter position to scroll to.
     */
    public int findIndex(List<gongQiuRightBean> sources,String ele){
        for(int i=0;i<sources.size();i++){
            if(sources.get(i).getPinYin().equals(ele)){
                return i;
            }
        }
        return -1;
    }
    CommonAdapter mSupportAdapter,mRequireAdapter;
    /**
     * A new adapter bound to supports is built on each full refresh. A load-more only notifies the
     * existing one.
     */
    public void supportAdapter(){
        mSupportAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context,R.layout.item_support_layout,supports) {
            @Override
            protected void convert(ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean s, int i) {
                ImageView img_product = holder.getView(R.id.img_product);
                GlideLoadUtils.getInstance().glideLoad(context,s.getPicUrl(),img_product,-1);
                holder.setText(R.id.tv_name,s.getTitle());
                holder.setText(R.id.tv_source,"位置:"+s.getSupplyArea());
                holder.setText(R.id.tv_date,"发布时间："+s.getCreateTime());
                // The price is shown as its raw value next to a fixed per-mu unit. The area is
                // shown in mu.
                holder.setText(R.id.tv_price,String.valueOf(s.getPrice()));
                holder.setText(R.id.tv_unit,"元/亩");
                holder.setText(R.id.tv_supporttip,"土地面积：");
                String num = s.getArea()+"亩";
                TextView tv_supportnum = (TextView) holder.getView(R.id.tv_supportnum);
                tv_supportnum.setText(num);
                //布局点击
                holder.setOnClickListener(R.id.btn_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The contact button hands this row's phone number to PhoneUtil's dialog.
                        PhoneUtil.showDialogPhone(context,s.getPhone());
                    }
                });
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen gets the area text and the topic id, with the id
                        // passed as a String.
                        Intent intent = new Intent(context,GongqiuSupportDetailActivity.class);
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
     * Same pattern as supportAdapter, but bound to requires. The row layout's wage label and value
     * are hidden because a land demand has no wage.
     */
    public void requireAdapter(){
        mRequireAdapter = new CommonAdapter<GongQiuBean.JsonResultBean.ListBean>(context,R.layout.item_require_layout,requires) {
            @Override
            protected void convert(ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean s, int i) {
                ImageView img_product = holder.getView(R.id.img_product);
                GlideLoadUtils.getInstance().glideLoad(context,s.getPicUrl(),img_product,-1);
                holder.setText(R.id.tv_name,s.getTitle());
                holder.setText(R.id.tv_source,"期望位置："+s.getSupplyArea()); //供货地点
                holder.setText(R.id.tv_date,"发布时间："+s.getCreateTime());
                holder.setText(R.id.tv_requirenum,"需求面积：");
                holder.setText(R.id.tv_num,String.valueOf(s.getArea()));
                holder.setText(R.id.tv_unit,"亩");
                holder.getView(R.id.tv_wagestip).setVisibility(View.GONE);
                holder.getView(R.id.tv_requestWages).setVisibility(View.GONE);
                //布局点击
                holder.setOnClickListener(R.id.btn_contact, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneUtil.showDialogPhone(context,s.getPhone());
                    }
                });
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,GongqiuRequireDetailActivity.class);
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
     * The base activity receives the layout resource id, boxed as an Object.
     */
    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gong_qiu_list;
    }
    TextView tv_supportmenu,tv_requiremenu,tv_notip,tv_loc;
    int index;
    /**
     * true selects the supply list and the supply request, false the demand ones. It defaults to
     * the supply side.
     */
    boolean isSupport = true;
    DropDownMenu dropDownMenu;
    LayoutInflater inflater;
    TextView tv_center;
    TextView tv_search;
    RecyclerView content_recycle,recy_source,recycle_sort;
    SmartRefreshLayout smartRefreshLayout;
    RecyclerView recycleviewleft , recycleviewright;
    SliderBar mBar;
    View view_class,view_content,view_sort,view_source,statusbar;
    List<String> tabs = new ArrayList<>();
    /**
     * The right-pane groups for the selected first-level category, one per pinyin letter in A–Z
     * order. switchProduct2 rebuilds it in place, and rightAdapter and findIndex read it.
     */
    List<gongQiuRightBean> rightproduct = new ArrayList<>();
    List<ItemBean> hottabs = new ArrayList<>();
    List<View> popviews = new ArrayList<>();
    /**
     * product1 is the selected first-level category. product2 is the selected second-level one,
     * and its getDetail() is sent as landCategoryId. The category items are built with the
     * category id as their second constructor argument.
     */
    ItemBean product1,product2;
    CommonAdapter leftAdapter,rightAdapter,product2adapter,sourceAdapter,sortAdapter;
    GongQiuBean supportBean,requireBean;
    List<GongQiuBean.JsonResultBean.ListBean> supports = new ArrayList<>();
    List<GongQiuBean.JsonResultBean.ListBean> requires = new ArrayList<>();
    List<ItemBean> sorts = new ArrayList<>();
    private WorkCategoryBean mWorkCategoryBean;
    CategoryBean mTargetCategoryBaen;
    private int topicType = CategoryType.LAND.getValue();
    /**
     * sort and isAscending are sent as they stand. The defaults 1 and 0 match the "最新发布" option.
     */
    int sort = 1; //排序
    int isAscending = 0;
    RelativeLayout rela_location;
    TextView tv_chooese;
    /**
     * Both toggle branches reset the same state and differ only in isSupport. They reset the tab
     * titles, the sort, the category and location filters, the sort options and the right-pane
     * check marks, then return the area list to the top level and refresh.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_supportmenu:
                dropDownMenu.setTabText(0,"土地类型");
                dropDownMenu.setTabText(2,"期望位置");
                dropDownMenu.setTabText(4,"排序");
                sort = 1;
                isAscending = 0;
                isSupport = true;
                refreshing = true;
                menuChange();
                product2 = null;
                selectcity = null;
                isSelectLoc = false;
                initSortData();
                // Needed because initSortData replaced the contents of the list this adapter
                // shows.
                sortAdapter.notifyDataSetChanged();
                // Every item of the right pane is unchecked here.
                for(int j=0;j<rightproduct.size();j++){
                    for(int m=0;m<rightproduct.get(j).getItemBeans().size();m++){
                        rightproduct.get(j).getItemBeans().get(m).setCheck(false);
                    }
                }
                if(rightAdapter!=null){
                    rightAdapter.notifyDataSetChanged();
                }
                // Returns the location panel to the top level in case the user had drilled into a
                // province.
                getCityList(0);
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.tv_requiremenu:
                dropDownMenu.setTabText(0,"土地类型");
                dropDownMenu.setTabText(2,"期望位置");
                dropDownMenu.setTabText(4,"排序");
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
                for(int j=0;j<rightproduct.size();j++){
                    for(int m=0;m<rightproduct.get(j).getItemBeans().size();m++){
                        rightproduct.get(j).getItemBeans().get(m).setCheck(false);
                    }
                }
                if(rightAdapter!=null){
                    rightAdapter.notifyDataSetChanged();
                }
                getCityList(0);
                smartRefreshLayout.autoRefresh();
                break;
        }
    }
    /**
     * The active side gets the rounded background drawable with primary-coloured text, and the
     * inactive side gets a solid primary background with white text.
     */
    public void menuChange(){
        if(isSupport){
            tv_supportmenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_supportmenu.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_requiremenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_requiremenu.setTextColor(getResources().getColor(R.color.white));
        }else{
            tv_supportmenu.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tv_supportmenu.setTextColor(getResources().getColor(R.color.white));
            tv_requiremenu.setBackground(getResources().getDrawable(R.drawable.shape_gongqiu_bg));
            tv_requiremenu.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }
    /**
     * Created on the main thread when the activity is constructed. The worker threads post here
     * with these codes: 10000 supply page, 11000 demand page, 10001 supply response code 10264, 6
     * failure, 47 categories, 20000 area list and 2000 device city.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10000:
                    GongQiuBean supportBean = (GongQiuBean) msg.obj;
                    // A refresh replaces the list and builds a fresh adapter, while a load-more
                    // appends and notifies. For example, if page 1 returns 10 items and page 2
                    // returns 10, supports ends with 20 items.
                    if(refreshing){
                        supports.clear();
                        supports.addAll(supportBean.getJsonResult().getList());
                        supportAdapter();
                        smartRefreshLayout.finishRefresh();
                    }else{
                        supports.addAll(supportBean.getJsonResult().getList());
                        if(mSupportAdapter!=null){
                            mSupportAdapter.notifyDataSetChanged();
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                    // The empty hint is checked after either branch, so a refresh that returns
                    // nothing shows "暂无最新供应" over the cleared list.
                    if(supports.size()==0){
                        tv_notip.setText("暂无最新供应");
                        tv_notip.setVisibility(View.VISIBLE);
                    }else{
                        tv_notip.setVisibility(View.GONE);
                    }
                    break;
                // Clears the location filter and shows the server's message. For a load-more it
                // also rolls currentpage back, so the next load-more asks for the same page again.
                // For example, a failed page 3 leaves currentpage at 2.
                case 10001:
                    dropDownMenu.setTabText(2,"期望工作地点");
                    isSelectLoc = false;
                    selectcity = null;
                    String tip = (String) msg.obj;
                    ToastUtils.showToast(context,tip);
                    if(refreshing){
                        smartRefreshLayout.finishRefresh();
                    }else{
                        currentpage--;
                        smartRefreshLayout.finishLoadMore();
                    }
                    break;
                // A generic failure. When the sender used sendEmptyMessage, msg.obj is null and
                // that null is passed to the toast. The page only rolls back for a load-more past
                // page 1, and both finish calls are made so whichever animation is running stops.
                case 6:
                    ToastUtils.showToast(context,(String) msg.obj);
                    if(!refreshing&&currentpage>1){
                        currentpage--;
                    }
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.finishRefresh();
                    break;
                case 11000:
                    // Mirrors case 10000 for the demand list, its adapter and its empty hint.
                    GongQiuBean requireBean = (GongQiuBean) msg.obj;
                    if(refreshing){
                        requires.clear();
                        requires.addAll(requireBean.getJsonResult().getList());
                        requireAdapter();
                        smartRefreshLayout.finishRefresh();
                    }else{
                        requires.addAll(requireBean.getJsonResult().getList());
                        if(mRequireAdapter!=null){
                            mRequireAdapter.notifyDataSetChanged();
                        }
                        smartRefreshLayout.finishLoadMore();
                    }
                    if(requires.size()==0){
                        tv_notip.setText("暂无最新需求");
                        tv_notip.setVisibility(View.VISIBLE);
                    }else{
                        tv_notip.setVisibility(View.GONE);
                    }
                    break;
                // Builds the category tree. totalproduct receives one map per first-level land
                // category, keyed by that category's name. Each value maps the upper-cased first
                // pinyin letter of a child's name to the children under that letter, for example
                // "S" to every child whose pinyin starts with s.
                case 47:
                    mWorkCategoryBean = (WorkCategoryBean) msg.obj;
                    for (int i = 0; i < mWorkCategoryBean.getJsonResult().getLandlist().size(); i++) {
                        String typeName1 = mWorkCategoryBean.getJsonResult().getLandlist().get(i).getName();
                        producttype1.add(new ItemBean(typeName1,""));
                        Map<String,List<ItemBean>> targetchild = new HashMap<>();
                        for (int j = 0; j < mWorkCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().size(); j++) {
                            final String typeName2 =  mWorkCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().get(j).getName();
                            final String tag2 = String.valueOf(mWorkCategoryBean.getJsonResult().getLandlist().get(i).getListEntity().get(j).getId());
                            String s = String.valueOf(PinyingUtil.getPingYin(typeName2).toCharArray()[0]).toUpperCase();
                            // Appends to the letter's existing group, or starts a new group the
                            // first time that letter appears within this first-level category.
                            if(targetchild.get(s)!=null){
                                targetchild.get(s).add(new ItemBean(typeName2,tag2));
                            }else{
                                List<ItemBean> sources = new ArrayList<>();
                                sources.add(new ItemBean(typeName2,tag2));
                                targetchild.put(s,sources);
                            }
                        }
                        Map<String, Map<String, List<ItemBean>>> productMap = new HashMap<>();
                        productMap.put(typeName1, targetchild);
                        totalproduct.add(productMap);
                    }
                    //左侧
                    if (producttype1.size() > 0) {
                        producttype1.get(0).setCheck(true);
                        product1 = producttype1.get(0);
                        switchProduct2();
                    }
                    recycleviewleft.setLayoutManager(new LinearLayoutManager(context));
                    recycleviewright.setLayoutManager(new LinearLayoutManager(context));
                    leftAdapter = new CommonAdapter<ItemBean>(context,R.layout.item_gongqiuleft_layout,producttype1) {
                        @Override
                        protected void convert(ViewHolder holder, final ItemBean itemBean, int i) {
                            holder.setText(R.id.name,itemBean.getName());
                            holder.setTextColor(R.id.name,getResources().getColor(R.color.bgcolor9));
                            if(itemBean.isCheck()){
                                holder.setTextColor(R.id.name,getResources().getColor(R.color.textcolor1));
                                holder.setBackgroundColor(R.id.name,getResources().getColor(R.color.white));
                                holder.setVisible(R.id.select_view,true);
                            }else{
                                holder.setTextColor(R.id.name,getResources().getColor(R.color.textcolor7));
                                holder.setBackgroundColor(R.id.name,getResources().getColor(R.color.bgcolor10));
                                holder.setVisible(R.id.select_view,false);
                            }
                            holder.setOnClickListener(R.id.name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Checks the tapped category by case-insensitive name and
                                    // rebuilds the right pane. switchProduct2 unchecks every
                                    // child, but product2 itself keeps its value, so the active
                                    // filter is not changed by this tap.
                                    for (int i = 0; i < producttype1.size(); i++) {
                                        if (producttype1.get(i).getName().equalsIgnoreCase(itemBean.getName())){
                                            producttype1.get(i).setCheck(true);
                                        }else{
                                            producttype1.get(i).setCheck(false);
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
                    // The only place the menu is configured, which is why it waits for the
                    // category response. The hot-item listener type comes from
                    // GongQiuListActivity.
                    dropDownMenu.setDropDownMenu(tabs, hottabs, popviews, view_content, new GongQiuListActivity.OnSelectHotListener() {
                        @Override
                        public void onSelectHot(ItemBean itemBean) {
                            dropDownMenu.closeMenu();
                            // For a checked hot item, finds the first-level category containing a
                            // child with the same name and selects it. It then rebuilds the right
                            // pane and checks the matching children. An unchecked item clears the
                            // category filter. Both paths refresh.
                            if (itemBean.isCheck()) {
                                product2 = itemBean;
                                for(int j=0;j<totalproduct.size();j++){
                                    for(String key:totalproduct.get(j).keySet()){
                                        Map<String, List<ItemBean>> data = totalproduct.get(j).get(key);
                                        for(String s:data.keySet()){
                                            List<ItemBean> targets = data.get(s);
                                            for(int m=0;m <targets.size();m++){
                                                if(targets.get(m).getName().equals(product2.getName())){
                                                    for(int k=0;k<producttype1.size();k++){
                                                        if( producttype1.get(k).getName().equals(key)){
                                                            product1 = producttype1.get(k);
                                                            producttype1.get(k).setCheck(true);
                                                        }else{
                                                            producttype1.get(k).setCheck(false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //左侧
                                leftAdapter.notifyDataSetChanged();
                                // switchProduct2 unchecks every child, so the matching child can
                                // only be checked after this call.
                                switchProduct2();
                                for(int m=0;m<rightproduct.size();m++){
                                    for(int n=0;n<rightproduct.get(m).getItemBeans().size();n++){
                                        for(int o=0;o<rightproduct.get(m).getItemBeans().size();o++){
                                            if(rightproduct.get(m).getItemBeans().get(o).getName().equals(itemBean.getName())){
                                                rightproduct.get(m).getItemBeans().get(o).setCheck(true);
                                            }
                                        }
                                    }
                                }
                                // Tab 0 shows the chosen category's name in place of "土地类型".
                                rightAdapter.notifyDataSetChanged();
                                dropDownMenu.setTabText(0,itemBean.getName());
                            } else {
                                product2 = null;
                            }
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                    break;
                // loc holds the area list at the current level. If its first entry is level 2,
                // tv_chooese appears and reloads the top level. An empty list makes get(0) throw,
                // the exception is swallowed, and tv_chooese keeps its previous visibility.
                case 20000:
                    final LocationList.LocationBean locationBean = (LocationList.LocationBean) msg.obj;
                    loc = locationBean;
                    try{
                        if(locationBean.getJsonResult().getList().get(0).getLevel() ==2){
                            tv_chooese.setVisibility(View.VISIBLE);
                            tv_chooese.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCityList(0);
                                }
                            });
                        }else{
                            tv_chooese.setVisibility(View.GONE);
                        }
                    }catch(Exception e){

                    }
                    recy_source.setLayoutManager(new LinearLayoutManager(context));
                    // A new adapter is bound to each newly loaded level, and the old one is
                    // discarded.
                    sourceAdapter = new  CommonAdapter<LocationList.LocationBean.JsonResultBean.ListBean>(context,R.layout.item_gongqiu_loc_layout,loc.getJsonResult().getList()) {
                        @Override
                        protected void convert(ViewHolder holder, final LocationList.LocationBean.JsonResultBean.ListBean o, int i) {
                            holder.setText(R.id.tv_name,o.getName());
                            if(o.getLevel() == 2&&o.isCheck()){
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.colorPrimary));
                            }else{
                                holder.setTextColor(R.id.tv_name,getResources().getColor(R.color.black));
                            }
                            holder.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A level-1 entry drills down by loading its children, with
                                    // its id as pid. A level-2 entry becomes the chosen city: it
                                    // alone is checked by id, the tab is relabelled and the list
                                    // refreshes. Entries at any other level do nothing.
                                    if(o.getLevel() ==1){
                                        getCityList(o.getId());
                                    }else if(o.getLevel() ==2){
                                        for(int m=0;m<loc.getJsonResult().getList().size();m++){
                                            if(loc.getJsonResult().getList().get(m).getId() == o.getId()){
                                                loc.getJsonResult().getList().get(m).setCheck(true);
                                            }else{
                                                loc.getJsonResult().getList().get(m).setCheck(false);
                                            }
                                        }
                                        dropDownMenu.setTabText(2,o.getName());
                                        notifyDataSetChanged();
                                        // Clearing isSelectLoc makes the requests use selectcity
                                        // instead of the device's city.
                                        isSelectLoc = false;
                                        selectcity = o;
                                        dropDownMenu.closeMenu();
                                        smartRefreshLayout.autoRefresh();
                                    }
                                }
                            });
                        }
                    };
                    recy_source.setAdapter(sourceAdapter);
                    break;
                // Shows the device's city and only now makes its row clickable. Tapping the row
                // switches the filter to the device's city (isSelectLoc set to true), unchecks any
                // chosen city at level 2, clears selectcity and refreshes.
                case 2000:
                    location = (Latilongti2city) msg.obj;
                    tv_loc.setText(location.getJsonResult().getCity().getName());
                    rela_location.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isSelectLoc = true;
                            if(loc!=null&&loc.getCode() ==0){
                                if(loc.getJsonResult().getCounts()>0&&loc.getJsonResult().getList().get(0).getLevel() ==2){
                                    for(int m=0;m<loc.getJsonResult().getList().size();m++){
                                        loc.getJsonResult().getList().get(m).setCheck(false);
                                    }
                                    if(sourceAdapter!=null){
                                        sourceAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            selectcity = null;
                            dropDownMenu.closeMenu();
                            smartRefreshLayout.autoRefresh();
                        }
                    });
                    break;
            }
        }
    };
    /**
     * While true, requests use the city id from location. While false, they use selectcity, if one
     * is set.
     */
    boolean isSelectLoc;
    Latilongti2city location;
    /**
     * The area list shown in the location panel. It is replaced on each message 20000.
     */
    LocationList.LocationBean loc;
    /**
     * Starts at 0, but every refresh sets it to 1 before the first request.
     */
    int currentpage;
    boolean refreshing;
    /**
     * Requests a supply page. areaId is chosen in this order: the device's city if isSelectLoc is
     * true and it is known, otherwise selectcity, otherwise no areaId. The worker thread reads the
     * filter fields directly, so they are expected to be settled before the call.
     */
    public void getSupportlist(){
        //处理过期
        overTime();
        // The handler and runnable are copied into locals, so that a later overTime call, which
        // replaces the fields, does not make this thread remove another request's runnable.
        final MyHandler handler = myHandler;
        final MyHandler.MyRunnable runnable = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //封装post参数
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("username", App.getUserName());
                    if(isSelectLoc){
                        if(location!=null){
                            jsonObject2.put("areaId",location.getJsonResult().getCityId());
                        }
                    }else{
                        if(selectcity!=null){
                            jsonObject2.put("areaId",selectcity.getId());
                        }
                    }
                    if(product2!=null){
                        jsonObject2.put("landCategoryId",product2.getDetail());
                    }
                    jsonObject2.put("sort",sort);
                    jsonObject2.put("isAscending",isAscending);
                    jsonObject2.put("page",currentpage);
                    jsonObject2.put("forumId", "16");
                    jsonObject2.put("topicType", 2);
                    jsonObject.put("data", jsonObject2);
                    String result = ServiceCore.doAppRequest("forum/gettopiclist", jsonObject.toString());
                    // After the response returns, the runnable posted by overTime is removed if it
                    // is still queued.
                    handler.removeCallbacks(runnable);
                    GongQiuBean supportBean = JSON.parseObject(result,GongQiuBean.class);
                    if (supportBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 10000;
                        message.obj = supportBean;
                        mHandler.sendMessage(message);
                    }  else if(supportBean.getCode() ==10264){
                        Message message = mHandler.obtainMessage();
                        message.what = 10001;
                        message.obj = supportBean.getMsg();
                        mHandler.sendMessage(message);
                    } else {
                        Message message = mHandler.obtainMessage();
                        message.what = 6;
                        message.obj = supportBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //网络超时
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Creates a new MyHandler for each request and hands it this context, a tag string and the
     * refresh layout. It then posts a MyRunnable, which getSupportlist and getRequirelist later
     * remove.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, context, "GongQiuListActivity",  null, smartRefreshLayout,  null);
        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }
    /**
     * Requests a demand page. areaId starts as App.loc and is overwritten by the same precedence
     * used for supply, so with no location filter the demand list is still scoped to App.loc.
     * Unlike supply, every non-zero code goes to message 6.
     */
    public void getRequirelist(){
        //处理过期
        overTime();
        final MyHandler handler = myHandler;
        final MyHandler.MyRunnable runnable = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //封装post参数
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("username", App.getUserName());
                    jsonObject2.put("areaId", App.loc);
                    jsonObject2.put("page",currentpage);
                    if(isSelectLoc){
                        if(location!=null){
                            jsonObject2.put("areaId",location.getJsonResult().getCityId());
                        }
                    }else{
                        if(selectcity!=null){
                            jsonObject2.put("areaId",selectcity.getId());
                        }
                    }
                    if(product2!=null){
                        jsonObject2.put("landCategoryId",product2.getDetail());
                    }
                    jsonObject2.put("sort",sort);
                    jsonObject2.put("isAscending",isAscending);
                    jsonObject2.put("forumId", "15");
                    jsonObject2.put("topicType", 2);
                    jsonObject.put("data", jsonObject2);
                    // Logs the full request body under TAG.
                    Log.d(TAG, "传递参数："+jsonObject.toString());
                    String result = ServiceCore.doAppRequest("forum/gettopiclist", jsonObject.toString());
                    handler.removeCallbacks(runnable);
                    GongQiuBean requireBean = JSON.parseObject(result,GongQiuBean.class);
                    if (requireBean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 11000;
                        message.obj = requireBean;
                        mHandler.sendMessage(message);
                    }  else {
                        Message message = mHandler.obtainMessage();
                        message.what = 6;
                        message.obj = requireBean.getMsg();
                        mHandler.sendMessage(message);
                    }
                }catch (Exception e){
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Reverse-looks up the city for the given coordinates and parses the answer with Gson. Message
     * 2000 is posted only when a city object is present. Otherwise nothing happens, and the
     * device-city row stays blank and not clickable.
     */
    public void queryCityByLatilong(final double latitude,final  double longitude) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("latitude", latitude);
                    jsonObject2.put("longitude", longitude);
                    jsonObject.put("data", jsonObject2);
                    String result = ServiceCore.doAppRequest("user/getlocation", jsonObject.toString());
                    Log.i("ExchangeGoodsBean", "post:" + result+",latitude:"+latitude+",longitude:"+longitude);
                    Latilongti2city cityBean = new Gson().fromJson(result,Latilongti2city.class);
                    if(cityBean!=null&&cityBean.getJsonResult()!=null&&cityBean.getJsonResult().getCity()!=null){
                        Message message = mHandler.obtainMessage();
                        message.what = 2000;
                        message.obj = cityBean;
                        mHandler.sendMessage(message);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    gongQiuRightBean selectGongQiuRightBean;
    /**
     * Builds the right pane for product1. Its group is found by comparing keys ignoring case, then
     * read with product1's exact name. If no key matches, data stays an empty map and the pane is
     * empty. Groups are added in A–Z order, skipping absent letters, so children under "S" and "H"
     * give rightproduct [H, S].
     */
    private void switchProduct2() {
        Map<String,List<ItemBean>> data = new HashMap<>();
        for(int i=0;i<totalproduct.size();i++){
            for(String key:totalproduct.get(i).keySet()){
                if(product1.getName().equalsIgnoreCase(key)){
                    data = totalproduct.get(i).get(product1.getName());
                    break;
                }
            }
        }
        rightproduct.clear();
        for(int i=0;i<abcs.length;i++){
            if(data.get(abcs[i])!=null){
                gongQiuRightBean gongQiuRightBeans = new gongQiuRightBean();
                gongQiuRightBeans.setPinYin(abcs[i]);
                // Each child is unchecked when its category is shown. This is why callers re-check
                // a child after calling this method.
                for(int j=0;j<data.get(abcs[i]).size();j++){
                    data.get(abcs[i]).get(j).setCheck(false);
                }
                gongQiuRightBeans.setItemBeans(data.get(abcs[i]));
                rightproduct.add(gongQiuRightBeans);
            }
        }
        // A new adapter is built on every call. Each group row lays out its children in a 3-column
        // grid with its own child adapter, so product2adapter ends up referring to the adapter of
        // the last row bound.
        rightAdapter = new CommonAdapter<gongQiuRightBean>(context,R.layout.item_gongqiu_right_layout,rightproduct) {
            @Override
            protected void convert(ViewHolder holder, final gongQiuRightBean gongQiuRightBean, int i) {
                holder.setText(R.id.tv_pinyin,gongQiuRightBean.getPinYin());
                RecyclerView rec_right = (RecyclerView) holder.getView(R.id.rec_right);
                rec_right.setLayoutManager(new GridLayoutManager(context,3));
                List <ItemBean> targets = gongQiuRightBean.getItemBeans();
                product2adapter = new CommonAdapter<ItemBean>(context,R.layout.item_gongqiu_child_layout,targets) {
                    @Override
                    protected void convert(ViewHolder holder, final ItemBean itemBean, int i) {
                        holder.setText(R.id.tv_child,itemBean.getName());
                        if(itemBean.isCheck()){
                            holder.setTextColor(R.id.tv_child,getResources().getColor(R.color.colorPrimary));
                        }else{
                            holder.setTextColor(R.id.tv_child,getResources().getColor(R.color.textcolor7));
                        }
                        // Selecting a child closes the menu, makes it the category filter and
                        // relabels tab 0. It checks every child with the same name in any group,
                        // unchecks the rest and tells the menu about the chosen item through
                        // notiHotTab. It then refreshes the list.
                        holder.setOnClickListener(R.id.tv_child, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dropDownMenu.closeMenu();
                                selectGongQiuRightBean = gongQiuRightBean;
                                product2 = itemBean;
                                dropDownMenu.setTabText(0,itemBean.getName());
                                for(int m=0;m<rightproduct.size();m++){
                                    for(int n=0;n<rightproduct.get(m).getItemBeans().size();n++){
                                        if(rightproduct.get(m).getItemBeans().get(n).getName().equals(itemBean.getName())){
                                            rightproduct.get(m).getItemBeans().get(n).setCheck(true);
                                            dropDownMenu.notiHotTab(itemBean);
                                        }else{
                                            rightproduct.get(m).getItemBeans().get(n).setCheck(false);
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
     * The letters the right pane can show, in display order. A child whose pinyin starts with
     * anything outside A–Z is grouped under that key but never displayed.
     */
    String[] abcs = new String[] { "A", "B", "C", "D", "E", "F", "G",
            "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
            "U", "V", "W", "X", "Y", "Z" };
    /**
     * One single-entry map per first-level category, each mapping its name to letter groups of
     * children. Message 47 appends to it and nothing clears it, so it relies on categories being
     * loaded only once.
     */
    List<Map<String, Map<String, List<ItemBean>>>> totalproduct = new ArrayList<>();
    /**
     * The first-level categories, in server order. They back the left adapter, and their check
     * flags mark the selected one.
     */
    List<ItemBean> producttype1 = new ArrayList<>();
    public interface OnSelectHotListener {
        void onSelectHot(ItemBean hot);
    }
    /**
     * Loads the land category tree once, at startup. Code 0 posts message 47. Any other code, or
     * an exception, posts a bare message 6, which shows a toast with no message and stops the
     * refresh animations.
     */
    public void getcategorylist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //封装post参数
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("username", App.getUserName());
                    jsonObject.put("data", jsonObject2);
                    String result = ServiceCore.doAppRequest("forum/getOtherCategoryList", jsonObject.toString());
                    WorkCategoryBean targetbean = JSON.parseObject(result, WorkCategoryBean.class);
                    if (targetbean.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 47;
                        message.obj = targetbean;
                        mHandler.sendMessage(message);
                    }else{
                        mHandler.sendEmptyMessage(6);
                    }
                }catch (Exception e){
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
