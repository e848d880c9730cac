/*
 * Builds the home tab of the main screen and fills it with data that worker threads fetch. The
 * constructor inflates a top bar and a header view, and wraps the header around a paged
 * recommendation list with a HeaderAndFooterWrapper. Worker threads never touch views; they send
 * codes to one Handler: 10000 carries the home payload, 1411 carries nearby shops, and 10004 or
 * 10005 carry a page of recommendations. The same Handler also runs the timers: 2000 rotates the
 * article ticker, 0 refreshes the seckill countdown, and 10002 schedules a retry as 10003.
 * onResume starts the fetches, onPause stops the ticker, and onDestroy drops every pending
 * message.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalterel.Pesticides.Bean.LocationList;
import com.zalterel.Pesticides.Bean.MainMessage;
import com.zalterel.Pesticides.Bean.NearbyShop;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.buy.GoodTimeLimitActivity;
import com.zalterel.Pesticides.ac.buy.GroupPurchaseActivity;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.common.NearByShopActivity;
import com.zalterel.Pesticides.ac.shop.SearchHintActivity;
import com.zalterel.Pesticides.ac.shop.ShopMainActivity;
import com.zalterel.Pesticides.ac.user.ChooseCityLocationActivity;
import com.zalterel.Pesticides.ac.user.LoginActivity;
import com.zalterel.Pesticides.ac.user.MessageActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.BannerImageLoader;
import com.zalterel.Pesticides.util.CacheUtil;
import com.zalterel.Pesticides.util.DrawableUtil;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.StartUtil;
import com.zalterel.Pesticides.widget.common.AutoVerticalScrollTextView;
import com.zalterel.Pesticides.widget.common.ImageTextButton;
import com.zalterel.Pesticides.widget.common.ObservableScrollView;
import com.zalterel.Pesticides.widget.main_tab.adpater.MainMenuAdapter;
import com.zalterel.Pesticides.widget.main_tab.adpater.MainPestuicdesTypeAdapter;
import com.zalterel.Pesticides.widget.main_tab.adpater.MainTuiJianShopAdapter;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainView extends BaseMainView {

    /**
     * Shared log tag, also used by the static fetch methods that run on worker threads.
     */
    private static final String TAG = "MainView";
    private BaseActivity mActivity;
    /**
     * Looked up again with findViewById on each setMainPageData call rather than in the
     * constructor.
     */
    private Banner banner;
    /**
     * Back-to-top arrow; the scroll listener shows it only when the list is idle and the header
     * row at position 0 is off screen.
     */
    ImageView img_totop;
    /** 下滑后的标题栏 */
    private LinearLayout toplayout;
    /** 消息数量 */
    private TextView messgaenum;
    /** 消息图标 */
    private Button mesage;
    /** 搜索 */
    private LinearLayout search;
    /** 定位位置 */
    private TextView location;
    /** 限时抢购 */
    ImageView mIvLimitLeft, mIvLimitRight, mIvLimitGroupPurcharse;
    /**
     * initView sets its height to half of w_screen, so the three limited-buy images share a strip
     * whose height is half the screen width.
     */
    LinearLayout linear_buyings;
    /**
     * Countdown digits for the seckill; MiaoKill writes each with the "00" pattern, so 7 shows as
     * 07.
     */
    TextView tv_hour, tv_min, tv_sec;
    /**
     * Holds the countdown digits; MiaoKill hides it once the seckill end time has passed.
     */
    private LinearLayout linear_time;
    /**
     * Latest home payload, assigned by message 10000 before setMainPageData runs; it stays null
     * until the first delivery, which is why the ticker case returns early on null.
     */
    MainMessage mainMessage;
    /** 滚动控件 */
    private ObservableScrollView scollerBar;
    /** 商品推荐 */
    private RecyclerView shangPinTuiJianRec;
    private LinearLayout xianShiTuaGoulayout;
    /** 限时购 */
    private RelativeLayout xianShiTuanGou3;
    private TextView xianShiTuaGou3name;
    private RelativeLayout xianShiTuaGou2;
    private TextView xianShiTuanGou2name;
    private RelativeLayout xianShiTuaGou1;
    private TextView xianShiTuanGou1name;
    /** 秒杀 */
    private LinearLayout xianShimiaoshalayout;
    private LinearLayout xianShimiaoShalayout3;
    private ImageView xianShimiaoShalayout3img;
    private TextView xianShimiaoShalayout3name;
    private LinearLayout xianShimiaoShalayout2;
    private ImageView xianShimiaoShalayout2img;
    private TextView xianShimiaoShalayout2name;
    private RelativeLayout xianShimiaoShalayout1;
    private ImageView xianShimiaoShalayoutimg;
    private TextView xianShimiaoShalayoutname;
    LinearLayout skilLayout;
    TextView miaoShaTime;
    /** 交易快报 */
    private LinearLayout jiaoYiKuaiBaoLayout;
    private AutoVerticalScrollTextView jiaoYiKuaiBaoTv;
    /** 蔬果快报 */
    private RecyclerView shuguokuaibaorec;
    private TextView shuguokuaibaotitle;
    /** 功能区 */
    private LinearLayout menulayout;
    private ImageTextButton huiyuanka;
    private ImageTextButton nonYeJiangTang;
    private ImageTextButton woYaoDuiHuan;
    private ImageTextButton qixiechuZu;
    private ImageTextButton nongZijinRong;
    private ImageTextButton nongZiChaoShi;
    /** 附近店铺 */
    private LinearLayout fujinDianPulayout;
    private RelativeLayout fujinDianPu3;
    private TextView fujinDianPu3name;
    private RelativeLayout fujinDianPu2;
    private TextView fujinDianPu2name;
    private RelativeLayout fujinDianPu1;
    private TextView fujinDianPu1name;
    private ImageView fujinDianPuImg;
    private ImageView xianShiTuanGouImg;
    /** 功能区 */
    RecyclerView mMainMenuRec;
    /**
     * Reads mShuGuoKuaiBaoList directly on every bind, so it has to be notified whenever that list
     * is replaced.
     */
    ShuGuoKuaiBaoAdaapter mShuGuoKuaiBaoAdaapter;
    //人气热卖
    private ImageView reqiReMaiImg;

    /**
     * Screen width in pixels; the constructor sets it before initView, which needs it to size
     * linear_buyings. Swapping those two calls would give that strip a height of 0.
     */
    int w_screen;

    private RecyclerView shangPinliebiaorec;
    /**
     * Backing list of the recommendation adapter, which receives this same reference in initView;
     * each page delivered by 10004 is appended here.
     */
    List<MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX> mDataList = new ArrayList<>();
    /**
     * Puts the header view at adapter position 0 ahead of mAdapter's rows; notifications go to the
     * wrapper so the positions stay shifted by one.
     */
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    MainMenuAdapter mainMenuAdapter;

    //主面板展示推荐
    MainTuiJianShopAdapter mAdapter;

    //主面板入口数据
    MainPestuicdesTypeAdapter mainPestuicdesTypeAdapter;

    /**
     * Starts at 1 and nothing in this class changes it, so the location branch in onActvityResult
     * runs whenever the request code and result match.
     */
    private int num = 1;

    /**
     * Replaced as a whole by setShuGuoKuaiBao rather than edited in place; the strip adapter reads
     * this field each time it binds.
     */
    private List<MainMessage.JsonResultBean.AlbumBean.ListBean> mShuGuoKuaiBaoList = new ArrayList<>();
    //秒杀结束时间
    long endTime;


    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this view, so
     * handleMessage runs there and not on the worker threads that send to it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            // Codes 10000, 10001 and 10002 come from getMainMessage, 1411 and 1412 from
            // getNearByShop, 10004 and 10005 from queryRecommand and its timeout, and 0, 1, 2000
            // and 10003 are timers scheduled here.
            switch (msg.what) {
                case 1: {

                    // Message 1 clears the stored end time and reloads the whole home payload.
                    endTime = 0;
                    getMainMessage(handler);
                    break;
                }
                case 2000: {
                    //更新交易快报
                    handler.removeMessages(2000);
                    if (mainMessage == null) {
                        return;
                    }
                    MainMessage.JsonResultBean.ArticleBean article = mainMessage.getJsonResult().getArticle();
                    List<MainMessage.JsonResultBean.ArticleBean.ListBeanX> articleList = article.getList();
                    // Rotation needs at least two titles; with one or none the chain stops because
                    // nothing reschedules it. Example with three titles: indexes 0, 1 and 2 are
                    // shown, the index then reaches 3 (the size) and wraps to 0 on the next tick.
                    if (articleList.size() > 1) {
                        if (articleList.size() == curKuaiBaoIndex) {
                            curKuaiBaoIndex = 0;
                        }
                        jiaoYiKuaiBaoTv.next();
                        jiaoYiKuaiBaoTv.setText(article.getList().get(curKuaiBaoIndex).getTitle());
                        curKuaiBaoIndex++;
                        // After the first 5 s delay, titles change once per second for as long as
                        // the chain runs.
                        handler.sendEmptyMessageDelayed(2000, 1000);
                    }
                    break;
                }
                case 0: {
                    // Message 0 reruns MiaoKill, which recomputes the digits from the clock and
                    // schedules the next message 0.
                    MiaoKill();
                    break;
                }
                case 10003: {
                    // Message 10003 reloads the home payload, either on resume or 10 s after a
                    // failed load.
                    getMainMessage(handler);
                    break;
                }
                case 10000: {
                    // One getMainMessage call can deliver this twice, first from the cache and
                    // then from the server; each delivery rebuilds all header sections.
                    mainMessage = (MainMessage) msg.obj;
                    setMainPageData(mainMessage);
                    break;
                }
                case 10002: {
                    // The fetch threw an exception; it is tried again after 10 s through message
                    // 10003.
                    handler.sendEmptyMessageDelayed(10003, 10000);
                    break;
                }

                case 1411:

                    // Nearby shop results from getNearByShop; failures arrive as 1412, which is
                    // ignored.
                    setNearByShopData((NearbyShop) msg.obj);
                    break;
                case 1412:
                    break;

                case 10004:
                    if (msg.obj != null) {
                        // A null obj means the timeout runnable fired before any page arrived; the
                        // spinner is still ended and nothing is appended.
                        mDataList.addAll((List<MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX>) msg.obj);
                    }
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    smartRefreshLayout.finishLoadMore();
                    // After the first load the next query's timeout drops from the initial 30 s to
                    // 15 s.
                    time = 15;
                    break;
                case 10005:
                    // The page was empty or the server code was not 0; the spinner ends and the
                    // list stays unchanged.
                    smartRefreshLayout.finishLoadMore();
                    time = 15;

                    break;
            }
        }
    };

    /**
     * Fills up to three nearby-shop tiles and leaves them untouched when counts is below 2. Each
     * tile's picture becomes its background through a Glide bitmap target, and a click opens
     * ShopMainActivity with the id, lat, lng, storeName and storeImage extras of the matching list
     * entry.
     */
    private void setNearByShopData(final NearbyShop shop) {
        // The branch depends on the reported counts; the code then reads list entries 0 and 1
        // directly, which throws if the list holds fewer items than counts claims.
        if (shop.getJsonResult().getCounts() >= 2) {


            // Loading asBitmap into a SimpleTarget yields a Bitmap that can be wrapped as a
            // background drawable, which an ImageView target could not provide for a
            // RelativeLayout.
            Glide.with(getContext()).asBitmap().load(shop.getJsonResult().getList().get(0).getPicUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    fujinDianPu1.setBackground(new BitmapDrawable(resource));
                }
            });


            // The listener keeps the shop object and reads the entry when clicked, so the extras
            // come from the payload that was current when the tiles were filled.
            fujinDianPu1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShopMainActivity.class);
                    intent.putExtra("id", shop.getJsonResult().getList().get(0).getStoreId());
                    intent.putExtra("lat", shop.getJsonResult().getList().get(0).getLat());
                    intent.putExtra("lng", shop.getJsonResult().getList().get(0).getLng());
                    intent.putExtra("storeName", shop.getJsonResult().getList().get(0).getNickname());
                    intent.putExtra("storeImage", shop.getJsonResult().getList().get(0).getLogoUrl());
                    getContext().startActivity(intent);
                }
            });


            Glide.with(getContext()).asBitmap().load(shop.getJsonResult().getList().get(1).getPicUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    fujinDianPu2.setBackground(new BitmapDrawable(resource));
                }
            });

            fujinDianPu2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShopMainActivity.class);
                    intent.putExtra("id", shop.getJsonResult().getList().get(1).getStoreId());

                    intent.putExtra("lat", shop.getJsonResult().getList().get(1).getLat());
                    intent.putExtra("lng", shop.getJsonResult().getList().get(1).getLng());
                    intent.putExtra("storeName", shop.getJsonResult().getList().get(1).getNickname());
                    intent.putExtra("storeImage", shop.getJsonResult().getList().get(1).getLogoUrl());
                    getContext().startActivity(intent);
                }
            });
            // The third tile is hidden here, and its background image is requested only when
            // counts is above 3.
            fujinDianPu3.setVisibility(View.GONE);
            if (shop.getJsonResult().getCounts() > 3) {
                Glide.with(getContext()).asBitmap().load(shop.getJsonResult().getList().get(2).getPicUrl()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        fujinDianPu3.setBackground(new BitmapDrawable(resource));
                    }
                });
            }

            fujinDianPu3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShopMainActivity.class);
                    intent.putExtra("id", shop.getJsonResult().getList().get(2).getStoreId());
                    intent.putExtra("lat", shop.getJsonResult().getList().get(2).getLat());
                    intent.putExtra("lng", shop.getJsonResult().getList().get(2).getLng());
                    intent.putExtra("storeName", shop.getJsonResult().getList().get(2).getNickname());
                    intent.putExtra("storeImage", shop.getJsonResult().getList().get(2).getLogoUrl());
                    getContext().startActivity(intent);
                }
            });


        }
    }

    //轮播图
    private void setMainPageData(final MainMessage mainMessage) {
        // Rebuilds every header section from one payload, in this order: banner, album strip,
        // bottom tabs, menu, seckill countdown, columns and article ticker. It runs on the
        // Handler's thread from message 10000.
        banner = (Banner) findViewById(R.id.auto_vp);

        List<String> banner_imgs = new ArrayList<>();
        // Keeps the banner URLs in payload order, so the position passed to OnBannerClick indexes
        // the same entry in the banner list.
        for (int i = 0; i < mainMessage.getJsonResult().getBanner().getList().size(); i++) {
            banner_imgs.add(mainMessage.getJsonResult().getBanner().getList().get(i).getPicurl());
        }


        // With no images, or a layout without auto_vp, the carousel is left as it was.
        if (banner_imgs.size() > 0 && banner != null) {
            //设置图片加载器
            banner.setImageLoader(new BannerImageLoader());
            //设置图片网址或地址的集合
            banner.setImages(banner_imgs);

            //设置指示器居中、居右、居左
            banner.setIndicatorGravity(BannerConfig.RIGHT);
            //设置轮播间隔时间
            banner.setDelayTime(4000);
            //设置点击监听事件
            banner.setOnBannerListener(new OnBannerListener() {


                @Override
                public void OnBannerClick(int position) {

                    // Reads the redirect URL from the payload this call received, not from the
                    // mainMessage field, and passes it to StartUtil.toTarget.
                    String url = mainMessage.getJsonResult().getBanner().getList().get(position).getRedirecturl();
                    StartUtil.toTarget(context, url);


                }
            });
            // start() comes after every setter, so the carousel begins with the loader, image
            // list, delay and listener already set.
            banner.start();
        }
        setShuGuoKuaiBao(mainMessage);
        loadButtonTab(mainMessage);
        loadMenuData(mainMessage);


        // MiaoKill reads the mainMessage field rather than this parameter; message 10000 assigns
        // the field just before calling here, so both refer to the same payload.
        MiaoKill();
        renQiReMai(mainMessage);
        MainMessage.JsonResultBean.ArticleBean article = mainMessage.getJsonResult().getArticle();
        List<MainMessage.JsonResultBean.ArticleBean.ListBeanX> articleList = article.getList();
        // Shows the first title right away and advances the index to 1, so the first rotation 5 s
        // later shows the second title.
        if (article.getCounts() > 0) {
            curKuaiBaoIndex = 0;
            jiaoYiKuaiBaoTv.setText(article.getList().get(curKuaiBaoIndex).getTitle());
            handler.sendEmptyMessageDelayed(2000, 5000);
            curKuaiBaoIndex++;

        }
    }

    /**
     * Scales a height:width ratio to the screen width. Example: 300 by 750 on a 1080 px screen
     * gives 300 * 1080 / 750 = 432 px high and 1080 px wide. Multiplying before dividing keeps
     * integer precision, and a width of 0 throws ArithmeticException.
     */
    private LinearLayout.LayoutParams setLayoutParams(int height, int width) {
        int screenWidth = getWidthPixels(context);
        // 设置图片的相对于屏幕的宽高比
        int imageHeight = height * screenWidth / width;
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageParams.width = screenWidth;
        imageParams.height = imageHeight;
        return imageParams;
    }

    private void setShuGuoKuaiBao(MainMessage mainMessage) {

        // Swaps in the new album list reference; the notify call that follows makes the strip
        // rebind from it.
        mShuGuoKuaiBaoList = mainMessage.getJsonResult().getAlbum().getList();
        mShuGuoKuaiBaoAdaapter.notifyDataSetChanged();
    }


    /**
     * Splits a positive span into days, hours, minutes and seconds and returns null when endTime
     * is not after startTime. Example: 90,061,000 ms is 86,400,000 + 3,600,000 + 60,000 + 1,000,
     * which gives {1, 1, 1, 1}.
     */
    public static int[] dateDiff(long startTime, long endTime) {
        // 86,400,000 fits in an int; because diff is a long, every expression that mixes the two
        // is computed in long.
        int nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
        int nh = 1000 * 60 * 60;// 一小时的毫秒数
        int nm = 1000 * 60;// 一分钟的毫秒数
        int ns = 1000;// 一秒钟的毫秒数
        long diff;
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;

        //获得两个时间的毫秒时间差异
        if (endTime > startTime) {


            diff = endTime - startTime;

            day = diff / nd;// 计算差多少天

            // Hours and minutes include the whole days here, and those days are subtracted again
            // when r is filled, so r[1] and r[2] end up as the remainders within the current day.
            hour = diff % nd / nh + day * 24;// 计算差多少小时

            min = diff % nd % nh / nm + day * 24 * 60;// 计算差多少分钟

            sec = diff % nd % nh % nm / ns;// 计算差多少秒
            int[] r = new int[4];
            r[0] = (int) day;
            r[1] = (int) (hour - (day * 24));
            r[2] = (int) (min - (day * 24 * 60));
            r[3] = (int) sec;

            return r;
        } else {
            return null;
        }
    }

    /**
     * Shows or hides the seckill block by switchStatus, parses the end time as "yyyy-MM-dd
     * HH:mm:ss" in the device time zone, and shows the remaining hours, minutes and seconds. While
     * time remains it schedules message 0 to run it again one second later; once the end time has
     * passed it hides the digits and schedules nothing. A parse failure is printed and leaves the
     * views as they were.
     */
    public void MiaoKill() {
        // Needs the mainMessage field to be set, which happens only when message 10000 is handled.
        final MainMessage.JsonResultBean.SeckillBean seckill = mainMessage.getJsonResult().getSeckill();
        if (seckill.getSwitchStatus() == 0) {
            skilLayout.setVisibility(GONE);
        } else {
            skilLayout.setVisibility(VISIBLE);
            miaoShaTime.setText(seckill.getName());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DecimalFormat decimalFormat = new DecimalFormat("00");
            try {
                Date endDate = sdf.parse(seckill.getEndTime());
                endTime = endDate.getTime();
                // Remaining milliseconds measured against the device clock, so a wrong device time
                // moves the countdown.
                long time = endDate.getTime() - System.currentTimeMillis();
                if (time <= 0) {
                    linear_time.setVisibility(GONE);
                } else {
                    linear_time.setVisibility(VISIBLE);
                    LogUtil.i(TAG, "setTime: " + time);
                    //2、 将毫秒数转换为Calendar
                    Calendar cd = Calendar.getInstance();
                    cd.setTimeInMillis(time);
                    int hour = cd.get(Calendar.HOUR);
                    int minute = cd.get(Calendar.MINUTE);
                    int second = cd.get(Calendar.SECOND);
                    int day = cd.get(Calendar.DAY_OF_MONTH);

                    //3、求出之间的时、分、秒
                    int[] timelong = dateDiff(System.currentTimeMillis(), endTime);
                    if (timelong == null) {
                        return;
                    }

                    int day1 = timelong[0];
                    int hour1 = timelong[1];
                    int min1 = timelong[2];
                    int sec1 = timelong[3];

                    // One day or more left shows as 23:59:59; for example, 1 day and 2 hours left
                    // shows 23:59:59, not 26:00:00.
                    if (day1 > 0) {
                        hour1 = 23;
                        min1 = 59;
                        sec1 = 59;
                    }

                    if (time > 0) {

                        tv_hour.setText(decimalFormat.format(hour1));
                        tv_min.setText(decimalFormat.format(min1));
                        tv_sec.setText(decimalFormat.format(sec1));
                        // Keeps a one-second refresh chain going; hiding linear_time once time
                        // runs out ends it, and onDestroy clears any pending step.
                        handler.sendEmptyMessageDelayed(0, 1000);
                    } else {
                        tv_hour.setText("00");
                        tv_min.setText("00");
                        tv_sec.setText("00");

                        handler.sendEmptyMessageAtTime(1, 1000);
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the column images and the limited-buy tiles. Column 0 provides the popular-sales
     * header image and, through its sublist, up to two seckill images. Column 1's sublist entries
     * 0 and 1 go to the left and right group-purchase images. Column 1 and those two entries are
     * read directly, so fewer items throw.
     */
    private void renQiReMai(MainMessage mainMessage) {
        List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX> columnList = mainMessage.getJsonResult().getColumn().getList();
        Glide.with(getContext()).load(columnList.get(0).getImg()).into(reqiReMaiImg);
        //获取秒杀的商品
        List<MainMessage.JsonResultBean.ColumnBean.ListBeanXXXX.ListBeanXXX> seckillList = columnList.get(0).getList();

        RequestOptions options = new RequestOptions();
        // ALL caches both the original download and the transformed result on disk.
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        if (seckillList != null && seckillList.size() > 0) {

            Glide.with(getContext()).load(seckillList.get(0).getImg()).apply(options).into(xianShimiaoShalayoutimg);

        }

        if (seckillList != null && seckillList.size() > 1) {

            Glide.with(getContext()).load(seckillList.get(1).getImg()).apply(options).into(xianShimiaoShalayout2img);

        }

        // Replaces the empty listener that initView set, so the seckill block opens
        // GoodTimeLimitActivity only after the first payload.
        xianShimiaoshalayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GoodTimeLimitActivity.class);
                getContext().startActivity(intent);
            }
        });


        //绑定限时团购的数据
        MainMessage.JsonResultBean.JinribituanBean jinriTuanGou = mainMessage.getJsonResult().getJinribituan();

        // The day's group-purchase image goes into the large tile of the limited-buy strip.
        Glide.with(getContext()).load(jinriTuanGou.getImg()).apply(options).into(mIvLimitGroupPurcharse);
        List<MainMessage.JsonResultBean.JinribituanBean.ListBeanXXXXXXXX> goodsList = jinriTuanGou.getList();
        int goodsSize;


        Glide.with(getContext()).load(columnList.get(1)
                .getList().get(0).getImg()).apply(options).into(mIvLimitLeft);

        mIvLimitLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GroupPurchaseActivity.class);

                getContext().startActivity(intent);

            }
        });

        if (goodsList != null) {
            goodsSize = goodsList.size();
        }
        Glide.with(getContext()).load(columnList.get(1)
                .getList().get(1).getImg()).apply(options).into(mIvLimitRight);
        mIvLimitRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GroupPurchaseActivity.class);
                getContext().startActivity(intent);
            }
        });

        if (goodsList != null) {
            goodsSize = goodsList.size();
        }
        // Notifies the wrapper rather than mAdapter so its header-shifted positions stay
        // consistent.
        mHeaderAndFooterWrapper.notifyDataSetChanged();
    }


    /**
     * 设置了显示在底部的按钮
     *
     * @param mainMessage
     */
    private void loadButtonTab(MainMessage mainMessage) {
        // Restyles the five bottom tabs only when the payload has exactly five navigation entries;
        // otherwise the tabs stay as they were. Entries 0 to 4 map in order to the main, class,
        // message, cart and me tabs. For each entry the pressed image (getSimg) loads first, and
        // the normal image (getNavImg) loads inside its callback. Both are then combined into a
        // press-state drawable, and the entry's name becomes the tab text.
        final List<MainMessage.JsonResultBean.NavigationBean.ListBeanXXXXXXXXXX> navigation_list = mainMessage.getJsonResult().getNavigation().getList();
        if (navigation_list.size() == 5) {
            // Requires this view to be hosted by MainTabActivity; any other host makes this cast
            // throw ClassCastException.
            final MainTabActivity ac = (MainTabActivity) getContext();
            final RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();


            // The loads are nested so both bitmaps exist when the press drawable is built; if
            // either load fails, that tab keeps its previous icon and text.
            Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(0).getSimg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resourcepress, @Nullable Transition<? super Bitmap> transition) {
                    Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(0).getNavImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable bitmapDrawablenormal = new BitmapDrawable(resource);
                            Drawable bitmapDrawablepress = new BitmapDrawable(resourcepress);
                            Drawable drawable = DrawableUtil.getPressDrawable(bitmapDrawablenormal, bitmapDrawablepress);
                            // The bounds are 69 by 63 design units scaled to the screen by
                            // AutoUtils; a drawable placed on top of a text view needs explicit
                            // bounds to be drawn at a set size.
                            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(63));
                            ac.mTab_main.setDrawableTop(drawable);
                            ac.mTab_main.setText(navigation_list.get(0).getNavName());
                        }
                    });


                }
            });


            Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(1).getSimg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resourcepress, @Nullable Transition<? super Bitmap> transition) {
                    Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(1).getNavImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable bitmapDrawablenormal = new BitmapDrawable(resource);
                            Drawable bitmapDrawablepress = new BitmapDrawable(resourcepress);
                            Drawable drawable = DrawableUtil.getPressDrawable(bitmapDrawablenormal, bitmapDrawablepress);
                            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(63));
                            ac.mTab_class.setDrawableTop(drawable);
                            ac.mTab_class.setText(navigation_list.get(1).getNavName());
                        }
                    });


                }
            });


            Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(2).getSimg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resourcepress, @Nullable Transition<? super Bitmap> transition) {
                    Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(2).getNavImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                            Drawable bitmapDrawablenormal = new BitmapDrawable(resource);
                            Drawable bitmapDrawablepress = new BitmapDrawable(resourcepress);
                            Drawable drawable = DrawableUtil.getPressDrawable(bitmapDrawablenormal, bitmapDrawablepress);
                            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(63));
                            ac.mTab_message.setDrawableTop(drawable);
                            ac.mTab_message.setText(navigation_list.get(2).getNavName());
                        }
                    });


                }
            });


            Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(3).getSimg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resourcepress, @Nullable Transition<? super Bitmap> transition) {
                    Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(3).getNavImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable bitmapDrawablenormal = new BitmapDrawable(resource);
                            Drawable bitmapDrawablepress = new BitmapDrawable(resourcepress);
                            Drawable drawable = DrawableUtil.getPressDrawable(bitmapDrawablenormal, bitmapDrawablepress);
                            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(63));
                            ac.mTab_cart.setDrawableTop(drawable);
                            ac.mTab_cart.setText(navigation_list.get(3).getNavName());
                        }
                    });


                }
            });


            Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(4).getSimg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull final Bitmap resourcepress, @Nullable Transition<? super Bitmap> transition) {
                    Glide.with(getContext()).asBitmap().apply(options).load(navigation_list.get(4).getNavImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable bitmapDrawablenormal = new BitmapDrawable(resource);
                            Drawable bitmapDrawablepress = new BitmapDrawable(resourcepress);
                            Drawable drawable = DrawableUtil.getPressDrawable(bitmapDrawablenormal, bitmapDrawablepress);
                            drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(69), AutoUtils.getPercentWidthSize(63));
                            ac.mTab_me.setDrawableTop(drawable);
                            ac.mTab_me.setText(navigation_list.get(4).getNavName());
                        }
                    });

                }
            });
            Log.d(TAG, "tupianziyuan: " + navigation_list.get(2).getSimg());
            // The center entry gets its own options with placeholders for the pressed and normal
            // images.
            final RequestOptions pressOptions = new RequestOptions();
            pressOptions.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            pressOptions.placeholder(R.drawable.ly_2018040500000006);

            final RequestOptions normalOptions = new RequestOptions();
            normalOptions.diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop();
            normalOptions.placeholder(R.drawable.ly_2018040500000005);
            // Loads entry 2 again; when both images arrive, the host activity receives the normal
            // bitmap in centerBit and centerBit1, the entry itself in center, and loadServert set
            // to true.
            Glide.with(getContext()).asBitmap().apply(pressOptions).load(navigation_list.get(2).getSimg()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    LogUtil.i(TAG, "onResourceReady: ");

                    Glide.with(getContext()).asBitmap().apply(normalOptions).load(navigation_list.get(2).getNavImg()).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resourcenormal, @Nullable Transition<? super Bitmap> transition) {
                            ac.loadServert = true;

                            ac.centerBit = resourcenormal;
                            ac.center = navigation_list.get(2);

                            ac.centerBit1 = resourcenormal;
                        }
                    });
                }
            });


        }
    }

    private void loadMenuData(MainMessage mainMessage) {

        mainMessage.getJsonResult().getMenu().getList();
    }


    /**
     * Requests the home payload at once through 10003, shows the system bars, and asks for nearby
     * shops. It then starts the article ticker after 5 s, and message 2000 removes duplicate
     * ticker messages.
     */
    @Override
    public void onResume() {
        handler.sendEmptyMessage(10003);
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        LocationList.LocBean obj = (LocationList.LocBean) CacheUtil.get(getContext()).getAsObject("locData");
        if (obj != null) {
            // Cached coordinates are strings; a malformed value makes parseDouble throw
            // NumberFormatException on this thread. Without a cached location, 0, 0 is sent.
            getNearByShop(Double.parseDouble(obj.getLat())
                    , Double.parseDouble(obj.getLng())
                    , -1, -1, -1
                    , 2, handler);
        } else {
            getNearByShop(0
                    , 0
                    , -1, -1, -1
                    , 2, handler);
        }
        handler.sendEmptyMessageDelayed(2000, 5000);


    }

    @Override
    public void onPause() {
        //返回透明状态
        Activity activity = (Activity) getContext();
        // setSystemUiVisibility replaces all earlier flags with the light status bar flag alone,
        // which undoes the visible flag that onResume set.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Only the ticker stops on pause; the countdown chain and any pending reload keep running
        // until onDestroy.
        handler.removeMessages(2000);

    }


    /**
     * Inflates the top-level layout with no parent and attaches it last. It sets up the list, the
     * back-to-top arrow and load-more, starts the first recommendation query, and then binds the
     * header.
     */
    public MainView(Context context) {
        super(context);
        // Stored first because initView and setLayoutParams(int, int) read this field.
        this.context = context;
        View view = inflate(context, R.layout.view_main, null);
        img_totop = (ImageView) view.findViewById(R.id.img_totop);
        toplayout = (LinearLayout) view.findViewById(R.id.top_layout);
        messgaenum = (TextView) view.findViewById(R.id.messgae_num);
        mesage = (Button) view.findViewById(R.id.mesage);
        search = (LinearLayout) view.findViewById(R.id.search);
        // The top-bar fields are bound from view before initView runs, because initView adds
        // listeners and text to search, mesage and location.
        location = (TextView) view.findViewById(R.id.location);

        shangPinliebiaorec = (RecyclerView) view.findViewById(R.id.shangPin_lie_biao_rec);
        // The scroll listener casts the layout manager to LinearLayoutManager, so any replacement
        // must remain a LinearLayoutManager.
        shangPinliebiaorec.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        shangPinliebiaorec.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position 0 is the wrapped header, so the arrow stays hidden whenever the header
                // is still the first visible row.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滚动了
                        if (firstVisibleItemPosition == 0) {

                            img_totop.setVisibility(View.INVISIBLE);

                        } else {

                            img_totop.setVisibility(View.VISIBLE);

                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //滚动中...
                        img_totop.setVisibility(View.INVISIBLE);

                        break;
                }

            }
        });
        img_totop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the header without animation.
                shangPinliebiaorec.scrollToPosition(0);
            }
        });
        // Inflated separately and handed to initView; most section fields are bound from this
        // header rather than from view.
        View view1 = View.inflate(context, R.layout.main_header_layout, null);

        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.RefreshLayout);

        // Pull-to-refresh is off, so onLoadMore is the only callback that fires.
        smartRefreshLayout.setEnableRefresh(false);

        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the query; the exception path in queryRecommand
                // steps it back.
                currentPage++;
                queryRecommand();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // Runs before the wrapper exists; this is safe because 10004 and 10005 are handled on this
        // Handler's thread only after the constructor returns.
        queryRecommand();
        // Must be set before initView, which sizes linear_buyings from it.
        w_screen = getResources().getDisplayMetrics().widthPixels;

        initView(view1);
        // mAdapter is created inside initView, so initView has to come before this line.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(view1);
        shangPinliebiaorec.setAdapter(mHeaderAndFooterWrapper);

        addView(view);
    }


    protected BaseActivity getBaseActivity() {
        return mActivity;
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending message and callback, including the countdown, the
        // ticker, the retry and the timeout runnable; worker threads still running can post
        // afterwards.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView(View view) {


        mIvLimitGroupPurcharse = (ImageView) view.findViewById(R.id.ivLimitGroupPurchase);
        mIvLimitLeft = (ImageView) view.findViewById(R.id.ivLimitLeft);
        mIvLimitRight = (ImageView) view.findViewById(R.id.ivLimitRight);
        linear_buyings = (LinearLayout) view.findViewById(R.id.linear_buyings);
        tv_hour = (TextView) view.findViewById(R.id.tv_hour);
        tv_min = (TextView) view.findViewById(R.id.tv_min);
        tv_sec = (TextView) view.findViewById(R.id.tv_sec);
        linear_time = (LinearLayout) view.findViewById(R.id.linear_time);
        //限时抢购 - 限时团购  长等于宽 的一半
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, w_screen / 2);
        linear_buyings.setLayoutParams(param);


        scollerBar = (ObservableScrollView) view.findViewById(R.id.scollerBar);
        shangPinTuiJianRec = (RecyclerView) view.findViewById(R.id.shangPinTuiJianRec);
        shangPinTuiJianRec.setHasFixedSize(true);
        shangPinTuiJianRec.setNestedScrollingEnabled(false);
        xianShiTuaGoulayout = (LinearLayout) view.findViewById(R.id.xianShiTuaGou_layout);
        xianShiTuaGoulayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), GroupPurchaseActivity.class);

                getContext().startActivity(intent);
            }
        });

        skilLayout = (LinearLayout) view.findViewById(R.id.skil_layout);
        miaoShaTime = (TextView) view.findViewById(R.id.miao_sha_time);
        xianShiTuanGou3 = (RelativeLayout) view.findViewById(R.id.xianShiTuanGou_3);
        xianShiTuaGou3name = (TextView) view.findViewById(R.id.xianShiTuaGou_3_name);
        xianShiTuaGou2 = (RelativeLayout) view.findViewById(R.id.xianShiTuaGou_2);
        xianShiTuanGou2name = (TextView) view.findViewById(R.id.xianShiTuanGou_2_name);
        xianShiTuaGou1 = (RelativeLayout) view.findViewById(R.id.xianShiTuaGou_1);
        xianShiTuanGou1name = (TextView) view.findViewById(R.id.xianShiTuanGou_1_name);
        xianShimiaoshalayout = (LinearLayout) view.findViewById(R.id.xianShi_miao_sha_layout);
        // Empty until renQiReMai replaces it with a listener that opens GoodTimeLimitActivity.
        xianShimiaoshalayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        xianShimiaoShalayout3 = (LinearLayout) view.findViewById(R.id.xianShi_miaoSha_layout_3);
        xianShimiaoShalayout3img = (ImageView) view.findViewById(R.id.xianShi_miaoSha_layout_3_img);
        xianShimiaoShalayout3name = (TextView) view.findViewById(R.id.xianShi_miaoSha_layout_3_name);
        xianShimiaoShalayout2 = (LinearLayout) view.findViewById(R.id.xianShi_miaoSha_layout_2);
        xianShimiaoShalayout2img = (ImageView) view.findViewById(R.id.xianShi_miaoSha_layout_2_img);
        xianShimiaoShalayout2name = (TextView) view.findViewById(R.id.xianShi_miaoSha_layout_2_name);
        xianShimiaoShalayout1 = (RelativeLayout) view.findViewById(R.id.xianShi_miaoSha_layout_1);
        xianShimiaoShalayoutimg = (ImageView) view.findViewById(R.id.xianShi_miaoSha_layout_img);
        xianShimiaoShalayoutname = (TextView) view.findViewById(R.id.xianShi_miaoSha_layout_name);
        jiaoYiKuaiBaoLayout = (LinearLayout) view.findViewById(R.id.jiaoYiKuaiBaoLayout);
        jiaoYiKuaiBaoTv = (AutoVerticalScrollTextView) view.findViewById(R.id.jiaoYiKuaiBaoTv);
        shuguokuaibaorec = (RecyclerView) view.findViewById(R.id.shu_guo_kuai_bao_rec);
        shuguokuaibaorec.setHasFixedSize(true);
        shuguokuaibaorec.setNestedScrollingEnabled(false);

        menulayout = (LinearLayout) view.findViewById(R.id.menu_layout);
        huiyuanka = (ImageTextButton) view.findViewById(R.id.hui_yuan_ka);
        nonYeJiangTang = (ImageTextButton) view.findViewById(R.id.nonYeJiangTang);
        woYaoDuiHuan = (ImageTextButton) view.findViewById(R.id.woYaoDuiHuan);
        qixiechuZu = (ImageTextButton) view.findViewById(R.id.qixiechuZu);
        nongZijinRong = (ImageTextButton) view.findViewById(R.id.nongZijinRong);
        nongZiChaoShi = (ImageTextButton) view.findViewById(R.id.nongZiChaoShi);
        fujinDianPulayout = (LinearLayout) view.findViewById(R.id.fujinDianPu_layout);
        fujinDianPu3 = (RelativeLayout) view.findViewById(R.id.fujinDianPu_3);
        fujinDianPu3name = (TextView) view.findViewById(R.id.fujinDianPu_3_name);
        fujinDianPu2 = (RelativeLayout) view.findViewById(R.id.fujinDianPu_2);
        fujinDianPu2name = (TextView) view.findViewById(R.id.fujinDianPu_2_name);
        fujinDianPu1 = (RelativeLayout) view.findViewById(R.id.fujinDianPu_1);
        fujinDianPu1name = (TextView) view.findViewById(R.id.fujinDianPu_1_name);
        fujinDianPuImg = (ImageView) view.findViewById(R.id.fujinDianPuImg);
        xianShiTuanGouImg = (ImageView) view.findViewById(R.id.xianShiTuanGouImg);

        mMainMenuRec = (RecyclerView) view.findViewById(R.id.menu_rec);
        mMainMenuRec.setHasFixedSize(true);
        mMainMenuRec.setNestedScrollingEnabled(false);
        // The menu grid has four columns.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        mMainMenuRec.setLayoutManager(manager);
        mainMenuAdapter = new MainMenuAdapter(getContext());
        mMainMenuRec.setAdapter(mainMenuAdapter);
        LocationList.LocBean obj = (LocationList.LocBean) CacheUtil.get(context).getAsObject("locData");
        // A cached location name replaces both the location icon and the default text.
        if (obj != null && obj.getName() != null && obj.getName().length() > 0) {
            location.setCompoundDrawables(null, null, null, null);
            location.setText(obj.getName());
        }
        location.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChooseCityLocationActivity.class);
                Log.d(TAG, "onClick: dsfdddddddddddddddddddddddddddddddddddddddddddddddddddddddd");
                ((Activity) getContext()).startActivityForResult(intent, 0);
            }
        });

        //人气热卖的图片
        reqiReMaiImg = (ImageView) view.findViewById(R.id.reqiReMaiImg);
        // Receives mDataList itself, so pages appended by message 10004 show up after the wrapper
        // is notified.
        mAdapter = new MainTuiJianShopAdapter(getContext(), mDataList);
        LinearLayoutManager llm = new RecyclerViewNoBugLinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        mainPestuicdesTypeAdapter = new MainPestuicdesTypeAdapter(getContext());
        LinearLayoutManager llm1 = new RecyclerViewNoBugLinearLayoutManager(getContext());
        llm1.setOrientation(LinearLayoutManager.VERTICAL);
        // Pesticide-type entries are listed vertically inside the header; nested scrolling is
        // turned off so the outer list scrolls them.
        shangPinTuiJianRec.setLayoutManager(llm1);
        shangPinTuiJianRec.setAdapter(mainPestuicdesTypeAdapter);


        LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The album strip scrolls horizontally.
        shuguokuaibaorec.setLayoutManager(layoutManager);
        mShuGuoKuaiBaoAdaapter = new ShuGuoKuaiBaoAdaapter();
        shuguokuaibaorec.setAdapter(mShuGuoKuaiBaoAdaapter);


        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), SearchHintActivity.class));
            }
        });
        mesage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MessageActivity.class));
            }
        });
        // "More" opens the full nearby-shop list.
        view.findViewById(R.id.dian_pu_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NearByShopActivity.class);

                getContext().startActivity(intent);
            }
        });

    }

    /**
     * An inner adapter that binds each album entry's picture into an image; a click passes the
     * entry's redirect URL to StartUtil.toTarget. It reads the outer mShuGuoKuaiBaoList field on
     * every bind and click, so replacing the list needs a notify call to show the change.
     */
    class ShuGuoKuaiBaoAdaapter extends RecyclerView.Adapter<ShuGuoKuaiBaoAdaapter.MyViewHolder> {


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shu_guo_kuai_bao_item, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The list is indexed by adapter position, which requires getItemCount to match the
            // size of this same list.
            MainMessage.JsonResultBean.AlbumBean.ListBean listBean = mShuGuoKuaiBaoList.get(position);

            Log.d(TAG, "listBean: " + new Gson().toJson(listBean));

            Glide.with(getContext()).load(listBean.getPicUrl()).into(holder.img);
            holder.img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "请求url: " + mShuGuoKuaiBaoList.get(position).getRedirecturl());
                    // The entry is looked up again at click time using the captured position, so a
                    // list replaced since binding decides which URL is opened.
                    StartUtil.toTarget(getContext(), mShuGuoKuaiBaoList.get(position).getRedirecturl());
                }
            });

        }

        @Override
        public int getItemCount() {
            return mShuGuoKuaiBaoList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView img;

            public MyViewHolder(View itemView) {
                super(itemView);
                img = (ImageView) itemView.findViewById(R.id.img);
            }
        }
    }


    /**
     * Screen width in pixels from the display metrics of the given context.
     */
    public static int getWidthPixels(Context c) {
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Returns a square as wide as the screen; for example, 1080 px gives 1080 by 1080.
     */
    private LinearLayout.LayoutParams setLayoutParams() {
        int screenWidth = getWidthPixels(getContext());

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageParams.width = screenWidth;
        imageParams.height = screenWidth;

        return imageParams;
    }


    /**
     * 跳转到登录界面
     */
    private void toLogin() {
        getContext().startActivity(new Intent(getContext(), LoginActivity.class));
    }

    /**
     * Handles the city chooser started from the location label with request code 0. On RESULT_OK
     * it removes the location icon and shows the "country" extra; the "city" extra is only logged.
     */
    @Override
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
        super.onActvityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (num == 1) {
                location.setCompoundDrawables(null, null, null, null);
                String country = data.getStringExtra("country");
                String city = data.getStringExtra("city");
                LogUtil.i(TAG, "onActvityResult:  country=  " + country + "---    city =  " + city);
                location.setText(country);
            }
        }
    }

    /**
     * Index of the next ticker title to show; setMainPageData resets it to 0 and message 2000
     * wraps it at the list size.
     */
    private int curKuaiBaoIndex = 0;


    /**
     * Page number sent to goods/getsupposelist; it starts at 1, rises on each load-more and drops
     * after a failed request.
     */
    int currentPage = 1;
    int curPage = 0;
    int pagesise = 10;
    /**
     * Bound in the constructor; messages 10004 and 10005 and the failure path use it to end the
     * load-more spinner.
     */
    SmartRefreshLayout smartRefreshLayout;
    Context context;


    /**
     * Static, so it works with any Handler. On a worker thread it first sends any cached payload
     * as 10000 so the page shows at once, then posts storeId, plus username when one exists, to
     * archive/getpageinfo. Code 0 caches the response under "mainMessage" and sends it as 10000.
     * Any other code sends 10001, which the switch above does not handle. Any exception, including
     * a response without jsonResult, sends 10002, which retries after 10 s.
     */
    public static void getMainMessage(final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Reads the cache through the application context because this static method
                    // has no view context.
                    final MainMessage mainMessage1 = (MainMessage) CacheUtil.get(App.sThis).getAsObject("mainMessage", "mainMessage");
                    if (mainMessage1 != null) {
                        Log.d(TAG, "缓存轮播图: " + new Gson().toJson(mainMessage1.getJsonResult().getBanner().getList()));
                        Message message = handler.obtainMessage();
                        message.obj = mainMessage1;
                        message.what = 10000;
                        handler.sendMessage(message);
                    }

                    JSONObject requestJson = new JSONObject();
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("storeId", App.areaId);
                    if (!TextUtils.isEmpty(App.getUserName())) {
                        dataJson.put("username", App.getUserName());
                    }
                    requestJson.put("data", dataJson);
                    String s = ServiceCore.doAppRequest("archive/getpageinfo", requestJson.toString());
                    final MainMessage mainMessage = JSON.parseObject(s, MainMessage.class);
                    Log.d(TAG, "后台轮播图: " + new Gson().toJson(mainMessage.getJsonResult().getBanner().getList()));
                    if (mainMessage.getCode() == 0) {
                        // The cache is written only after a code-0 response, so a failed request
                        // leaves the earlier payload cached for the next load.
                        CacheUtil.get(App.sThis).put("mainMessage", "mainMessage", mainMessage);
                        Message message = handler.obtainMessage();
                        message.obj = mainMessage;
                        message.what = 10000;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(10001);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(10002);
                }

            }
        }).start();
    }


    /**
     * Seconds left before a recommendation query gives up: 30 for the first query, and 15 after
     * any load finishes or fails. Example: a server that never answers gets 30 ticks, then message
     * 10004 with no list ends the spinner.
     */
    int time = 30;
    /**
     * Timeout task of the latest query; the worker thread removes it once the server answers.
     */
    Runnable runnable;

    /**
     * Starts a one-second timeout countdown on the Handler, then requests currentPage from
     * goods/getsupposelist on a worker thread. Items under jsonResult.suppose.list are parsed one
     * by one into goods beans. A non-empty page is sent as 10004 with the list; an empty page or a
     * non-zero code is sent as 10005.
     */
    public void queryRecommand() {

        runnable = new Runnable() {
            @Override
            public void run() {
                if (time > 0) {
                    LogUtil.i("ExchangeGoodsBean", "queryRecommand_time:" + time);
                    time--;
                    // Reposts itself each second until time reaches 0.
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacks(this);
                    handler.sendEmptyMessage(10004);
                }

            }
        };
        // The first tick runs on the Handler's thread right after this call returns.
        handler.post(runnable);


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {


                    JSONObject pageJson = new JSONObject();
                    JSONObject dataJson = new JSONObject();
                    dataJson.put("storeId", App.areaId);
                    if (!TextUtils.isEmpty(App.getUserName())) {
                        dataJson.put("username", App.getUserName());
                    }
                    dataJson.put("page", currentPage);
                    pageJson.put("data", dataJson);

                    String str = ServiceCore.doAppRequest("goods/getsupposelist", pageJson.toString());
                    // Stops the countdown once the server has answered. Any exception stops the
                    // countdown, ends the spinner and steps the page number back.
                    handler.removeCallbacks(runnable);
                    JSONObject jsonObject = new JSONObject(str);
                    LogUtil.i("ExchangeGoodsBean", "post:" + str);
                    LogUtil.i("ExchangeGoodsBean", str);
                    Message message = handler.obtainMessage();
                    if (jsonObject.getInt("code") == 0) {

                        JSONArray jsonArray = jsonObject.getJSONObject("jsonResult").getJSONObject("suppose").getJSONArray("list");
                        if (jsonArray.length() > 0) {


                            List<MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX> pageList = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into a string and parsed by
                                // fastjson into the goods bean type used by mAdapter.
                                MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX goods = JSON.parseObject(jsonArray.getJSONObject(i).toString(), MainMessage.JsonResultBean.GoodsBean.ListBeanXXXXXX.class);
                                pageList.add(goods);
                            }
                            message.obj = pageList;
                            message.what = 10004;


                        } else {
                            message.what = 10005;
                        }
                        handler.sendMessage(message);
                    } else {
                        message.what = 10005;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.removeCallbacks(runnable);
                    // Posted to the Handler so the page rollback and the spinner change run on the
                    // view's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentPage--;
                            smartRefreshLayout.finishLoadMore();
                            time = 15;
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Static request for the nearby-shop list. It always sends storeId, username, latitude and
     * longitude, and adds type, sort, isDecode and types only when they are not -1. A response
     * with code 0 is sent as 1411 with the parsed NearbyShop; any other code, or an exception,
     * sends 1412.
     */
    public static void getNearByShop(final double lat, final double lng, final int type,
                                     final int sort, final int isDecode, final int types, final Handler mHandler) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);

                    // Unlike the other requests, username is put without an emptiness check; with
                    // org.json, putting a null value removes the key rather than storing null.
                    data.put("username", App.getUserName());
                    data.put("latitude", lat);
                    data.put("longitude", lng);

                    if (type != -1) {
                        data.put("type", type);

                    }

                    if (sort != -1) {
                        data.put("sort", sort);
                    }
                    if (isDecode != -1) {
                        data.put("isDecode", isDecode);
                    }
                    if (types != -1) {
                        data.put("types", types);
                    }

                    jsonObject.put("data", data);
                    String s = ServiceCore.doAppRequest("goods/getstorelist", jsonObject.toString());
                    NearbyShop nearByShop = JSON.parseObject(s, NearbyShop.class);
                    if (nearByShop.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        // Reads the list size before sending, so a response without a list throws
                        // here and ends as 1412.
                        LogUtil.i(TAG, "run: " + nearByShop.getJsonResult().getList().size());
                        message.what = 1411;
                        message.obj = nearByShop;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(1412);
                    }
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(1412);
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
