/*
 * Shows a two-tab screen for one-cent draw goods: a grid of draw products and a list of the user's
 * own draw records, both paged through one SmartRefreshLayout. The type field decides which list a
 * refresh or load-more feeds. Each request runs on a plain worker thread, sends a {"data":{...}}
 * JSON body through ServiceCore.doAppRequest, and hands the parsed bean to mHandler, whose
 * doHandlerMessage switch updates lists, dialogs and navigation on the main thread. The timeout
 * runnables from overTime and overTime1 are posted before a request starts, and the worker removes
 * them once the server answers. The first products reply also starts an activity lookup whose
 * result enables sharing to a WeChat mini program.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.ActivityDetailBean;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.DrawRecordBean;
import com.zalterel.Pesticides.Bean.OneCentBean;
import com.zalterel.Pesticides.Bean.OneCentRecordBean;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.order.OrderDetailActivity;
import com.zalterel.Pesticides.ac.order.PinJiaOrderActivity;
import com.zalterel.Pesticides.ac.user.dialog.ShowDrawDialog;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.ContextExit;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.GlideLoadUtils;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.MyHandler1;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.util.Utils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen state is split per tab: currentpage, refreshing and list belong to the records tab (type
 * 2), and productcurrentpage, productrefreshing and productlist belong to the products tab (type
 * 1). Worker threads read these fields when they build their request bodies, so each field must be
 * set before its query thread starts.
 */
public class OneCentLuckDrawActivity  extends BaseActivity {
    CommonAdapter commonAdapter;
    CommonAdapter productAdapter;
    RecyclerView recycleview;
    RecyclerView recycle_mydraw;
    /**
     * Backing list of commonAdapter; case 1005 clears it on a refresh reply and appends to it on a
     * load-more reply.
     */
    List<OneCentRecordBean.JsonResultBean.ListBean> list = new ArrayList<>();
    /**
     * Page index for the records query; reset to 1 on refresh and incremented before each
     * load-more, e.g. 1, then 2 and 3 after two load-mores.
     */
    int currentpage = 1;
    /**
     * Prefix joined to record image paths that do not start with "http".
     */
    String BaseImageUrl = "http://images.example";
    SmartRefreshLayout RefreshLayout;
    int productcurrentpage = 1;
    /**
     * True when the pending reply answers a pull-to-refresh, so the handler clears the list and
     * calls finishRefresh; false for load-more, so it appends and calls finishLoadMore.
     */
    boolean refreshing, productrefreshing;
    /**
     * Last products reply, stored by case 100000.
     */
    OneCentBean cardBean;
    TextView tv_products,tv_nodata,tv_mydraw;
    int type = 1; //1-产品 2-我的抽奖记录
    /**
     * Backing list of productAdapter, filled by case 100000.
     */
    List<OneCentBean.JsonResultBean.ListBean> productlist = new ArrayList<>();
    /**
     * Cart id returned by order/postpay in pickDraw. Case 1000, case 1234 and checkOut all read
     * it, so it holds the value from the last successful postpay.
     */
    String cartId;
    boolean isCheck;
    int isIntegral;
    /**
     * One wait dialog shared by all requests; every handler case dismisses whichever dialog this
     * field points to when the message arrives.
     */
    Dialog mWaitDialog;
    /**
     * myHandler and run serve the order requests (pickDraw and MyThread); myHandler1 and run1
     * serve the list queries. Each pair is replaced on every overTime or overTime1 call.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    MyHandler1 myHandler1;
    MyHandler1.MyRunnable run1;
    /**
     * Filled by queryAffiliate on a worker thread; stays null until that reply is parsed, and the
     * share button does nothing while it is null.
     */
    ActivityDetailBean activityDetailBean;
    /**
     * Order info fetched by MyThread and read by case 11 to open the review screen.
     */
    OrderDetail orderdetail;
    ShowDrawDialog showDrawDialog;
    /**
     * Created during activity construction on the main thread, so the no-argument Handler binds to
     * the main looper and every worker result is handled on the UI thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    @Override
    public void initData() {
        tv_products = findViewById(R.id.tv_products);
        tv_nodata = findViewById(R.id.tv_nodata);
        tv_mydraw = findViewById(R.id.tv_mydraw);
        View statusbar = findViewById(R.id.statusbar);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("一分抽大奖");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The statusbar placeholder view is given exactly the status bar height so the content
        // below starts under it.
        int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
        LinearLayout.LayoutParams layoutParamsStatusBar = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight);
        statusbar.setLayoutParams(layoutParamsStatusBar);
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the affiliate value from activityDetailBean, so taps before
                // queryAffiliate has stored a result are ignored.
                if(activityDetailBean!=null){
                    dispathToSmallProgram();
                }
            }
        });
        App.luckDraw= 2;
        // Switching tabs only sets type, swaps visibility and colors, then calls autoRefresh,
        // which fires onRefresh. onRefresh reads type to choose the query, so type has to be
        // assigned before autoRefresh.
        tv_mydraw.setOnClickListener(v->{
            // The switch is refused with a toast while a refresh is running, so a new refresh is
            // not started on top of a pending one.
            if(RefreshLayout.getState()==RefreshState.Refreshing){
                ToastUtils.showToast(context,"列表刷新中请稍后再试");
                return;
            }
            type = 2;
            recycleview.setVisibility(View.GONE);
            recycle_mydraw.setVisibility(View.VISIBLE);
            tv_mydraw.setTextColor(getResources().getColor(R.color.textcolor3));
            tv_products.setTextColor(getResources().getColor(R.color.public_gray2_text));
            RefreshLayout.autoRefresh();
        });
        // Same sequence as the tv_mydraw handler, with type 1 and the two text colors reversed.
        tv_products.setOnClickListener(v->{
            if(RefreshLayout.getState()==RefreshState.Refreshing){
                ToastUtils.showToast(context,"列表刷新中请稍后再试");
                return;
            }
            type = 1;
            recycle_mydraw.setVisibility(View.GONE);
            recycleview.setVisibility(View.VISIBLE);
            tv_mydraw.setTextColor(getResources().getColor(R.color.public_gray2_text));
            tv_products.setTextColor(getResources().getColor(R.color.textcolor3));
            RefreshLayout.autoRefresh();
        });

        // Order matters: initRecycle binds RefreshLayout and both RecyclerViews that initProducts
        // and initProductlist use, and the final autoRefresh needs the listener set in
        // initRecycle. type starts at 1, so the first refresh loads products.
        initRecycle();
        initProducts();
        initProductlist();
        tv_products.setTextColor(getResources().getColor(R.color.textcolor3));
        RefreshLayout.autoRefresh();
    }

    private void initProductlist() {
        // Side of the square product image: half the screen width minus 20 px, e.g. a 1080 px
        // screen gives 540 - 20 = 520 px.
        int imageSize = DisplayUtil.getScreenWidth(context)/2-20;

        productAdapter = new CommonAdapter<OneCentBean.JsonResultBean.ListBean>(context, R.layout.item_onecentproduct, productlist) {
            @Override
            protected void convert(final ViewHolder holder, OneCentBean.JsonResultBean.ListBean listBean, int position) {
                AutoUtils.auto(holder.itemView);
                ImageView img_product = holder.getView(R.id.img_product);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imageSize,imageSize);
                img_product.setLayoutParams(layoutParams);
                GlideLoadUtils.getInstance().glideLoad(context,listBean.getGoodsImg(),img_product,-1);
                holder.setText(R.id.tv_productname, listBean.getGoodsName());
                holder.setText(R.id.tv_price, String.valueOf(listBean.getPrice()));
                TextView tv_oldprice = holder.getView(R.id.tv_oldprice);
                // The struck-through market price is hidden only when it is below the selling
                // price; an equal price is still shown crossed out.
                if(listBean.getMarketPrice()<listBean.getPrice()){
                    tv_oldprice.setVisibility(View.INVISIBLE);
                }else {
                    tv_oldprice.setText("￥"+String.valueOf(listBean.getMarketPrice()));
                    tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    tv_oldprice.setVisibility(View.VISIBLE);
                }
                ProgressBar pb_buy = holder.getView(R.id.pb_buy);
                // Progress is drawn as a share of 100; ProgressBar clamps values outside 0 to 100.
                pb_buy.setMax(100);
                TextView tv_pick = holder.getView(R.id.tv_pick);
                // Card status is matched case-insensitively, and every branch dereferences the
                // coupon, so each item needs a non-null coupon and cardStatus. NORMAL is the only
                // status with the buy text and the remaining-count label, e.g. remain 3 shows the
                // label while remain 0 hides it.
                if(listBean.getCoupon().getCardStatus().equalsIgnoreCase("NORMAL")){
                    tv_pick.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    tv_pick.setText("立即购买");
                    pb_buy.setVisibility(View.VISIBLE);
                    if(listBean.getCoupon().getRemain()>0){
                        holder.setText(R.id.tv_progress,"还差"+listBean.getCoupon().getRemain()+"人开奖");
                        holder.setVisible(R.id.tv_progress,true);
                    }else {
                        holder.getView(R.id.tv_progress).setVisibility(View.GONE);
                    }
                }else if(listBean.getCoupon().getCardStatus().equalsIgnoreCase("EXPIRE")){
                    tv_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
                    tv_pick.setText("活动已结束");
                    pb_buy.setVisibility(View.GONE);
                    // Passing null clears any click listener a recycled holder carries on tv_pick.
                    holder.setOnClickListener(R.id.tv_pick,null);
                    holder.getView(R.id.tv_progress).setVisibility(View.GONE);
                }else if(listBean.getCoupon().getCardStatus().equalsIgnoreCase("WAITLOTTERY")){
                    tv_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
                    tv_pick.setText("待开奖");
                    holder.setOnClickListener(R.id.tv_pick,null);
                    pb_buy.setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_progress).setVisibility(View.GONE);
                }else if(listBean.getCoupon().getCardStatus().equalsIgnoreCase("SOLDOUT")){
                    tv_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
                    tv_pick.setText("已售罄");
                    holder.setOnClickListener(R.id.tv_pick,null);
                    pb_buy.setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_progress).setVisibility(View.GONE);
                }
                else {
                    tv_pick.setBackgroundColor(getResources().getColor(R.color.bgcolor2));
                    tv_pick.setText("活动失效");
                    pb_buy.setVisibility(View.GONE);
                    holder.setOnClickListener(R.id.tv_pick,null);
                    holder.getView(R.id.tv_progress).setVisibility(View.GONE);
                }

                // Tapping the row opens the detail screen by goodsId, whatever the card status.
                holder.setOnClickListener(R.id.rela_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,OneCentLuckDetailActivity.class);
                        intent.putExtra("goodsId",listBean.getGoodsId());
                        startActivity(intent);
                    }
                });
                pb_buy.setProgress(listBean.getCoupon().getProgress());
            }
        };

        recycleview.setAdapter(productAdapter);
    }

    private void initRecycle() {
        RefreshLayout = findViewById(R.id.RefreshLayout);
        recycleview = findViewById(R.id.recycleview);
        // Products use a two-column staggered grid; records use a vertical list.
        StaggeredGridLayoutManager managerRecent = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recycleview.setLayoutManager(managerRecent);
        recycle_mydraw = findViewById(R.id.recycle_mydraw);
        recycle_mydraw.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));

        // One listener serves both tabs. type chooses products or records, and each path sets its
        // page and refresh flag, posts the timeout runnable, then queries. Load-more increments
        // the page first, e.g. page 3 after two load-mores; refresh resets it to 1.
        RefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if(type == 1){
                    productcurrentpage = productcurrentpage+1;
                    // False makes case 100000 append and call finishLoadMore instead of clearing
                    // the list.
                    productrefreshing = false;
                    // overTime1 runs before the query because queryProduct and queryRecord call
                    // myHandler1.removeCallbacks(run1) as soon as the server answers.
                    overTime1();
                    queryProduct();
                }else if(type ==2){
                    currentpage = currentpage+1;
                    refreshing = false;
                    overTime1();
                    queryRecord();
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if(type == 1){
                    productcurrentpage = 1;
                    productrefreshing = true;
                    overTime1();
                    queryProduct();
                }else if(type ==2){
                    currentpage = 1;
                    refreshing = true;
                    overTime1();
                    queryRecord();
                }
            }
        });
    }

    /**
     * The adapter is built only once; later calls just reattach the existing one.
     */
    private void initProducts() {
        if(commonAdapter==null){
            // initRecycle runs before this, so this LinearLayoutManager replaces the one installed
            // there.
            recycle_mydraw.setLayoutManager(new LinearLayoutManager(context));
            commonAdapter = new CommonAdapter<OneCentRecordBean.JsonResultBean.ListBean>(context, R.layout.item_drawrecord_layout, list) {
                @Override
                protected void convert(final ViewHolder holder, final OneCentRecordBean.JsonResultBean.ListBean item, int position) {
                    AutoUtils.auto(holder.itemView);
                    ImageView img_product = holder.getView(R.id.img_product);
                    if(item.getGoodsImg()!=null){
                        // Absolute URLs load as they are and other paths are joined to
                        // BaseImageUrl, e.g. "/g/1.png" becomes BaseImageUrl + "/g/1.png". A null
                        // image path skips loading.
                        if(item.getGoodsImg().startsWith("http")){
                            GlideLoadUtils.getInstance().glideLoad(context,item.getGoodsImg(),img_product,-1);
                        }else {
                            GlideLoadUtils.getInstance().glideLoad(context,BaseImageUrl+item.getGoodsImg(),img_product,-1);
                        }
                    }
                    holder.setOnClickListener(R.id.img_product, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context,OneCentLuckDetailActivity.class);
                            intent.putExtra("goodsId",item.getGoodsId());
                            startActivity(intent);
                        }
                    });
                    holder.setText(R.id.tv_title, item.getGoodsName());
                    holder.setText(R.id.tv_price, String.valueOf(item.getShopPrice()));
                    if(item.getMarketPrice()<item.getShopPrice()){
                        holder.setVisible(R.id.tv_market,false);
                    }else {
                        holder.setVisible(R.id.tv_market,true);
                        holder.setText(R.id.tv_market, String.valueOf(item.getMarketPrice()));
                        TextView tv_market = holder.getView(R.id.tv_market);
                        tv_market.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                    }

                    holder.setText(R.id.tv_tip, item.getAcStatusTitle());
                    View rela_progress = holder.getView(R.id.rela_progress);
                    Button btn_result = holder.getView(R.id.btn_result);
                    Button btn_try = holder.getView(R.id.btn_try);
                    ProgressBar pb_buy = holder.getView(R.id.pb_buy);
                    pb_buy.setMax(100);

                    // drawStatus chooses the card: 0 and 3 show the progress block, 1 and 2 show
                    // result buttons, and any other value shows only a button back to the product
                    // tab.
                    if(item.getDrawStatus()==0){
                        //继续参与抽奖
                        int remain = 0;
                        // remain arrives as text. null, empty, the word "null" or non-numeric text
                        // all leave 0, e.g. "5" gives 5 and shows the label, "abc" hides it. The
                        // label prints the original string, not the parsed number.
                        if(item.getRemain()!=null&&item.getRemain().length()>0&&!item.getRemain().equalsIgnoreCase("null")){
                            try {
                                remain = Integer.parseInt(item.getRemain());
                            } catch (NumberFormatException e) {
                            }
                        }
                        pb_buy.setVisibility(View.VISIBLE);
                        pb_buy.setProgress(item.getProgress());
                        if(remain>0){
                            holder.setText(R.id.tv_remain,"差 "+item.getRemain()+" 人开奖");
                            holder.setVisible(R.id.tv_remain,true);
                        }else {
                            holder.setVisible(R.id.tv_remain,false);
                        }

                        rela_progress.setVisibility(View.VISIBLE);
                        btn_result.setVisibility(View.GONE);
                        btn_try.setText("查看更多");
                        btn_try.setVisibility(View.VISIBLE);
                        // Same tab switch as tv_products: refused while refreshing, otherwise sets
                        // type 1 and refreshes the product list.
                        btn_try.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               if(RefreshLayout.getState()==RefreshState.Refreshing){
                                    ToastUtils.showToast(context,"列表刷新中请稍后再试");
                                    return;
                                }
                                type = 1;
                                recycle_mydraw.setVisibility(View.GONE);
                                recycleview.setVisibility(View.VISIBLE);
                                tv_mydraw.setTextColor(getResources().getColor(R.color.public_gray2_text));
                                tv_products.setTextColor(getResources().getColor(R.color.textcolor3));
                                RefreshLayout.autoRefresh();
                            }
                        });
                    }else if(item.getDrawStatus()==1){
                        //待领奖
                        pb_buy.setVisibility(View.INVISIBLE);
                       btn_result.setVisibility(View.VISIBLE);
                        holder.setVisible(R.id.tv_remain,false);
                       btn_result.setText("奖品状态");
                       btn_try.setText("福星晒单");
                       btn_try.setVisibility(View.VISIBLE);
                       btn_result.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               //跳转订单详情
                               Intent intent = new Intent(context,OrderDetailActivity.class);
                               // The same entrytype 1000 is passed by the status 3 pay button;
                               // orderid is sent as a string.
                               intent.putExtra("entrytype",1000);
                               intent.putExtra("orderid",String.valueOf(item.getOrderId()));
                               startActivity(intent);
                           }
                       });
                       btn_try.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               //跳转评价订单
                               mWaitDialog = DialogUtil.showWaitDialog(OneCentLuckDrawActivity.this);
                               overTime();
                               new MyThread(OneCentLuckDrawActivity.this, String.valueOf(item.getOrderId())).start();
                           }
                       });
                    }else if(item.getDrawStatus()==2){
                        //未中奖
                        pb_buy.setVisibility(View.INVISIBLE);
                        btn_result.setVisibility(View.VISIBLE);

                        btn_result.setText("中奖结果");
                        btn_result.setTextColor(getResources().getColor(R.color.colorPrimary));
                        btn_result.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //展示中奖情况
                                showDrawDialog= new ShowDrawDialog(context,item.getDrawUsername(),item.getDrawTel(),item.getDrawHeadimgurl());
                                showDrawDialog.show();
                            }
                        });
                       btn_try.setText("再试一次");
                       btn_try.setVisibility(View.VISIBLE);
                        btn_try.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //跳转新的抽奖页面
                                Intent intent = new Intent(context,OneCentLuckDetailActivity.class);
                                intent.putExtra("goodsId",item.getGoodsId());
                                startActivity(intent);
                            }
                        });
                    }else if(item.getDrawStatus()==3){
                        //未领奖
                        int remain = 0;
                        // Same remain parsing as in status 0.
                        if(item.getRemain()!=null&&item.getRemain().length()>0&&!item.getRemain().equalsIgnoreCase("null")){
                            try {
                                remain = Integer.parseInt(item.getRemain());
                            } catch (NumberFormatException e) {
                            }
                        }

                            pb_buy.setVisibility(View.VISIBLE);
                            pb_buy.setProgress(item.getProgress());
                            if(remain>0){
                                holder.setText(R.id.tv_remain,"差 "+item.getRemain()+" 人开奖");
                                holder.setVisible(R.id.tv_remain,true);
                            }else {
                                holder.setVisible(R.id.tv_remain,false);
                            }
                            rela_progress.setVisibility(View.VISIBLE);
                            btn_result.setVisibility(View.VISIBLE);
                            btn_result.setText("立即付款");
                            btn_result.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转订单详情付款
                                    Intent intent = new Intent(context,OrderDetailActivity.class);
                                    intent.putExtra("entrytype",1000);
                                    intent.putExtra("orderid",String.valueOf(item.getOrderId()));
                                    startActivity(intent);
                                }
                            });
                            btn_try.setVisibility(View.GONE);

                            }else {
                        pb_buy.setVisibility(View.INVISIBLE);
                        btn_result.setVisibility(View.GONE);
                        btn_try.setVisibility(View.VISIBLE);
                        btn_try.setText("查看更多");

                        btn_try.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(RefreshLayout.getState()==RefreshState.Refreshing){
                                            ToastUtils.showToast(context,"列表刷新中请稍后再试");
                                            return;
                                        }
                                        type = 1;
                                        recycle_mydraw.setVisibility(View.GONE);
                                        recycleview.setVisibility(View.VISIBLE);
                                        tv_mydraw.setTextColor(getResources().getColor(R.color.public_gray2_text));
                                        tv_products.setTextColor(getResources().getColor(R.color.textcolor3));
                                        RefreshLayout.autoRefresh();
                                    }
                                });
                    }
                }
            };
        }
        // Reattached on each call; initData calls this once.
        recycle_mydraw.setAdapter(commonAdapter);
    }


    /**
     * Runs on a worker thread and posts 1005 only when code is 0. On any other code the refresh
     * indicator is finished; on an exception no message is posted and it is not finished here.
     */
    private void queryRecord() {
        // The body uses currentpage as it stands when the thread runs, so onRefresh and onLoadMore
        // update it before calling this.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data = new JSONObject();
                try {
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("page",currentpage);
                    data.put("cardType","RED_CENT_DRAW");
                    obj.put("data",data);

                    String s = ServiceCore.doAppRequest("card/getmyactivitylog",obj.toString());
                    // Cancels the run1 that overTime1 posted, now that the server has answered.
                    myHandler1.removeCallbacks(run1);
                    LogUtil.i("ExchangeGoodsBean","s:"+s);
                    // The reply is parsed twice: fastjson builds the bean and org.json reads code.
                    // A missing code or unparsable text throws into the catch.
                    OneCentRecordBean recordBean = JSON.parseObject(s, OneCentRecordBean.class);
                    JSONObject jsonObjec = new JSONObject(s);
                    int code = jsonObjec.getInt("code");
                    if(code==0){
                        Message message = Message.obtain();
                        message.what=1005;
                        message.obj = recordBean;
                        mHandler.sendMessage(message);
                    }else {
                        // Posted to the main thread because RefreshLayout is a view; refreshing
                        // picks which indicator to stop.
                        mHandler.post(() -> {
                            if(refreshing){
                                RefreshLayout.finishRefresh();
                            }else {
                                RefreshLayout.finishLoadMore();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Creates a fresh MyHandler1 bound to RefreshLayout and the current mWaitDialog, then posts
     * run1 with time 30. Each call replaces the previous pair, so the queries can only remove the
     * latest run1.
     */
    public void overTime1() {
        myHandler1 = new MyHandler1();
        myHandler1.getInstence(myHandler1, OneCentLuckDrawActivity.this,"OneCentLuckDrawActivity",RefreshLayout,mWaitDialog);

        run1 = myHandler1.new MyRunnable();
        run1.time = 30;
        myHandler1.post(run1);
    }

    /**
     * Two chained requests: order/postpay returns a cartId, which is then sent to order/checkout.
     * The outcomes are message 1000 with the checkout bean, 1001 with the server message, or 1310
     * on an exception. A non-zero postpay code posts 1001 with the server message.
     */
    public void pickDraw(DrawRecordBean.JsonResultBean.ListBean drawRecordBean) {
        // The dialog is created before overTime so the timeout handler is given this dialog.
        mWaitDialog = DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                JSONObject data1 = new JSONObject();
                try {

                    data1.put("storeId", App.areaId);
                    data1.put("username", App.getUserName());
                    data1.put("type",2);//固定值
                    data1.put("id",drawRecordBean.getGoodsId());
                    data1.put("subject",drawRecordBean.getGoodsName());
                    data1.put("statex",1);//固定值
                    data1.put("ids",drawRecordBean.getIds());
                    data1.put("numberMode",0);
                    data1.put("total_fee",0);
                    data1.put("numberMode",0);

                    data1.put("cardId",drawRecordBean.getCardId());
                    data1.put("gspecIds","");
                    data1.put("number",1);
                    data1.put("orderNumber",drawRecordBean.getOrderNumber());
                    obj.put("data",data1);

                    String s = ServiceCore.doAppRequest("order/postpay",obj.toString());
                    // Cancels the run posted by overTime once postpay returns; the checkout call
                    // that follows has no timeout runnable of its own.
                    myHandler.removeCallbacks(run);
                    LogUtil.i("ExchangeGoodsBean","s:"+s);
                    JSONObject jsonObjec = new JSONObject(s);
                    int code = jsonObjec.getInt("code");

                    if(code==0){
                        JSONObject jsonResult = jsonObjec.getJSONObject("jsonResult");
                        // Stored in the field before any message is sent, so case 1000 reads this
                        // cartId when it builds its intent.
                        cartId = jsonResult.getString("cartId");
                        //结算订单
                        JSONObject obj1 = new JSONObject();
                        JSONObject data2 = new JSONObject();

                        data2.put("username", App.getUserName());
                        data2.put("cartId",cartId);
                        data2.put("storeId", App.areaId);
                        data2.put("groupByStore", 1);
                        obj1.put("data",data2);

                        String s1 = ServiceCore.doAppRequest("order/checkout",obj1.toString());
                        ComfineOrderBean cardBean = JSON.parseObject(s1, ComfineOrderBean.class);
                        LogUtil.i("ExchangeGoodsBean","obj1:"+obj1.toString()+",s1:"+s1);

                        // A checkout code of 0 sends 1000, which opens the confirm screen; any
                        // other code sends 1001, which toasts the message.
                        if(cardBean.getCode()==0){
                            Message message = mHandler.obtainMessage();
                            message.obj = cardBean;
                            message.what = 1000;
                            mHandler.sendMessage(message);
                        }else {
                            Message message = mHandler.obtainMessage();
                            message.obj = cardBean.getMsg();
                            message.what = 1001;
                            mHandler.sendMessage(message);
                        }
                    }else {
                        Message message = mHandler.obtainMessage();
                        message.obj = jsonObjec.optString("msg");
                        message.what = 1001;
                        mHandler.sendMessage(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // 1310 only dismisses the wait dialog.
                    mHandler.sendEmptyMessage(1310);
                }
            }
        }).start();
    }

    /**
     * Works like overTime1 but uses MyHandler with no refresh layout; pickDraw and the review
     * button call it right after assigning mWaitDialog.
     */
    public void overTime() {
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, OneCentLuckDrawActivity.this,"OneCentLuckDrawActivity",null,null,mWaitDialog);

        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }

    @Override
    public void doHandlerMessage(Message msg) {
        // Each case first dismisses mWaitDialog, but only when the field is set and
        // ContextExit.isValidContext accepts context.
        switch (msg.what){
            case 1235:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(App.sThis,"商品信息加载失败");
                break;
            case 1000:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                //结算订单
                ComfineOrderBean orderBean = (ComfineOrderBean) msg.obj;
                Intent intent = new Intent(this, ComfineOrderActivity.class);
                intent.putExtra("data",orderBean);
                intent.putExtra("entertype",100);
                // cartId was written by pickDraw before it sent 1000.
                intent.putExtra("cartId",String.valueOf(cartId));

                startActivity(intent);
                break;
            case 1005:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                OneCentRecordBean drawRecordBean = (OneCentRecordBean) msg.obj;

                // refreshing decides reset versus append, e.g. a refresh returning 10 records
                // leaves 10, and a following load-more with 10 more makes 20. An empty page leaves
                // the list unchanged.
                if(refreshing){
                    list.clear();
                    RefreshLayout.finishRefresh();
                }else {
                    RefreshLayout.finishLoadMore();
                }
                // getJsonResult and getList must be non-null here, because both are dereferenced
                // without a check.
                if(drawRecordBean.getJsonResult().getList().size()>0){
                    list.addAll(drawRecordBean.getJsonResult().getList());
                }
                commonAdapter.notifyDataSetChanged();

                // tv_nodata is shared by both tabs, so each reply sets its visibility from its own
                // list.
                if(list.size()==0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    tv_nodata.setVisibility(View.GONE);
                }
                break;
            case 1001:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(context,(String) msg.obj);
                break;
            case 100000:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                cardBean = (OneCentBean) msg.obj;
                // The activity lookup runs only while activityDetailBean is null and the first
                // item has a coupon. If queryAffiliate fails, the field stays null and the next
                // products reply tries again.
                if(activityDetailBean==null&&cardBean!=null&&cardBean.getJsonResult()!=null&&cardBean.getJsonResult().getList()!=null&&cardBean.getJsonResult().getList().size()>0&&cardBean.getJsonResult().getList().get(0).getCoupon()!=null){
                    //查询活动信息
                    queryAffiliate(cardBean.getJsonResult().getList().get(0).getCoupon().getCouponId());
                }


                if(productrefreshing){
                    productlist.clear();
                    RefreshLayout.finishRefresh();
                }else {
                    RefreshLayout.finishLoadMore();
                }
                // On a non-zero code the list keeps its cleared or earlier contents and the server
                // message is toasted; the indicator was already finished above.
                if(cardBean.getCode()==0){
                    productlist.addAll(cardBean.getJsonResult().getList());
                    productAdapter.notifyDataSetChanged();
                }else {
                    ToastUtils.showToast(context,cardBean.getMsg());
                }

                if(productlist.size()==0){
                    tv_nodata.setVisibility(View.VISIBLE);
                }else {
                    tv_nodata.setVisibility(View.GONE);
                }
                break;
            case 1234:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                // Reply to checkOut: on code 0 it opens the order with entertype 101 and closes this
                // screen. Case 1000 uses 100 and stays open.
                ComfineOrderBean bean = (ComfineOrderBean) msg.obj;
                // A null bean does not pass this check and goes on to open the confirm screen.
                if(bean!=null&&bean.getCode()!=0){
                    ToastUtils.showToast(context,bean.getMsg());
                    break;
                }

                Intent pickIntent = new Intent(context, ComfineOrderActivity.class);
                pickIntent.putExtra("data",bean);
                pickIntent.putExtra("entertype",101);
                pickIntent.putExtra("cartId",cartId);
                startActivity(pickIntent);
                finish();
                break;
            // Sent by the order requests on an exception; it only dismisses the dialog.
            case 1310:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                break;
            case 1530:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                ToastUtils.showToast(App.sThis,"商品已经下架");
                break;
            case 11:
                if(mWaitDialog!=null&&ContextExit.isValidContext(context)){
                    mWaitDialog.dismiss();
                }
                // orderdetail was assigned by MyThread before it sent 11.
                Intent intentPingjia = new Intent(context, PinJiaOrderActivity.class);
                intentPingjia.putExtra("allBean",orderdetail);
                startActivity(intentPingjia);
                break;
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_one_cent_luck_draw;
    }

    private void dispathToSmallProgram() {
        try {
             // Builds a WeChat mini-program card whose path carries the affiliate value from
             // activityDetailBean and sends it to a chat (WXSceneSession). Any exception,
             // including a null activity result, is printed and nothing is sent.
             IWXAPI api = WXAPIFactory.createWXAPI(this,"YOUR_WX_APP_ID");
             String path ="/pages/oneCentPrize/list/list?affiliate="+activityDetailBean.getJsonResult().getAffiliate();
              WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
              miniProgramObj.webpageUrl = "http://www.qq.com";//兼容低版本的网页链接
              //正式版:0，测试版:1，体验版:2
              miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
              miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
              miniProgramObj.path = path;            //小程序页面路径
              WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
              msg.title = "一分钱抽奖";                    // 小程序消息title
              msg.description = "一分钱抽奖";               // 小程序消息desc
              // If the asset cannot be opened, getImageFromAssetsFile returns null, Bitmap2Bytes
              // throws, and the catch ends the share.
              msg.thumbData = Bitmap2Bytes(getImageFromAssetsFile("onecent.png"));      // 小程序消息封面图片

              SendMessageToWX.Req req = new SendMessageToWX.Req();
              req.transaction ="";
              req.message = msg;
              req.scene = SendMessageToWX.Req.WXSceneSession;
              api.sendReq(req);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the asset is missing or cannot be decoded; is.close() runs only when
     * nothing before it throws.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();

        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * drawable转为byte[]
     *
     * @param drawable
     * @return
     */
    public synchronized byte[] drawableToByte(Drawable drawable) {
        // Draws the drawable at its intrinsic size onto a new bitmap and returns PNG bytes; a null
        // drawable returns null. Non-opaque drawables get ARGB_8888 to keep alpha, and opaque ones
        // get RGB_565.
        if (drawable != null) {
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? android.graphics.Bitmap.Config.ARGB_8888
                                    : android.graphics.Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.getOpacity();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);

            // Only the initial buffer capacity at 4 bytes per pixel, e.g. 100 by 100 gives 40,000;
            // the PNG output length differs.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
        return null;
    }

    /**
     * Encodes as PNG. PNG is lossless, so the quality argument of 100 does not change the bytes. A
     * null bitmap throws NullPointerException.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Fetches order info for the review flow. The activity is resolved once at start, and if the
     * reference is already cleared nothing is requested or posted.
     */
    class MyThread extends Thread {
        WeakReference<OneCentLuckDrawActivity> mWeakReference;
        String orderid;

        public MyThread(OneCentLuckDrawActivity activity, String orderid) {
            mWeakReference = new WeakReference<OneCentLuckDrawActivity>(activity);
            this.orderid = orderid;
        }

        @Override
        public void run() {
            super.run();
            final OneCentLuckDrawActivity activity = mWeakReference.get();
            if (activity != null) {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("orderId",orderid);
                    // Unlike the other requests, the data object goes through
                    // Utils.encodeJsonParam before it is placed in the body.
                    obj.put("data", Utils.encodeJsonParam(data));

                    String s = ServiceCore.doAppRequest("order/getorderinfo",obj.toString());
                    // Uses the outer myHandler and run, so overTime must be called before this
                    // thread starts, as the review button does.
                    myHandler.removeCallbacks(run);

                    // Written before message 11 is sent, so case 11 sees the parsed order.
                    activity.orderdetail  = JSON.parseObject(s, OrderDetail.class);
                    LogUtil.i("ExchangeGoodsBean","orderdetail:"+s);

                    Message message = activity.mHandler.obtainMessage();
                    message.what=11;
                    activity.mHandler.sendMessage(message);

                } catch (Exception e) {
                    e.printStackTrace();
                    activity.mHandler.sendEmptyMessage(1310);
                }


            }

        }
    }

    /**
     * Reuses the cartId field from an earlier pickDraw; if none was stored, cartId+"" sends the
     * text "null". The reply goes to case 1234 and exceptions to 1310. No timeout runnable is
     * posted here.
     */
    public void checkOut() {
        mWaitDialog = DialogUtil.showWaitDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj1 = new JSONObject();
                    JSONObject data2 = new JSONObject();

                    data2.put("username", App.getUserName());
                    data2.put("cartId",cartId+"");
                    data2.put("groupByStore", 1);
                    data2.put("storeId", App.areaId);
                    obj1.put("data",data2);
                    Log.i("ExchangeGoodsBean","obj1:"+obj1.toString());
                    String s1 = ServiceCore.doAppRequest("order/checkout",obj1.toString());
                    Log.i("ExchangeGoodsBean","s1:"+s1);
                    ComfineOrderBean cardBean = JSON.parseObject(s1, ComfineOrderBean.class);

                    Message message = Message.obtain();
                    message.what=1234;
                    message.obj = cardBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1310);
                }
            }
        }).start();
    }


    /**
     * Always posts 100000 with the parsed bean, even for a non-zero code, and case 100000 handles
     * that code. An exception only finishes the refresh or load-more.
     */
    public void queryProduct() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username",App.getUserName());
                    data.put("cardType","RED_CENT_DRAW");
                    // productcurrentpage is read when the thread runs, after onRefresh or
                    // onLoadMore has set it.
                    data.put("page",productcurrentpage);
                    data.put("","");

                    obj.put("data",data);

                    String s = ServiceCore.doAppRequest("goods/getlist", obj.toString());
                    // Cancels the run1 that overTime1 posted, now that the server has answered.
                    myHandler1.removeCallbacks(run1);
                    LogUtil.i("ExchangeGoodsBean","obj:"+obj.toString()+",s:"+s);

                    OneCentBean cardBean = JSON.parseObject(s, OneCentBean.class);

                    Message message = mHandler.obtainMessage();
                    message.what=100000;
                    message.obj =cardBean;
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Posted to the main thread because RefreshLayout is a view; productrefreshing
                    // picks which indicator to stop.
                    mHandler.post(() -> {
                        if(productrefreshing){
                            RefreshLayout.finishRefresh();
                        }else {
                            RefreshLayout.finishLoadMore();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches activity details for a coupon id and stores them in activityDetailBean from the
     * worker thread. No message is posted, so the share button starts working once the field is
     * set. On failure the field keeps its earlier value.
     */
    public void queryAffiliate(String couponId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject data = new JSONObject();

                    data.put("username", App.getUserName());
                    data.put("storeId", App.areaId);
                    data.put("couponId", couponId);
                    obj.put("data",data);
                    Log.i("ExchangeGoodsBean","obj1:"+obj.toString());
                    String result = ServiceCore.doAppRequest("card/getactivity",obj.toString());
                    Log.i("ExchangeGoodsBean","s1:"+result);
                    activityDetailBean = JSON.parseObject(result, ActivityDetailBean.class);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
