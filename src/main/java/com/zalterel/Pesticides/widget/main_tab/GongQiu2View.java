/*
 * Builds a main-tab screen with a banner carousel, entry tiles that open list, publish and search
 * screens, and a two-tab list of the latest posts for forumId 16 (tab 0) or 15 (tab 1). Each
 * network call runs on a new thread, parses the response, and posts a message to mHandler, which
 * applies the result to views on the handler's looper. The selected tab decides which post fetch
 * starts and whether an arriving response may replace the shared list behind the adapter. onResume
 * refetches the banner and the CategoryBean used by the publish menu. The post list loads once
 * from the constructor and again on each tab selection.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zalterel.Pesticides.Bean.AutoScolllerVpData;
import com.zalterel.Pesticides.Bean.CategoryBean;
import com.zalterel.Pesticides.Bean.GongQiuBean;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.gongqiu.GongQiuListActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuMyPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuRequireDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSearchActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportDetailActivity;
import com.zalterel.Pesticides.ac.gongqiu.GongqiuSupportPublishActivity;
import com.zalterel.Pesticides.ac.gongqiu.dialog.MenuDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.StartActivityUtil;
import com.zalterel.Pesticides.util.TabUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongQiu2View extends BaseMainView {
    Context context;
    LayoutInflater inflater;
    TabLayout tab_new;
    RelativeLayout rela_support,rela_require;
    RelativeLayout rela_mypublish,rela_collect;
    LinearLayout linear_menu;
    RecyclerView recycleview;
    MultiItemTypeAdapter mAdapter;
    /**
     * Backing list handed to mAdapter. It is only cleared and refilled inside handleMessage, and
     * each refill is followed by notifyDataSetChanged.
     */
    List<GongQiuBean.JsonResultBean.ListBean> lists=new ArrayList<>();
    MenuDialog menuDialog;
    Banner banner;
    RelativeLayout rela_middle;
    int curpage=1;
    /**
     * Banner picture URLs, rebuilt in place on every banner response. startBanner hands this same
     * list object to the banner.
     */
    List<String> images=new ArrayList<>();
    boolean bannerStarted;
    /**
     * Latest parsed responses for tab 0 and tab 1. A worker thread assigns them, and the handler
     * reads them when message 10000 or 11000 arrives, so it uses whichever response was stored
     * last.
     */
    GongQiuBean gongQiuBean,requireGongQiuBean;
    boolean isSupport;
    /**
     * Set only by message 47. It stays null until the first successful category response and is
     * passed as "classData" when a product publish screen opens.
     */
    CategoryBean mTargetCategoryBaen;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                AutoScolllerVpData data = (AutoScolllerVpData) msg.obj;
                images.clear();
                // Removes entries whose picUrl is null, empty or the text "null" from the response
                // in place, and i-- keeps the index on the element that shifted into the freed
                // slot. Example: URLs [a, "", b]. At i=1 the empty entry is removed, i drops to 0,
                // the loop increments it to 1 and reads b, leaving images as [a, b].
                for (int i = 0; i < data.getJsonResult().getList().size(); i++) {
                    if (data.getJsonResult().getList().get(i).getPicUrl()!=null&&data.getJsonResult().getList().get(i).getPicUrl().length()!=0
                            &&!data.getJsonResult().getList().get(i).getPicUrl().equalsIgnoreCase("null")) {
                        images.add(data.getJsonResult().getList().get(i).getPicUrl());
                    }else {
                        data.getJsonResult().getList().remove(i);
                        i--;
                    }
                }
                // The banner is configured and started only once, on the first response that
                // yields at least one image. Later responses replace images and update the banner.
                if (images.size()>0&&!bannerStarted) {
                    bannerStarted = true;
                    startBanner();
                } else if (images.size()>0) {
                    banner.setImages(images).start();
                }
                break;
                case 10000:
                    // Drops a supply response that arrives after the user has moved to tab 1.
                    // Example: tab 1 is selected while the tab 0 fetch is still in flight. When
                    // 10000 arrives the position is 1, so the require rows stay on screen.
                    if (tab_new.getSelectedTabPosition()!=0) {
                        break;
                    }
                    // lists is the adapter's own list, so it is cleared and refilled rather than
                    // reassigned. Assigning a new list to the field would leave the adapter
                    // showing the old one.
                    lists.clear();
                    lists.addAll(gongQiuBean.getJsonResult().getList());
                    mAdapter.notifyDataSetChanged();
                    break;
                case 11000:
                    // The mirror check: a require response is ignored once tab 0 is selected
                    // again.
                    if (tab_new.getSelectedTabPosition()==0) {
                        break;
                    }
                    lists.clear();
                    lists.addAll(requireGongQiuBean.getJsonResult().getList());
                    mAdapter.notifyDataSetChanged();
                    break;
                case 47:
                    // Only stored here. showMenuDialog reads it when a product option is clicked,
                    // not when the dialog is built.
                    mTargetCategoryBaen=(CategoryBean) msg.obj;
                        break;
            }
        }
    };

    public GongQiu2View(final Context context,View view) {
        super(context);
        this.context=context;
        inflater=LayoutInflater.from(context);
        // Inflated with no parent, then attached through addView as the last step of the
        // constructor, after every view is wired.
        View content=inflater.inflate(R.layout.gongqiu2layout,null,false);
        rela_require=(RelativeLayout) content.findViewById(R.id.rela_require);
        rela_support=(RelativeLayout) content.findViewById(R.id.rela_support);
        linear_menu=(LinearLayout) content.findViewById(R.id.linear_menu);
        recycleview=(RecyclerView) content.findViewById(R.id.recycleview);
        recycleview.setNestedScrollingEnabled(false);
        recycleview.setFocusableInTouchMode(false);
        content.findViewById(R.id.search).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, GongqiuSearchActivity.class));
            }
        });
        rela_mypublish=(RelativeLayout) content.findViewById(R.id.rela_mypublish);
        rela_collect=(RelativeLayout) content.findViewById(R.id.rela_collect);
        rela_support.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GongQiuListActivity.class);
                // Both tiles open the same list activity and differ only in the "index" extra: 0
                // here and 1 for rela_require.
                intent.putExtra("index",0);
                context.startActivity(intent);
            }
        });
        rela_require.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, GongQiuListActivity.class);
                intent.putExtra("index",1);
                context.startActivity(intent);
            }
        });
        rela_mypublish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the publish and collect tiles, which send "index" 0 and 1 to
                // GongqiuMyPublishActivity.
                Intent intent=new Intent(context, GongqiuMyPublishActivity.class);
                intent.putExtra("index",0);
                context.startActivity(intent);
            }
        });
        rela_collect.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,GongqiuMyPublishActivity.class);
                intent.putExtra("index",1);
                context.startActivity(intent);
            }
        });
        tab_new=(TabLayout) content.findViewById(R.id.tab_new);
        banner=(Banner) content.findViewById(R.id.banner);
        tab_new.addTab(tab_new.newTab().setText("最新供应"));
        tab_new.addTab(tab_new.newTab().setText("最新需求"));
        // Runs after both tabs exist, so it sees the final tab count of 2.
        TabUtil.reflex(tab_new, DisplayUtil.getScreenWidth(context),146, 2);
        // The listener is registered after the addTab calls, so the automatic selection of the
        // first tab triggers no fetch. The initial load is started explicitly further down.
        tab_new.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every switch starts a fresh request. Reselecting the current tab does nothing
                // because onTabReselected is empty.
                if (tab.getPosition()==0) {
                    getSupportlist();
                }else {
                    getRequirelist();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both delegates are registered. For each row the adapter uses the delegate whose
        // isForViewType accepts that row's forumId: 16 for supply, 15 for require.
        mAdapter = new MultiItemTypeAdapter<GongQiuBean.JsonResultBean.ListBean>(context, lists);
        mAdapter.addItemViewDelegate(new SupportItemDelagate());
        mAdapter.addItemViewDelegate(new RequireItemDelagate());
        recycleview.setLayoutManager(new LinearLayoutManager(context));
        recycleview.setAdapter(mAdapter);
        recycleview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滑动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    manager.findFirstCompletelyVisibleItemPosition();
                    manager.findLastCompletelyVisibleItemPosition();
                    manager.getItemCount();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    Log.i("ExchangeGoodsBean","dy:"+dy);
                } else {
                    Log.i("ExchangeGoodsBean","dy:"+dy);
                }
            }
        });
        // Loads tab 0 directly because tab 0 is already selected and the listener did not fire for
        // it.
        getSupportlist();
        this.addView(content);
    }
    /**
     * Builds the dialog on the first call and reuses it afterwards. The two product callbacks
     * dismiss it and open a publish screen with mTargetCategoryBaen as it is at click time, which
     * is null if no category response has arrived. The other four callbacks are empty.
     */
    public void showMenuDialog(){
        if(menuDialog==null){
            menuDialog=new MenuDialog(context,null, new MenuDialog.MenuListener() {
                @Override
                public void onLandSupport() {
                }

                @Override
                public void onLandRequest() {
                }

                @Override
                public void onFarmWorkSupport() {
                }

                @Override
                public void onFarmWorkRequest() {
                }

                @Override
                public void onProductSupport() {
                    menuDialog.dismiss();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("classData",mTargetCategoryBaen);
                    StartActivityUtil.startActivity(context, GongqiuSupportPublishActivity.class,bundle);
                }

                @Override
                public void onProductRequest() {
                    menuDialog.dismiss();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("classData",mTargetCategoryBaen);
                    StartActivityUtil.startActivity(context, GongqiuPublishActivity.class,bundle);
                }
            });
        }
        menuDialog.show();
    }
    /**
     * getContext() must be an Activity, or the cast throws. Resuming clears every system UI
     * flag, including the light status bar that onPause sets. The banner and categories
     * are refetched on every resume, but the post list is not.
     */
    @Override
    public void onResume() {
        ((Activity)getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        getBannerData(2);
        getcategorylist();
    }

    @Override
    public void onPause() {
        // setSystemUiVisibility replaces the whole flag set, so only the light status bar flag
        // remains. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added to the window here, and onResume
        // does not remove it.
        Activity activity=(Activity)getContext();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Called once, from handleMessage, when the first response with at least one image arrives.
     * Later responses go through setImages(images).start() and reuse this style, loader, 3000 ms
     * delay and listener.
     */
    private void startBanner(){
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is a URL string taken from images. String.valueOf converts the Object
                // for Glide.
                Glide.with(context).load(String.valueOf(path)).into(imageView);
            }
        });
        //设置图片集合
        banner.setImages(images);

        //设置轮播时间
        banner.setDelayTime(3000);
        //设置点击事件
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }
    /**
     * Sends {"data":{"username", "types", "areaId":48}}, where types -1 leaves the "types" key out
     * and onResume passes 2. A code of 0 posts the bean as message 0. Any other code, or an
     * exception, sends message 1. Each call uses its own thread, so overlapping resumes can
     * deliver responses in any order, and the last one handled sets the images.
     */
    public void getBannerData(int types){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject=new JSONObject();
                    JSONObject data=new JSONObject();
                    data.put("username",App.getUserName());
                    if (types!=-1){
                        data.put("types",types);
                    }
                    data.put("areaId",48);
                    jsonObject.put("data",data);
                    String content = ServiceCore.doAppRequest("archive/getbannerlist", jsonObject.toString());
                    Log.e("tag", "banner：" + content);
                    // If this yields null, getCode() throws and the catch turns it into message 1.
                    AutoScolllerVpData bannerData = JSON.parseObject(content, AutoScolllerVpData.class);
                    if (bannerData.getCode() == 0) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = bannerData;
                        mHandler.sendMessage(msg);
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
    class SupportItemDelagate implements ItemViewDelegate<GongQiuBean.JsonResultBean.ListBean>{

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_support_layout;
        }

        @Override
        public boolean isForViewType(GongQiuBean.JsonResultBean.ListBean item, int position) {
            // Accepts the rows that getSupportlist requests with forumId "16".
            return item.getForumId()==16;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean item, int position) {
            ImageView img=(ImageView) holder.getView(R.id.img_product);
            GlideLoadUtils.getInstance().glideLoad(context,item.getPicUrl(),img,-1);
            holder.setText(R.id.tv_name,item.getTitle());
            holder.setText(R.id.tv_source,"货源地:"+item.getSupplyArea());
            holder.setText(R.id.tv_date,"发布时间："+item.getCreateTime());
            holder.setText(R.id.tv_price,String.valueOf(item.getPrice()));
            holder.setText(R.id.tv_unit,"元/"+item.getUnit());
            // The label before the colon is four characters, so the span over 0–4 greys only the
            // label. Example: a num of 120 and a unit of kg gives the label, then "：120kg" in the
            // default colour.
            SpannableStringBuilder spannableStr = new SpannableStringBuilder("供货数量："+item.getNum()+item.getUnit());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#5F5F5F"));
            spannableStr.setSpan(colorSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)holder.getView(R.id.tv_supportnum)).setText(spannableStr);
            // Listeners are set on every bind and capture this row's item, so a recycled holder
            // never calls or opens the previous row's contact.
            holder.setOnClickListener(R.id.btn_contact, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtil.showDialogPhone(context,item.getPhone());
                }
            });
            holder.setOnClickListener(R.id.rela_content, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context, GongqiuSupportDetailActivity.class);
                    intent.putExtra("supportArea",item.getSupplyArea());
                    // The numeric id is sent as a String extra named "topicId".
                    intent.putExtra("topicId",String.valueOf(item.getId()));
                    context.startActivity(intent);
                }
            });
        }
    }
    class RequireItemDelagate implements ItemViewDelegate<GongQiuBean.JsonResultBean.ListBean>{
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_require_layout;
        }

        @Override
        public boolean isForViewType(GongQiuBean.JsonResultBean.ListBean item, int position) {
            // Accepts the rows that getRequirelist requests with forumId "15". No image is bound
            // for these rows.
            return item.getForumId()==15;
        }

        @Override
        public void convert(com.zhy.adapter.recyclerview.base.ViewHolder holder, final GongQiuBean.JsonResultBean.ListBean item, int position) {
            holder.setText(R.id.tv_name, item.getTitle());
            holder.setText(R.id.tv_source,"期望货源地：" + item.getSupplyArea());
            holder.setText(R.id.tv_date, "发布时间：" + item.getCreateTime());
            // getNum() is passed through String.valueOf, unlike the title and area strings, so the
            // text never goes through a resource-id overload of setText.
            holder.setText(R.id.tv_num,String.valueOf(item.getNum()));
            holder.setText(R.id.tv_unit,item.getUnit());
            holder.setOnClickListener(R.id.btn_contact, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhoneUtil.showDialogPhone(context,item.getPhone());
                }
            });
            holder.setOnClickListener(R.id.rela_content, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(context,GongqiuRequireDetailActivity.class);
                    intent.putExtra("supportArea",item.getSupplyArea());
                    intent.putExtra("topicId",String.valueOf(item.getId()));
                    context.startActivity(intent);
                }
            });
        }
    }
    /**
     * Posts the parsed CategoryBean as message 47 when code is 0. A non-zero code or an exception
     * sends 6 instead, which matches no case, so mTargetCategoryBaen keeps its previous value.
     */
    public void getcategorylist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
               try{
                   JSONObject jsonObject=new JSONObject();
                   JSONObject data=new JSONObject();
                   data.put("username",App.getUserName());
                   jsonObject.put("data",data);
                   String content= ServiceCore.doAppRequest("forum/getcategorylist",jsonObject.toString());
                   Log.e("tag","农产品类型：："+content);
                   CategoryBean bean= JSON.parseObject(content,CategoryBean.class);
                   if (bean.getCode()==0){
                       Message msg=mHandler.obtainMessage();
                       msg.what=47;
                       msg.obj=bean;
                       mHandler.sendMessage(msg);
                   }else {
                       mHandler.sendEmptyMessage(6);
                   }
               }catch (Exception e){
                   mHandler.sendEmptyMessage(6);
                   e.printStackTrace();
               }
            }
        }).start();
    }
    /**
     * Always requests page 1 of forumId "16" for area App.loc. The result is stored in gongQiuBean
     * before message 10000 is sent, because the handler reads the field and not msg.obj.
     */
    public void getSupportlist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
              try{
                  JSONObject jsonObject=new JSONObject();
                  JSONObject data=new JSONObject();
                  data.put("username",App.getUserName());
                  data.put("areaId", App.loc);
                  data.put("page",1);
                  data.put("forumId","16");
                  jsonObject.put("data",data);
                  String content= ServiceCore.doAppRequest("forum/gettopiclist",jsonObject.toString());
                  Log.e("tag","最新供应："+content);
                  // A null parse result makes getCode() throw, which ends in message 6 and leaves
                  // the list as it was.
                  gongQiuBean= JSON.parseObject(content,GongQiuBean.class);
                  if (gongQiuBean.getCode()==0){
                      Message msg=mHandler.obtainMessage();
                      msg.what=10000;
                      mHandler.sendMessage(msg);
                  }else {
                      mHandler.sendEmptyMessage(6);
                  }
              }catch (Exception e){
                  mHandler.sendEmptyMessage(6);
                  e.printStackTrace();
              }
            }
        }).start();
    }
    /**
     * Same request as getSupportlist but with forumId "15". It fills requireGongQiuBean and
     * signals with message 11000, which is shown only while tab 1 is selected.
     */
    public void getRequirelist(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    JSONObject jsonObject=new JSONObject();
                    JSONObject data=new JSONObject();
                    data.put("username",App.getUserName());
                    data.put("areaId", App.loc);
                    data.put("page",1);
                    data.put("forumId","15");
                    jsonObject.put("data",data);
                    String content= ServiceCore.doAppRequest("forum/gettopiclist",jsonObject.toString());
                    Log.e("tag","需求："+content);
                    // A failure here sends 6 as well, so the previous rows stay on screen when tab
                    // 1's fetch fails.
                    requireGongQiuBean= JSON.parseObject(content,GongQiuBean.class);
                    if (requireGongQiuBean.getCode()==0){
                        Message msg=mHandler.obtainMessage();
                        msg.what=11000;
                        mHandler.sendMessage(msg);
                    }else {
                        mHandler.sendEmptyMessage(6);
                    }
                }catch (Exception e){
                    mHandler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
            }
        }).start();
    }
    private static String[] sTitleStr = {"最新供应","最新需求"};

}
