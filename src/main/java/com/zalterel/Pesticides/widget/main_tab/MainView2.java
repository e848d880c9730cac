/*
 * Builds and drives the home tab: a pull-to-refresh list whose header holds a banner, a
 * four-column menu grid, group-buy and seckill tiles with a countdown, and recharge and friend
 * tiles, followed by product rows. Work is done by short-lived background threads that call
 * ServiceCore.doAppRequest and report back only by sending numbered messages to the single
 * main-thread handler. That handler owns all view updates and the adapter's backing list. The
 * usual startup chain is: cached page (10000), AMap location, city lookup (2000), which sets
 * App.areaId, then system config (3000), then the home page request (12000), which ends in
 * setMainPageData. App.areaId equal to "0" means no store, and the home page request is skipped.
 * Clipboard share texts and scanned QR codes both lead to a product lookup that opens a share
 * dialog (1234).
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalterel.Pesticides.Bean.GoodsDetail;
import com.zalterel.Pesticides.Bean.Latilongti2city;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.Bean.MainPageBean;
import com.zalterel.Pesticides.Bean.ShareBean;
import com.zalterel.Pesticides.Bean.SystemConfBean;
import com.zalterel.Pesticides.Bean.UpdateBean;
import com.zalterel.Pesticides.Bean.setAreaResult;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.JoinCompanyActivity;
import com.zalterel.Pesticides.ac.shop.SearchHintActivity;
import com.zalterel.Pesticides.ac.user.CardActivity;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.AppInfoUtil;
import com.zalterel.Pesticides.util.AppUtil;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.CodeUtils;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.StartUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.ShareGoodDialog;
import com.zalterel.Pesticides.widget.SwitchCityDialog;
import com.zalterel.Pesticides.widget.TimeLimitBuy.AreBerserkView;
import com.zalterel.Pesticides.widget.common.MyUpdateVersionDialog;
import com.zalterel.Pesticides.widget.imgpicker.ImageLoader;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelActivity;
import com.zalterel.Pesticides.widget.imgpicker.ImgSelConfig;
import com.zalterel.Pesticides.widget.imgpicker.utils.LogUtils;
import com.zalterel.Pesticides.widget.main_tab.adpater.MainMenuAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainView2 extends BaseMainView {
    /**
     * Log tag used by onResume and checkIsShareInto.
     */
    private static final String TAG = "MainView2";
    Dialog dialog;
    AppCompatActivity context;
    LayoutInflater inflater;
    SmartRefreshLayout smartRefreshLayout;
    TextView location;
    RelativeLayout rela_code;
    RecyclerView recycleview;
    ImageView img_nostore;
    /**
     * Epoch milliseconds at which the first seckill entry ends; downtime compares it with the
     * current clock, and message 1 resets it to 0 so the countdown hides until a new seckill list
     * arrives.
     */
    long endTime;
    LinearLayout linear_time;
    TextView tv_hour, tv_min, tv_sec;
    ImageView img_buying;
    ImageView img_seckill;
    ImageView img_friend;
    ImageView img_recharge;
    RecyclerView mMainMenuRec;
    MainMenuAdapter mainMenuAdapter;
    ClipboardManager myClipboard;
    private Banner banner;
    LinearLayout xianShi_miao_sha_layout;
    MyHandler.MyRunnable run;
    MyHandler myHandler;
    MainPageBean mainPageBean;
    SwitchCityDialog switchCityDialog;
    MultiItemTypeAdapter mAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    ShareGoodDialog shareGoodDialog;
    /**
     * Backing list of the multi-type adapter, shared by reference with mAdapter; parseMainData
     * replaces its contents only inside runnables posted to the main handler, so the RecyclerView
     * never sees it change off the main thread.
     */
    List<MainPageBean.JsonResultBean.MainProduct.ListBean> lists = new ArrayList<>();
    /**
     * City chosen by accepting the switch-city dialog; it is cached under "locData", which
     * onResume later reads back into area.
     */
    LocationList.LocBean selectcity;
    /**
     * City cached under "locData", reloaded on every onResume; case 2000 compares its id with the
     * located city id to decide whether to offer a switch.
     */
    LocationList.LocBean area;
    Result result;
    private RelativeLayout search;
    SystemConfBean systemConfBean;
    /**
     * True only when a logged-in user with a non-empty user group name exists at construction
     * time; it is not updated afterwards.
     */
    boolean isMember = false;
    private MyUpdateVersionDialog myUpdateVersionDialog;
    /**
     * Glide-backed loader handed to the image picker opened by the scan button; it simply loads
     * the path into the given view.
     */
    private ImageLoader loader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    };
    /**
     * Last text read from the clipboard by parseClip, copydata or message 200; getGoodsDetail
     * sends it as the "password" field and the share dialog receives it as well.
     */
    String clipContent = "";

    public MainView2(AppCompatActivity context) {
        // The inflated layout is added as this view's only child at the end of the constructor,
        // after every click handler is wired.
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        View view = View.inflate(context, R.layout.view_main_layout, null);
        location = view.findViewById(R.id.location);
        // The scan button opens the picker for one image with request code 1; onActvityResult then
        // decodes a QR code from the chosen file.
        view.findViewById(R.id.img_scan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ImgSelConfig config = new ImgSelConfig.Builder(context, loader)
                        // 是否多选
                        .multiSelect(false)
                        .rememberSelected(false)
                        .titleBgColor(getResources().getColor(R.color.colorPrimary))
                        .build();
                // The host activity is cast to MainTabActivity here, so this view must live inside
                // that activity or the click throws ClassCastException.
                ImgSelActivity.startActivity((MainTabActivity) context, config, 1, 1);
            }
        });
        rela_code = view.findViewById(R.id.rela_code);
        img_nostore = view.findViewById(R.id.img_nostore);
        rela_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card button simply starts CardActivity with no extras.
                context.startActivity(new Intent(context, CardActivity.class));
            }
        });
        search = view.findViewById(R.id.search);

        location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 选择城市
                ((Activity) getContext()).startActivityForResult(new Intent(getContext(), ChooseCityLocationActivity.class), 0);
            }
        });
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), SearchHintActivity.class));
            }
        });
        View statusbar = view.findViewById(R.id.statusbar);
        // The status bar height is read once at construction; a later change in status bar size is
        // not reflected in the placeholder.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(context);
        // The placeholder takes the status bar height so the content starts
        // below it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusbar.setLayoutParams(lp);//状态栏占位
        recycleview = view.findViewById(R.id.recycleview);
        smartRefreshLayout = view.findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, R.color.white);
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        // A pull-down refetches the home page; the spinner is closed by whichever of 10001, 10002
        // or 12000 arrives, each checking that the state is still Refreshing.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        // Each link of the chain is null-checked before the group name length is read, so a
        // logged-out or partially loaded user leaves isMember false.
        if (App.sUser != null && App.sUser.isLogin() && App.sUser.getJsonResult() != null && App.sUser.getJsonResult().getUserGroupName() != null && App.sUser.getJsonResult().getUserGroupName().length() > 0) {
            isMember = true;
        }
        addView(view);
        // The cached page is shown first so the list has content before the network replies;
        // location then starts the chain that loads fresh data.
        queryMainDataFromLocal();
        getLocation();
    }

    public void fromClip() {
        // On Android 10 (Q) and later the platform lets an app read the clipboard only while it
        // has input focus, so the read is deferred 500 ms and its text is handed to the main
        // handler as message 200; older versions parse right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String content = copydata();
                    // copydata returns "" when there is no usable text, so no message is sent and
                    // case 200 never sees empty content.
                    if (content != null && content.length() > 0) {
                        Message msg = new Message();
                        msg.what = 200;
                        msg.obj = content;
                        handler.sendMessage(msg);
                    }
                }
            }, 500);

        } else {
            parseClip();
        }
    }

    public void parseClip() {
        // Only the first clip item is examined, and only if it has text; any other clip shape
        // falls through with no effect.
        myClipboard = (ClipboardManager) ((MainTabActivity) context).getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = myClipboard.getPrimaryClip();
        if (clip != null) {
            if (clip.getItemCount() > 0) {
                if (clip.getItemAt(0).getText() != null) {
                    clipContent = clip.getItemAt(0).getText().toString();
                    // A share text must contain the marker phrase and at least one '$'; the part
                    // between the first and second '$' is Base64 text holding a query string.
                    if (clipContent.contains("复制这句话后打开")) {
                        // The pattern "[$]" is a character class, so '$' is matched literally
                        // rather than as the end-of-input anchor.
                        String[] parts = clipContent.split("[$]");
                        if (parts.length > 1) {
                            String s = setDecrypt(parts[1]);
                            // Example: a decoded "id=12&affiliate=AB" gives share code "AB" and
                            // goods id "12", taken as the value of the first '&'-separated pair.
                            if (s.contains("affiliate=")) {
                                String myshareCode = s.split("affiliate=")[1];
                                if (App.sUser != null && App.sUser.getJsonResult() != null) {
                                    // A logged-in user's own share code is ignored, so copying
                                    // one's own share text does not pop the dialog; without a user
                                    // the lookup always proceeds.
                                    if (!myshareCode.equals(App.sUser.getJsonResult().getAffiliate())) {
                                        String goodsId = s.split("&")[0].split("=")[1];
                                        getGoodsDetail(goodsId);
                                    }
                                } else {
                                    String goodsId = s.split("&")[0].split("=")[1];
                                    getGoodsDetail(goodsId);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private String copydata() {
        // Returns "" for no clip, a non-plain-text clip or empty text; otherwise it also stores
        // the text in clipContent before returning it.
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (!cmb.hasPrimaryClip()) {
            return "";
        } else {
            ClipDescription description = cmb.getPrimaryClipDescription();
            // Only MIMETYPE_TEXT_PLAIN clips are read, and only their first item; HTML or URI
            // clips yield "".
            if (description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                ClipData.Item item = cmb.getPrimaryClip().getItemAt(0);
                if (item.getText() != null && !item.getText().toString().equals("")) {
                    clipContent = item.getText().toString();
                    return clipContent;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 0 starts a seckill list fetch; 1 clears the countdown and reloads, fetching
                // config first if it has not arrived yet.
                case 0:
                    MiaoKill();
                    break;
                case 1:
                    endTime = 0;
                    if (systemConfBean == null) {
                        queryConf();
                    } else {
                        getMainMessage(handler);
                    }
                    break;
                // QR scan success: the value of the first query parameter is used as the goods id,
                // e.g. "…?id=5&s=1" splits on '?' to "id=5&s=1", then on '&' and '=' to "5"; text
                // without '?' is ignored.
                case 2: {
                    String goodsId = "";
                    String code = (String) msg.obj;
                    String[] parts = code.split("[?]");
                    if (parts.length > 1) {
                        goodsId = parts[1].split("&")[0].split("=")[1];
                        getGoodsDetail(goodsId);
                    }
                    break;
                }
                case 3:
                    ToastUtils.showToast(context, "图片二维码识别失败，请检查二维码是否正确！");
                    break;
                // Same decoding as parseClip, run on the main thread with text captured by the
                // delayed read in fromClip; clipContent is overwritten first so getGoodsDetail
                // sends this text.
                case 200:
                    String content = (String) msg.obj;
                    clipContent = content;
                    if (content != null && content.length() > 0) {

                        if (content.contains("复制这句话后打开")) {
                            String[] parts = content.split("[$]");
                            if (parts.length > 1) {
                                String s = setDecrypt(parts[1]);
                                if (s.contains("affiliate=")) {
                                    String myshareCode = s.split("affiliate=")[1];
                                    if (App.sUser != null && App.sUser.getJsonResult() != null) {
                                        if (!myshareCode.equals(App.sUser.getJsonResult().getAffiliate())) {
                                            String goodsId = s.split("&")[0].split("=")[1];
                                            getGoodsDetail(goodsId);
                                        }
                                    } else {
                                        String goodsId = s.split("&")[0].split("=")[1];
                                        getGoodsDetail(goodsId);
                                    }
                                }
                            }
                        }
                    }
                    break;
                // A product lookup succeeded; a new share dialog is built only when none exists or
                // the previous one is no longer showing, so repeated clipboard reads do not stack
                // dialogs.
                case 1234:
                    GoodsDetail goodsDetail = (GoodsDetail) msg.obj;
                    if (shareGoodDialog == null || !shareGoodDialog.isShowing()) {
                        shareGoodDialog = new ShareGoodDialog(context, goodsDetail, clipContent);
                        shareGoodDialog.show();
                    }
                    break;
                // The countdown targets the end time of the first listed seckill, parsed as
                // "yyyy-MM-dd HH:mm:ss" in the device's default time zone; on a parse error
                // endTime keeps its previous value and downtime runs anyway.
                case 1000:
                    AreBerserkView.MiaoShaBean bean = (AreBerserkView.MiaoShaBean) msg.obj;
                    if (bean.getJsonResult().getSeckill().getCounts() > 0) {
                        AreBerserkView.MiaoShaBean.JsonResultBean.SeckillBean.ListBeanX firstSeckill = bean.getJsonResult().getSeckill().getList().get(0);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        // With no seckill entries the countdown row is made INVISIBLE rather than
                        // GONE, so the header keeps its height.
                        linear_time.setVisibility(View.VISIBLE);
                        try {
                            endTime = simpleDateFormat.parse(firstSeckill.getEnd()).getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        downtime();
                    } else {
                        linear_time.setVisibility(View.INVISIBLE);
                    }
                    break;
                // 1001 is the one-second tick scheduled by downtime itself; 1002 removes the whole
                // seckill block from the header.
                case 1001://倒计时
                    downtime();
                    break;
                case 1002://隐藏秒杀item
                    xianShi_miao_sha_layout.setVisibility(View.GONE);

                    break;
                case 2000:
                    // The located city is stored in a field because the dialog callback below
                    // reads it later, possibly after another 2000 has replaced it.
                    mLatilongti2city = (Latilongti2city) msg.obj;
                    // A switch is offered only when a cached city exists and its id differs from
                    // the located one; with no cached city the located store is applied directly
                    // in the else branch.
                    if (area != null && area.getId() != mLatilongti2city.getJsonResult().getCityId()) {
                        // isFistShow limits the offer to the first mismatch during this view's
                        // life, and the dialog instance is built once and reused.
                        if (isFistShow) {
                            isFistShow = false;
                            if (switchCityDialog == null) {
                                switchCityDialog = new SwitchCityDialog(context, mLatilongti2city.getJsonResult().getCity().getName(), new SwitchCityDialog.OnResultListener() {
                                                    @Override
                                                    public void onSwitch() {
                                                        // Accepting persists the located store id under
                                                        // "storeId", the city bean under "locData" and the
                                                        // city id under "loc", so the next onResume and app
                                                        // start use the new city.
                                                        if (mLatilongti2city != null && mLatilongti2city.getCode() == 0) {
                                                            if (mLatilongti2city.getJsonResult() != null) {
                                                                selectcity = new LocationList.LocBean();
                                                                selectcity.setId(mLatilongti2city.getJsonResult().getCityId());
                                                                selectcity.setName(mLatilongti2city.getJsonResult().getCity().getName());
                                                                App.areaId = String.valueOf(mLatilongti2city.getJsonResult().getStoreId());
                                                                CacheUtil.get(context).put("storeId", App.areaId);
                                                                CacheUtil.get(context).put("locData", selectcity);
                                                                App.loc = mLatilongti2city.getJsonResult().getCityId();
                                                                CacheUtil.get(context).put("loc", App.loc);
                                                                location.setCompoundDrawables(null, null,
                                                                        null, null);
                                                                // A city id of 0 falls back to the city name
                                                                // reported by AMap, held in city.
                                                                if (App.loc != 0) {
                                                                    location.setText(mLatilongti2city.getJsonResult().getCity().getName());
                                                                } else {
                                                                    location.setText(city);
                                                                }
                                                                // Config is refetched so its 3000 reply reloads the
                                                                // page for the new store, and choseLoc reports the
                                                                // choice to the server.
                                                                queryConf();
                                                                choseLoc(mLatilongti2city.getJsonResult().getCityId());
                                                            }
                                                        }
                                                    }
                                                }
                                );
                            }
                            switchCityDialog.show();
                        }
                    } else {
                        // No mismatch: App.areaId and App.loc are set in memory only, without
                        // writing the cache as the switch path does.
                        if (mLatilongti2city != null && mLatilongti2city.getCode() == 0) {
                            if (mLatilongti2city.getJsonResult() != null) {
                                App.areaId = String.valueOf(mLatilongti2city.getJsonResult().getStoreId());
                                App.loc = mLatilongti2city.getJsonResult().getCityId();
                                location.setCompoundDrawables(null, null,
                                        null, null);
                                if (App.loc != 0) {
                                    location.setText(mLatilongti2city.getJsonResult().getCity().getName());
                                } else {
                                    location.setText(city);
                                }
                                // Without config yet, the 3000 reply decides between the no-store
                                // image and the page; with config present the page is loaded at
                                // once, unless the store is "0".
                                if (systemConfBean == null) {
                                    queryConf();
                                } else {
                                    if (!App.areaId.equals("0")) {
                                        if (smartRefreshLayout.getVisibility() == View.GONE)
                                            smartRefreshLayout.setVisibility(View.VISIBLE);
                                        img_nostore.setVisibility(View.GONE);
                                        initData();
                                    }
                                }
                                Log.i("ExchangeGoodsBean", "App.areaId:" + App.areaId + ",city:" + mLatilongti2city.getJsonResult().getCity().getName());
                            }
                        }
                    }
                    // Runs after every located-city result, whether or not a switch was offered.
                    checkUpdateApp();
                    break;
                case 3000:
                    // The first config received is kept for the life of the view; later 3000
                    // messages re-run the store check with that stored bean and ignore their own
                    // payload.
                    if (systemConfBean == null) {
                        systemConfBean = (SystemConfBean) msg.obj;
                    }
                    if (systemConfBean != null) {
                        if (systemConfBean.getCode() == 0) {
                            if (systemConfBean.getJsonResult() != null) {
                                // Store "0" means no store serves the location: the config's
                                // vacant-store picture replaces the list, and tapping it opens
                                // JoinCompanyActivity.
                                if (App.areaId.equals("0")) {
                                    img = systemConfBean.getJsonResult().getSysconfig().getSys_store_vacant_pic();
                                    redirecturl = systemConfBean.getJsonResult().getSysconfig().getSys_store_vacant_url();
                                    img_nostore.setVisibility(View.VISIBLE);
                                    GlideLoadUtils.getInstance().glideLoad(context, img, img_nostore, -1);
                                    img_nostore.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            context.startActivity(new Intent(context, JoinCompanyActivity.class));
                                        }
                                    });
                                    if (smartRefreshLayout.getVisibility() == View.VISIBLE)
                                        smartRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    // initData returns at once when the store is "0", so this
                                    // branch is the one that requests the page after config
                                    // arrives.
                                    initData();
                                    if (smartRefreshLayout.getVisibility() == View.GONE)
                                        smartRefreshLayout.setVisibility(View.VISIBLE);
                                    img_nostore.setVisibility(View.GONE);
                                }

                            }
                        }
                    }
                    break;
                // Cached page from queryMainDataFromLocal; the posted list swap from parseMainData
                // sits ahead of this message in the queue, so rows are in place before the header
                // is filled.
                case 10000://主界面 数据首页
                    img_nostore.setVisibility(View.GONE);
                    mainPageBean = (MainPageBean) msg.obj;
                    setMainPageData(mainPageBean, true);
                    break;
                // 10001 means the request finished but parsing gave null; 10002 means an exception
                // in the request or parse; both just end the pull-to-refresh spinner.
                case 10001:
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                    break;
                case 10002:
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                    handler.sendEmptyMessageDelayed(10003, 10000);

                    break;
                case 11000:
                    // Status 1 shows an update dialog that neither back nor an outside tap can
                    // dismiss; a non-zero code or missing result shows the server message as a
                    // toast instead.
                    UpdateBean updateBean = (UpdateBean) msg.obj;
                    if (updateBean.getCode() == 0) {
                        if (updateBean.getJsonResult() != null) {
                            if (updateBean.getJsonResult().getStatus() == 1) {
                                myUpdateVersionDialog = new MyUpdateVersionDialog(context, R.style.MyDialogStyle2, updateBean);
                                myUpdateVersionDialog.setCanceledOnTouchOutside(false);
                                myUpdateVersionDialog.setCancelable(false);
                                myUpdateVersionDialog.show();
                            } else {
                                updateBean.getJsonResult().getStatus();
                            }
                        } else {
                            ToastUtils.showToast(context, updateBean.getMsg());
                        }
                    } else {
                        ToastUtils.showToast(context, updateBean.getMsg());
                    }
                    break;
                // A fresh page from getMainMessage: the list is shown again and the no-store image
                // hidden, since a page reply implies a non-"0" store.
                case 12000://刷新主界面数据
                    if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
                        smartRefreshLayout.finishRefresh();
                    }
                    if (smartRefreshLayout.getVisibility() == View.GONE)
                        smartRefreshLayout.setVisibility(View.VISIBLE);
                    img_nostore.setVisibility(View.GONE);
                    mainPageBean = (MainPageBean) msg.obj;
                    setMainPageData(mainPageBean, true);
                    break;

                // Server message for a rejected store selection from choseLoc.
                case 11:
                    ToastUtils.showToast(context, (String) msg.obj);
                    break;
                // Sent after the add-to-cart request returns; the tab activity is restarted with
                // "toMain" 4 and the pending share type is reset to -1 so checkIsShareInto does
                // nothing next time.
                case 14000:
                    Intent intent = new Intent(context, MainTabActivity.class);
                    intent.putExtra("toMain", 4);
                    context.startActivity(intent);
                    SPUtils.putInt(context, "type", -1);
                    break;
            }
        }
    };


    public void initData() {
        // Posts to the view's own handler; getMainMessage does nothing while App.areaId is "0".
        getMainMessage(handler);
    }

    /**
     * Vacant-store picture and its URL taken from config when the store is "0"; only the picture
     * is used, the click opens JoinCompanyActivity instead.
     */
    String img = "";
    String redirecturl = "";
    /**
     * Cleared the first time a city mismatch is offered, so the switch dialog shows at most once
     * per view.
     */
    boolean isFistShow = true;
    Latilongti2city mLatilongti2city;

    /**
     * Plain Base64 (NO_WRAP) to UTF-8 text. "" is returned when the input is not valid Base64 or
     * when UTF-8 is unsupported.
     */
    public String setDecrypt(String s) {
        try {
            // NO_WRAP is a decode flag here; line breaks in the input are still accepted by
            // Base64.decode. Any failure returns "", so callers' contains("affiliate=") checks
            // simply fail.
            byte[] decode = Base64.decode(s, Base64.NO_WRAP);
            return new String(decode, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取本地缓存的 主界面数据数据
    private void queryMainDataFromLocal() {
        // Reads the reply stored by getMainMessage, which caches only code 0 replies, so a cached
        // page always parses past the code check.
        String localMainJson = CacheUtil.get(App.sThis).getString("mainMessage", "");
        if (localMainJson != null && localMainJson.length() > 0) {
            // Parsing runs on the main thread here; the runnables parseMainData posts still go
            // through the handler, so they run after this method returns.
            MainPageBean mainPageBean = parseMainData(handler, localMainJson);
            if (mainPageBean != null) {
                Message msg = handler.obtainMessage();
                msg.obj = mainPageBean;
                msg.what = 10000;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 倒计时计算
     */
    public void downtime() {

        try {
            //两位数字格式
            DecimalFormat decimalFormat = new DecimalFormat("00");
            // Milliseconds left until endTime; zero or less hides the countdown and stops the
            // one-second loop, since no further 1001 is sent.
            long leftTime = endTime - System.currentTimeMillis();
            if (leftTime <= 0) {
                linear_time.setVisibility(View.INVISIBLE);
            } else {
                linear_time.setVisibility(View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(leftTime);
                calendar.get(Calendar.HOUR);
                calendar.get(Calendar.MINUTE);
                calendar.get(Calendar.SECOND);
                calendar.get(Calendar.DATE);
                int[] times = null;
                // dateDiff returns null when endTime is not after now, which can happen when the
                // clock passes it between the two reads; the loop then stops without hiding the
                // row.
                times = MainView2.dateDiff(System
                        .currentTimeMillis(), endTime);

                if (null == times) {
                    return;
                }
                // Example: 3,725,000 ms left gives day 0, hour 1, min 2, sec 5, shown as
                // "01:02:05".
                int hour = times[1];
                int min = times[2];
                int sec = times[3];
                //超过一天时显示 23:59:59

                if (times[0] > 0) {
                    hour = 23;
                    min = 59;
                    sec = 59;
                }
                if (leftTime > 0) {
                    tv_hour.setText(decimalFormat.format(hour));
                    tv_min.setText(decimalFormat.format(min));
                    tv_sec.setText(decimalFormat.format(sec));
                    // Re-arms itself through message 1001, one tick per second until leftTime
                    // reaches zero.
                    handler.sendEmptyMessageDelayed(1001, 1000);

                } else {
                    tv_hour.setText("00");
                    tv_min.setText("00");
                    tv_sec.setText("00");
                    handler.sendEmptyMessageAtTime(1002, 1000);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 请求主界面数据，结果通过 sHandler 发送
     */
    public void getMainMessage(Handler sHandler) {
        // No store, no request; the no-store image set up by case 3000 stays on screen.
        if (App.areaId.equals("0")) {

            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Request body is {"data":{storeId, username when signed in, id "homepage",
                    // version, clientType}}.
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    if (!TextUtils.isEmpty(App.getUserName())) {
                        data.put("username", App.getUserName());
                    }
                    data.put("id", "homepage");
                    data.put("version", AppUtil.packageName(context));
                    data.put("clientType", "android");
                    object.put("data", data);
                    String post = ServiceCore.doAppRequest("archive/getportal", object.toString());
                    // Parsing runs on this worker thread; anything it changes on the views or the
                    // list is posted to sHandler.
                    MainPageBean mainPageBean = parseMainData(sHandler, post);
                    // A non-zero server code still yields an empty non-null bean, shown through
                    // 12000 like a good one; only a code 0 reply is cached.
                    if (mainPageBean != null) {
                        if (new JSONObject(post).getInt("code") == 0)
                            CacheUtil.get(App.sThis).put("mainMessage", post);//主界面数据缓存
                        Message message = sHandler.obtainMessage();
                        message.obj = mainPageBean;
                        message.what = 12000;
                        sHandler.sendMessage(message);
                    } else {
                        sHandler.sendEmptyMessage(10001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Covers network failures and any parse error thrown past parseMainData, such
                    // as non-JSON text.
                    sHandler.sendEmptyMessage(10002);
                }
            }
        }).start();

    }


    /**
     * Banner picture URLs, rebuilt on each refresh in setMainPageData and handed to the banner by
     * reference in startBanner.
     */
    List<String> images = new ArrayList<>();
    /**
     * Ensures startBanner, with its loader, delay and click setup, runs only for the first page
     * that has banner pictures.
     */
    boolean isbannerfist = true;

    /**
     * 解析数据
     *
     * @param post
     */
    public MainPageBean parseMainData(Handler sHandler, String post) {
        // Returns an empty bean for a non-zero code, a filled bean on success, and null after a
        // JSONException, which also sends 10002.
        try {
            MainPageBean mainPageBean = new MainPageBean();
            mainPageBean.setJsonResult(new MainPageBean.JsonResultBean());
            JSONObject jsonObject = new JSONObject(post);
            // The empty bean has no banner, menu or tiles, so setMainPageData hides the banner and
            // empties the menu.
            if (jsonObject.getInt("code") != 0) {//非0 失败
                // Cleared on the main thread, as the rows below are swapped in; the 10000 or 12000
                // that follows notifies the adapter.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        lists.clear();
                    }
                });
                return mainPageBean;
            }
            // jsonResult, banner, typography and list are all required: getJSONObject and
            // getJSONArray throw JSONException when a key is missing, which ends in 10002.
            JSONObject jsonResult = jsonObject.getJSONObject("jsonResult");
            //主界面顶部轮播图
            JSONObject banner = jsonResult.getJSONObject("banner");
            MainPageBean.JsonResultBean.BannerBean bannerBean = com.alibaba.fastjson.JSON.parseObject(banner.toString(), MainPageBean.JsonResultBean.BannerBean.class);
            mainPageBean.getJsonResult().setBanner(bannerBean);
            //界面排版部分
            JSONObject typography = jsonResult.getJSONObject("typography");
            //排版列表
            JSONArray list = typography.getJSONArray("list");
            if (list != null) {
                final List<MainPageBean.JsonResultBean.MainProduct.ListBean> lists = new ArrayList<>();
                // Rows are gathered in this local list and swapped into the adapter's list on the
                // main thread, as RecyclerView requires (the request thread's call threw while the
                // list was being laid out, and the page stayed empty).
                if (mHeaderAndFooterWrapper != null)
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderAndFooterWrapper.notifyDataSetChanged();//列表ui刷新
                        }
                    });
                // Rows follow the server's typography order; item type 1 is a section header
                // picture, 2 a product card and 3 a hot picture, matching the three delegates.
                // Example: [magic7, new with 3 products, magic6 with 2 pictures] gives row types
                // 1,2,2,2,3,3.
                for (int i = 0; i < list.length(); i++) {
                    if (list.getJSONObject(i) != null) {
                        String content = list.getJSONObject(i).toString();
                        String code = list.getJSONObject(i).getString("code");
                        // Menu, seckill, friend and recharge sections fill header fields on the
                        // bean rather than list rows; codes not matched below are skipped.
                        if (code.equalsIgnoreCase("menu")) {//分类菜单按钮
                            MainPageBean.JsonResultBean.MenuBean menuBean = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.MenuBean.class);
                            mainPageBean.getJsonResult().setMenuBean(menuBean);
                        } else if (code.equalsIgnoreCase("seckill")) {//拼团 秒杀
                            MainPageBean.JsonResultBean.BuySkill buySkill = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.BuySkill.class);
                            mainPageBean.getJsonResult().setBuySkill(buySkill);

                        } else if (code.equalsIgnoreCase("magic4")) {//好友奖励

                            MainPageBean.JsonResultBean.FriendInvid friendInvid = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.FriendInvid.class);
                            mainPageBean.getJsonResult().setFriendInvid(friendInvid);
                        } else if (code.equalsIgnoreCase("magic5")) {//手机充值

                            MainPageBean.JsonResultBean.Recharge recharge = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.Recharge.class);
                            mainPageBean.getJsonResult().setRecharge(recharge);
                        } else if (code.equalsIgnoreCase("magic7") || code.equalsIgnoreCase("new")) {//新品
                            if (code.equalsIgnoreCase("magic7")) {
                                MainPageBean.JsonResultBean.ProductTopShow productTopShow = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.ProductTopShow.class);
                                if (productTopShow != null) {
                                    MainPageBean.JsonResultBean.MainProduct.ListBean listBean = new MainPageBean.JsonResultBean.MainProduct.ListBean();
                                    // Only the first picture of the section's sub-section list
                                    // becomes the header row; an empty list throws and ends the
                                    // parse.
                                    listBean.setGoodsImg(productTopShow.getSection().getSubSection().getList().get(0).getPicUrl());
                                    listBean.setRedirecturl(productTopShow.getSection().getSubSection().getList().get(0).getRedirecturl());
                                    listBean.setItemtype(1);
                                    lists.add(listBean);
                                }

                            } else {
                                MainPageBean.JsonResultBean.MainProduct mainProduct = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.MainProduct.class);
                                // Every product in a "new" or "hot" section becomes a type 2 card,
                                // keeping the server's product order.
                                for (MainPageBean.JsonResultBean.MainProduct.ListBean listBean : mainProduct.getList()) {
                                    listBean.setItemtype(2);
                                }
                                lists.addAll(mainProduct.getList());
                            }

                        } else if (code.equalsIgnoreCase("magic9") || code.equalsIgnoreCase("hot")) {//大咖推荐
                            if (code.equalsIgnoreCase("magic9")) {
                                MainPageBean.JsonResultBean.ProductTopShow productTopShow = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.ProductTopShow.class);
                                if (productTopShow != null) {
                                    MainPageBean.JsonResultBean.MainProduct.ListBean listBean = new MainPageBean.JsonResultBean.MainProduct.ListBean();
                                    listBean.setGoodsImg(productTopShow.getSection().getSubSection().getList().get(0).getPicUrl());
                                    listBean.setRedirecturl(productTopShow.getSection().getSubSection().getList().get(0).getRedirecturl());
                                    listBean.setItemtype(1);
                                    lists.add(listBean);
                                }
                            } else {
                                MainPageBean.JsonResultBean.MainProduct mainProduct = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.MainProduct.class);
                                for (MainPageBean.JsonResultBean.MainProduct.ListBean listBean : mainProduct.getList()) {
                                    listBean.setItemtype(2);
                                }
                                lists.addAll(mainProduct.getList());

                            }


                        } else if (code.equalsIgnoreCase("magic6")) {//热销推荐
                            MainPageBean.JsonResultBean.HotBean hotBean = com.alibaba.fastjson.JSON.parseObject(content, MainPageBean.JsonResultBean.HotBean.class);
                            // Each picture in the hot section becomes its own type 3 row.
                            for (int j = 0; j < hotBean.getSection().getSubSection().getList().size(); j++) {
                                MainPageBean.JsonResultBean.MainProduct.ListBean listBean = new MainPageBean.JsonResultBean.MainProduct.ListBean();
                                MainPageBean.JsonResultBean.HotBean.SectionBean.SubSectionBean.ListBean product = hotBean.getSection().getSubSection().getList().get(j);
                                listBean.setGoodsImg(product.getPicUrl());
                                listBean.setRedirecturl(product.getRedirecturl());
                                listBean.setItemtype(3);
                                lists.add(listBean);
                            }
                        }
                    }

                }
                // Replaces the adapter's rows in one main-thread step and then notifies, so the
                // list and the adapter's count change together.
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        MainView2.this.lists.clear();
                        MainView2.this.lists.addAll(lists);
                        if (mHeaderAndFooterWrapper != null)
                            mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                });
                // A second notify is queued behind the swap, so it also runs with the new rows in
                // place.
                if (mHeaderAndFooterWrapper != null && (recycleview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE || !recycleview.isComputingLayout())) {
                    // On the main thread, as at the swap above.
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mHeaderAndFooterWrapper.notifyDataSetChanged();//列表ui刷新
                        }
                    });
                }
                return mainPageBean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sHandler.sendEmptyMessage(10002);
        }

        // Reached only after a JSONException; queryMainDataFromLocal then shows nothing and
        // getMainMessage sends 10001.
        return null;
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: ");
        ((Activity) getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // The city label uses the cached short name; without one the label keeps its previous text
        // until a location result arrives.
        area = (LocationList.LocBean) CacheUtil.get(context).getAsObject("locData");
        if (area != null && area.getShortname() != null && area.getShortname().length() > 0) {
            location.setCompoundDrawables(null, null,
                    null, null);
            location.setText(area.getShortname());
        }
        // Every resume reloads data, through config when it has not arrived yet, then checks the
        // clipboard for a share text.
        if (systemConfBean == null) {
            queryConf();
        } else {
            initData();
        }
        fromClip();//解析剪贴板
    }

    /**
     * 检查是否通过分享进入
     */
    private void checkIsShareInto() {
        // Pending share entry written elsewhere: type 0 opens a product, type 1 a group-buy
        // product (both need a non-zero goodsId), type 2 adds the cart items in "query", and -1
        // means nothing pending.
        int goodsId = SPUtils.getInt(context, "goodsId");
        int type = SPUtils.getInt(context, "type");
        String query = SPUtils.getString(context, "query");
        if (type == -1) {
            return;
        }
        int index = 0;
        if (goodsId != 0) {
            if (type == 0) {
                Intent intent = new Intent(context, CommodityDetail2Activity.class);
                intent.putExtra("goodsId", goodsId);
                context.startActivity(intent);
                // The product case clears goodsId, while the group-buy case sets type to -1;
                // either way the entry is not replayed on the next call.
                SPUtils.putInt(context, "goodsId", 0);
            }
            if (type == 1) {
                Intent intent = new Intent(getContext(), CommodityGroupDetailActivity.class);
                intent.putExtra("goodsId", goodsId);
                getContext().startActivity(intent);
                SPUtils.putInt(context, "type", -1);
            }
        }
        if (type == 2) {
            int userId = SPUtils.getInt(context, "userId");
            Log.d(TAG, "userId: " + userId);
            List<ShareBean> shareBeanList = new ArrayList<>();
            try {
                // "query" must be a JSON array such as [{"goodsId":7,"number":2}]; the (Integer)
                // casts need whole-number values. A JSONException stops the loop, but the entries
                // read so far are still added to the cart.
                JSONArray array = new JSONArray(query);
                for (; index < array.length(); index++) {
                    ShareBean shareBean = new ShareBean();
                    shareBean.setGoodsId((Integer) array.getJSONObject(index).get("goodsId"));
                    shareBean.setNumber((Integer) array.getJSONObject(index).get("number"));
                    shareBeanList.add(shareBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addCart(shareBeanList, userId);
        }
    }

    /**
     * 加入购物车
     */
    public void addCart(List<ShareBean> shareBeanList, int userId) {
        // Does nothing without a user object; otherwise posts the items to "order/addcart2" and
        // sends 14000 when the reply parses, with failures only logged.
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                JSONObject data = new JSONObject();
                new JSONObject();
                // The ShareBean list is turned into a fastjson array of its bean properties and
                // placed in the request as "cartData".
                com.alibaba.fastjson.JSONArray array = JSON.parseArray(com.alibaba.fastjson.JSONObject.toJSONString(shareBeanList));
                try {
                    data.put("username", App.getUserName());
                    data.put("appid", "1015");
                    data.put("cartData", array);
                    data.put("userId", userId);
                    object.put("data", data);
                    String post = ServiceCore.doAppRequest("order/addcart2", object.toString());
                    JSONObject response = new JSONObject(post);
                    Message message = new Message();
                    message.what = 14000;
                    message.obj = response.getString("msg");
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 检查应用更新
     */
    public void checkUpdateApp() {
        // Skipped without a user object; the request carries device, network and app-version
        // fields, and the reply arrives as 11000.
        if (App.sUser == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("username", App.getUserName());
                    data.put("appid", "1015");
                    data.put("appChannel", "1001001");
                    data.put("clientType", "android");
                    data.put("stage", "Release");
                    data.put("version", AppUtil.packageName(context));
                    data.put("build", "20181218");
                    data.put("isManual", "1");
                    data.put("model", Build.MODEL);
                    data.put("vendor", Build.BRAND);
                    data.put("uuid", AppInfoUtil.getIMSI(context) + AppInfoUtil.getIMEI(context));
                    data.put("screen", AppInfoUtil.getMetric(context));
                    data.put("dpi", AppInfoUtil.getdip(context));
                    data.put("networkinfo", AppInfoUtil.GetNetworkType(context));
                    data.put("oslanguage", AppInfoUtil.getLocalLanager());
                    data.put("osversion", "" + Build.VERSION.SDK_INT);
                    data.put("osname", Build.PRODUCT);
                    data.put("appCode", "101501");
                    data.put("osvendor", Build.MANUFACTURER);
                    object.put("data", data);
                    String post = ServiceCore.doAppRequest("user/appUpgrade", object.toString());
                    // A reply that fastjson cannot parse throws here and is only logged, so no
                    // update dialog appears.
                    UpdateBean updateBean = JSON.parseObject(post, UpdateBean.class);
                    new JSONObject(post);
                    Message message = new Message();
                    message.what = 11000;
                    message.obj = updateBean;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        // Stops location updates and releases the AMap client created in getLocation; the client
        // is null only if its construction threw.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
        super.onActvityResult(requestCode, resultCode, data);
        // Request 0 is the city chooser and request 1 the QR image picker started from the
        // constructor.
        switch (requestCode) {
            case 0://定位
                // The label shows the "country" extra.
                if (resultCode == Activity.RESULT_OK) {
                    String province = data.getStringExtra("country");
                    String city = data.getStringExtra("city");
                    location.setCompoundDrawables(null, null,
                            null, null);
                    location.setText(province);
                    // With config already present, message 3000 re-runs the store check with the
                    // stored config, showing either the no-store image or a fresh page for
                    // App.areaId.
                    if (systemConfBean == null) {
                        queryConf();
                    } else {
                        handler.sendEmptyMessage(3000);
                    }
                }
                break;
            case 1://图片扫码
                // The picker returns a "result" path list; only the first image is decoded, on a
                // worker thread, since decoding a bitmap is slow.
                if (data != null) {
                    final List<String> pathList = data
                            .getStringArrayListExtra("result");
                    for (int i = 0; i < pathList.size(); i++) {
                        LogUtils.i("ExchangeGoodsBean", "图片：" + pathList.get(i));
                    }
                    if (pathList.size() > 0) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Success sends the decoded text as message 2, failure sends 3 for
                                // the error toast.
                                CodeUtils.analyzeBitmap(pathList.get(0), new CodeUtils.AnalyzeCallback() {
                                    @Override
                                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                                        Message msg = handler.obtainMessage();
                                        msg.what = 2;
                                        msg.obj = result;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void onAnalyzeFailed() {
                                        handler.sendEmptyMessage(3);
                                    }
                                });
                            }
                        }).start();
                    }

                }
                break;
        }
    }

    /**
     * @param typePage 秒杀类型
     * @param page     页号
     */
    public void getMiaoShaShopList(final int typePage, int type, final int page) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    // Requests the seckill list for the current store; page -1 omits both paging
                    // fields.
                    data.put("storeId", App.areaId);
                    if (!TextUtils.isEmpty(App.getUserName())) {
                        data.put("username", App.getUserName());
                    }
                    data.put("type", type);

                    if (page != -1) {
                        data.put("page", page);
                        data.put("pageSize", 10);
                    }
                    object.put("data", data);
                    String post = ServiceCore.doAppRequest("archive/getseckilllist", object.toString());
                    LogUtil.i("ExchangeGoodsBean", "post:" + post);
                    AreBerserkView.MiaoShaBean bean = com.alibaba.fastjson.JSON.parseObject(post, AreBerserkView.MiaoShaBean.class);
                    // Only code 0 is delivered, as message 1000 with the page in arg1; other codes
                    // and exceptions leave the countdown as it is.
                    if (bean.getCode() == 0) {
                        Message message = handler.obtainMessage();
                        message.arg1 = page;
                        message.obj = bean;
                        message.what = 1000;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void MiaoKill() {
        // Called by Buying each time the group-buy and seckill tiles are filled, and by message 0;
        // it requests the first page of type 1.
        getMiaoShaShopList(126, 1, 1);
    }

    public AMapLocationClient mLocationClient = null;
    /**
     * City name reported by AMap; used as the label when the server's city id is 0.
     */
    private String city = "";
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 is AMap's success code; only then is the city name kept and the
            // position sent to the server.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                city = aMapLocation.getCity();
                queryCityByLatilong(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            } else if (aMapLocation != null) {
                // No fix: no city is looked up, but the update check that follows every location
                // result (case 2000) still runs.
                checkUpdateApp();
            }
        }
    };

    private void getLocation() {
        try {
            // Built on the application context, so the client does not hold the activity.
            mLocationClient = new AMapLocationClient(context.getApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

            // Address lookup is needed for getCity to return a name in the callback.
            mLocationOption.setNeedAddress(true);

            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != mLocationClient) {
                mLocationClient.setLocationOption(mLocationOption);
                // Stopping before starting restarts the request cleanly if the client was already
                // running.
                mLocationClient.stopLocation();
                mLocationClient.startLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryCityByLatilong(final double latitude, final double longtitude) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("latitude", latitude);
                    data.put("longitude", longtitude);
                    object.put("data", data);
                    // Sends the coordinates to "user/getlocation"; the Gson result is delivered as
                    // 2000 even when its code is non-zero, and exceptions are only logged.
                    String post = ServiceCore.doAppRequest("user/getlocation", object.toString());
                    Gson gson = new Gson();
                    Latilongti2city latilongti2city = gson.fromJson(post, Latilongti2city.class);
                    Message message = handler.obtainMessage();
                    message.what = 2000;
                    message.obj = latilongti2city;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void queryConf() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    object.put("data", data);
                    // Config needs no parameters, so the data object is empty; its reply arrives
                    // as 3000, and a failure sends nothing, leaving the page as is until the next
                    // resume.
                    String post = ServiceCore.doAppRequest("archive/getsysconfig", object.toString());
                    Gson gson = new Gson();
                    SystemConfBean systemConfBean = gson.fromJson(post, SystemConfBean.class);
                    Message message = handler.obtainMessage();
                    message.what = 3000;
                    message.obj = systemConfBean;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void getGoodsDetail(final String goodsId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    // Asks "goods/getgoodsinfo" for the product with the current store, user and
                    // the clipboard text as "password"; only code 0 opens the share dialog through
                    // 1234.
                    data.put("storeId", App.areaId);
                    GoodsDetail goodsDetail = (GoodsDetail) CacheUtil.get(App.sThis).getAsObject("goodsDetail", "goodsDetail");
                    data.put("username", App.getUserName());
                    data.put("goodsId", goodsId);
                    data.put("password", clipContent);
                    object.put("data", data);
                    String post = ServiceCore.doAppRequest("goods/getgoodsinfo", object.toString());
                    final GoodsDetail goodsDetail1 = com.alibaba.fastjson.JSON.parseObject(post, GoodsDetail.class);


                    if (goodsDetail1.getCode() == 0) {
                        android.os.Message msg = handler.obtainMessage();
                        msg.what = 1234;
                        msg.obj = goodsDetail1;
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void overTime() {

        // Each call builds a fresh MyHandler and MyRunnable and posts it at once; choseLoc's
        // worker removes run when the server replies.
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, context, "MainView2", null, null, dialog);

        run = myHandler.new MyRunnable();
        myHandler.post(run);
    }

    /**
     * Arms overTime first: the worker cancels its timeout through myHandler and run, which only
     * overTime sets.
     */
    public void choseLoc(final int id) {
        // Must run before the thread starts, since the worker reads myHandler and run when the
        // reply arrives.
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject();
                    JSONObject data = new JSONObject();
                    // Reports the chosen area with type 8 to "user/selectstoreid"; a non-zero code
                    // shows the server message through message 11.
                    data.put("username", App.getUserName());
                    data.put("areaId", id);
                    data.put("type", 8);
                    object.put("data", data);
                    String post = ServiceCore.doAppRequest("user/selectstoreid", object.toString());
                    myHandler.removeCallbacks(run);
                    final setAreaResult result = JSON.parseObject(post, setAreaResult.class);
                    LogUtil.i("ExchangeGoodsBean", "object：" + object.toString() + ",post:" + post);
                    if (result.getCode() == 0) {
                        Message message = handler.obtainMessage();
                        message.what = 10;
                        message.obj = result;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 11;
                        message.obj = result.getMsg();
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Delegate for item type 3: a full-width picture whose tap hands the row's redirect URL to
     * StartUtil.toTarget.
     */
    class MainDataHotItemDelagate implements ItemViewDelegate<MainPageBean.JsonResultBean.MainProduct.ListBean> {


        @Override
        public boolean isForViewType(MainPageBean.JsonResultBean.MainProduct.ListBean item, int position) {
            // Each delegate claims exactly one itemtype, so every row built by parseMainData
            // matches one delegate.
            return item.getItemtype() == 3;
        }

        @Override
        public void convert(ViewHolder holder, MainPageBean.JsonResultBean.MainProduct.ListBean listBean, int position) {

            holder.setOnClickListener(R.id.rela_content, view -> {
                StartUtil.toTarget(context, listBean.getRedirecturl());
            });
            ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
            GlideLoadUtils.getInstance().glideLoad(context, listBean.getGoodsImg(), img_pic, -1);
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.hotproduct;
        }

    }

    /**
     * Delegate for item type 2: a product card that opens CommodityDetail2Activity with the row's
     * goodsId.
     */
    class MainDataNormalProductDelagate implements ItemViewDelegate<MainPageBean.JsonResultBean.MainProduct.ListBean> {


        @Override
        public boolean isForViewType(MainPageBean.JsonResultBean.MainProduct.ListBean item, int position) {
            return item.getItemtype() == 2;
        }

        @Override
        public void convert(ViewHolder holder, MainPageBean.JsonResultBean.MainProduct.ListBean listBean, int position) {

            holder.setOnClickListener(R.id.rela_content, view2 -> {
                Intent intent = new Intent(context, CommodityDetail2Activity.class);
                intent.putExtra("goodsId", listBean.getGoodsId());
                context.startActivity(intent);
            });

            ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
            TextView tv_marketprice = (TextView) holder.getView(R.id.tv_marketprice);
            GlideLoadUtils.getInstance().glideLoad(context, listBean.getGoodsImg(), img_pic, -1);
            // The span covers the first two characters, "¥ ", which draw at the smaller size; e.g.
            // price 12.5 gives "¥ 12.5" with only "¥ " resized.
            Spannable mString = new SpannableString("¥ " + listBean.getPrice());
            mString.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) holder.getView(R.id.tv_price)).setText(mString);
            // The struck-through market price is hidden only when it is below the price; an equal
            // price is still shown.
            if (listBean.getMarketPrice() < listBean.getPrice()) {
                tv_marketprice.setVisibility(View.INVISIBLE);
            } else {
                Spannable mString1 = new SpannableString("¥ " + listBean.getMarketPrice());
                mString1.setSpan(new AbsoluteSizeSpan(AutoUtils.getPercentHeightSize(30)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_marketprice.setText(mString1);
                tv_marketprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_marketprice.setVisibility(View.VISIBLE);

            }
            // Boutique wins over best-seller; both put a flag over the title, and the leading
            // spaces keep the title text clear of it.
            if (listBean.getBoutique() == 1) {
                holder.setText(R.id.hot_flag, "精品");
                holder.setText(R.id.tv_title, "         " + listBean.getGoodsName());
                holder.setVisible(R.id.hot_flag, true);

            } else if (listBean.getSellers() == 1
            ) {
                holder.setText(R.id.hot_flag, "HOT");
                holder.setText(R.id.tv_title, "         " + listBean.getGoodsName());
                holder.setVisible(R.id.hot_flag, true);


            } else {
                ((TextView) holder.getView(R.id.hot_flag)).setVisibility(View.GONE);
                holder.setText(R.id.tv_title, listBean.getGoodsName());
            }

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.normalproductlayout;
        }

    }

    /**
     * Delegate for item type 1: the section header picture built from magic7 or magic9, opening
     * its redirect URL on tap.
     */
    class MainDataTopItemDelagate implements ItemViewDelegate<MainPageBean.JsonResultBean.MainProduct.ListBean> {


        @Override
        public boolean isForViewType(MainPageBean.JsonResultBean.MainProduct.ListBean item, int position) {

            return item.getItemtype() == 1;

        }

        @Override
        public void convert(ViewHolder holder, MainPageBean.JsonResultBean.MainProduct.ListBean listBean, int position) {
            ImageView img_bg = (ImageView) holder.getView(R.id.img_bg);
            holder.setOnClickListener(R.id.rela_title, view -> {
                StartUtil.toTarget(context, listBean.getRedirecturl());
            });
            GlideLoadUtils.getInstance().glideLoad(context, listBean.getGoodsImg(), img_bg, -1);

        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.mainview2_item_layout;
        }

    }

    public void setMainPageData(final MainPageBean mainPageBean, boolean isRefresh) {
        // The adapter, header and layout manager are built on the first call only; later calls
        // reuse them and only refresh contents.
        if (mAdapter == null) {
            // The adapter wraps the shared lists field, so posted swaps in parseMainData show up
            // after a notify without creating a new adapter.
            mAdapter = new MultiItemTypeAdapter<MainPageBean.JsonResultBean.MainProduct.ListBean>(context, lists);
            MainDataTopItemDelagate delagate = new MainDataTopItemDelagate();
            MainDataHotItemDelagate secondItemDelagate = new MainDataHotItemDelagate();
            MainDataNormalProductDelagate norMalItemDelagate = new MainDataNormalProductDelagate();
            mAdapter.addItemViewDelegate(delagate);
            mAdapter.addItemViewDelegate(secondItemDelagate);
            mAdapter.addItemViewDelegate(norMalItemDelagate);
            mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
            View header = View.inflate(context, R.layout.main_header2_layout, null);
            mMainMenuRec = header.findViewById(R.id.menu_rec);
            img_friend = header.findViewById(R.id.img_friend);
            img_buying = header.findViewById(R.id.img_buying);
            img_recharge = header.findViewById(R.id.img_recharge);
            img_seckill = header.findViewById(R.id.img_seckill);
            tv_hour = header.findViewById(R.id.tv_hour);
            tv_min = header.findViewById(R.id.tv_min);
            xianShi_miao_sha_layout = header.findViewById(R.id.xianShi_miao_sha_layout);
            tv_sec = header.findViewById(R.id.tv_sec);
            linear_time = header.findViewById(R.id.linear_time);
            mMainMenuRec.setHasFixedSize(true);
            mMainMenuRec.setNestedScrollingEnabled(false);
            // The menu grid has four columns and does not scroll by itself, leaving scrolling to
            // the outer list.
            GridLayoutManager lm = new GridLayoutManager(getContext(), 4);
            mMainMenuRec.setLayoutManager(lm);
            mainMenuAdapter = new MainMenuAdapter(getContext());
            mMainMenuRec.setAdapter(mainMenuAdapter);

            banner = header.findViewById(R.id.auto_vp);
            mHeaderAndFooterWrapper.addHeaderView(header);
            recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
            recycleview.setAdapter(mHeaderAndFooterWrapper);
        }
        if (mainPageBean != null) {
            //刷新ui
            if (isRefresh) {
                // A bean with no banner hides the banner; otherwise the URL list is rebuilt, and
                // the banner is started only for the first page that has pictures.
                if (mainPageBean.getJsonResult().getBanner()!=null) {//广告条
                    images.clear();
                    for (int i = 0; i < mainPageBean.getJsonResult().getBanner().getList().size(); i++) {
                        images.add(mainPageBean.getJsonResult().getBanner().getList().get(i).getPicurl());

                    }
                    if (images.size() > 0) {
                        banner.setVisibility(View.VISIBLE);
                        if (isbannerfist) {
                            isbannerfist = false;
                            startBanner();
                        }

                    }
                }else{
                    if (banner.getVisibility() == View.VISIBLE) {
                        banner.setVisibility(View.GONE);
                    }
                }

            }
            // A missing menu section or list clears the grid by passing an empty list.
            ArrayList<MainPageBean.JsonResultBean.MenuBean.ListBean> menuAdapterList = new ArrayList<>();//分类菜单
            if (mainPageBean.getJsonResult().getMenuBean() != null) {
                if (mainPageBean.getJsonResult().getMenuBean().getList() != null) {
                    mainMenuAdapter.updata(mainPageBean.getJsonResult().getMenuBean().getList());
                } else {
                    mainMenuAdapter.updata(menuAdapterList);
                }
            } else {
                mainMenuAdapter.updata(menuAdapterList);
            }

            // Both read the mainPageBean field, which callers set to the same bean just before
            // calling this method.
            Buying();
            recharge();
            // Notifies through the header wrapper so header and rows are redrawn together.
            if (mHeaderAndFooterWrapper != null)
                mHeaderAndFooterWrapper.notifyDataSetChanged();
        }
    }

    private void startBanner() {
        // Circle indicator on the right, three-second autoplay, with pictures loaded through
        // Glide.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(String.valueOf(path)).into(imageView);
            }
        });
        banner.setImages(images);
        banner.setDelayTime(3000);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Reads the mainPageBean field at tap time, so a tap uses the banner list of the
                // latest page at that position; each link in the chain is null-checked.
                if (mainPageBean != null && mainPageBean.getJsonResult() != null && mainPageBean.getJsonResult().getBanner() != null
                        && mainPageBean.getJsonResult().getBanner().getList() != null && mainPageBean.getJsonResult().getBanner().getList().get(position) != null) {
                    StartUtil.toTarget(context, mainPageBean.getJsonResult().getBanner().getList().get(position).getRedirecturl());
                }
            }
        });
        banner.start();
    }

    /**
     * 充值
     */
    private void recharge() {
        try {
            // A null recharge or friend section hides its tile with GONE; any exception while
            // reading a section is swallowed, leaving the tiles as they were.
            if (mainPageBean.getJsonResult().getRecharge() != null) {//手机充值
                GlideLoadUtils.getInstance().glideLoad(context, mainPageBean.getJsonResult().getRecharge().getSection().getImg(), img_recharge, -1);
                img_recharge.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The URL is read from the mainPageBean field at tap time, not when the
                        // listener was set.
                        StartUtil.toTarget(context, mainPageBean.getJsonResult().getRecharge().getSection().getRedirecturl());
                    }
                });
                img_recharge.setVisibility(View.VISIBLE);
            } else {
                img_recharge.setVisibility(View.GONE);
            }
            if (mainPageBean.getJsonResult().getFriendInvid() != null) {//好友邀请
                GlideLoadUtils.getInstance().glideLoad(context, mainPageBean.getJsonResult().getFriendInvid().getSection().getImg(), img_friend, -1);
                img_friend.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StartUtil.toTarget(context, mainPageBean.getJsonResult().getFriendInvid().getSection().getRedirecturl());
                    }
                });
                img_friend.setVisibility(View.VISIBLE);
            } else {
                img_friend.setVisibility(View.GONE);
            }
        } catch (Exception e) {


        }
    }

    /**
     * 拼团 秒杀
     */
    private void Buying() {
        try {
            if (mainPageBean.getJsonResult().getBuySkill() != null
                    && mainPageBean.getJsonResult().getBuySkill().getSection() != null
                    && mainPageBean.getJsonResult().getBuySkill().getSection().getSubSection() != null) {
                List<MainPageBean.JsonResultBean.BuySkill.SectionBean.SubSectionBean.ListBean> list = mainPageBean.getJsonResult().getBuySkill().getSection().getSubSection().getList();
                if (list != null && list.size() > 0) {
                    // The first entry fills the group-buy tile and the second the seckill tile,
                    // each only when its title matches that tile's fixed name, compared ignoring
                    // case.
                    if (list.get(0).getTitle().equalsIgnoreCase("拼团")) {
                        GlideLoadUtils.getInstance().glideLoad(context, list.get(0).getPicUrl(), img_buying, -1);//拼团
                        img_buying.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //跳转到拼团界面
                                StartUtil.toTarget(context, list.get(0).getRedirecturl());
                            }
                        });
                    }
                    if (list.size() > 1 && list.get(1) != null) {
                        if (list.get(1).getTitle().equalsIgnoreCase("秒杀")) {
                            GlideLoadUtils.getInstance().glideLoad(context, list.get(1).getPicUrl(), img_seckill, -1);//秒杀
                            img_seckill.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转到秒杀界面
                                    StartUtil.toTarget(context, list.get(1).getRedirecturl());

                                }
                            });

                        }

                    }

                    // Tiles are brought back only from INVISIBLE, the state the else branch leaves
                    // them in.
                    if (img_buying.getVisibility() == View.INVISIBLE) {
                        img_buying.setVisibility(View.VISIBLE);
                    }
                    if (img_seckill.getVisibility() == View.INVISIBLE) {
                        img_seckill.setVisibility(View.VISIBLE);
                    }
                    // Each page with tiles refetches the seckill list, which restarts the
                    // countdown through 1000.
                    MiaoKill();
                }
            } else {
                if (img_buying.getVisibility() == View.VISIBLE) {
                    img_buying.setVisibility(View.INVISIBLE);
                }
                if (img_seckill.getVisibility() == View.VISIBLE) {
                    img_seckill.setVisibility(View.INVISIBLE);
                }
                // Without tiles, a visible countdown leads to a 1002, which removes the whole
                // seckill block.
                if (linear_time.getVisibility() == View.VISIBLE) {
                    handler.sendEmptyMessageAtTime(1002, 1000);

                }
            }
        } catch (Exception e) {

        }

    }

    /**
     * date2 - date1 的差的天数
     *
     * @param date1
     * @param date2 date2为大时间
     * @return int数组 #0:day, #1:hour, #2:min, #3:sec
     */
    public static int[] dateDiff(long date1, long date2) {
        // Returns null unless date2 is after date1; callers pass the current time first.
        if (date2 > date1) {
            int[] result = new int[4];
            int second = 1000;
            int minute = 60 * second;
            int hour = 60 * minute;
            // 86,400,000 ms per day still fits in an int, so none of these unit sizes overflow.
            int day = 24 * hour;
            long diff1 = date2 - date1;
            // Example: a difference of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second.
            int diffDay = (int) (diff1 / day);
            long diff2 = diff1 % day;
            int diffHour = (int) (diff2 / hour);
            long diff3 = diff2 % hour;
            int diffMin = (int) (diff3 / minute);
            long diff4 = diff3 % minute;
            int diffSecond = (int) (diff4 / (second));
            result[0] = diffDay;
            // The added and subtracted day terms cancel, so result[1] equals diffHour (0 to 23);
            // in the same way result[2] equals diffMin.
            result[1] = (diffHour + diffDay * 24) - diffDay * 24;
            result[2] = (diffMin + (diffHour + diffDay * 24) * 60) - (diffHour + diffDay * 24) * 60;
            result[3] = diffSecond;
            return result;
        }
        return null;
    }

}
