/*
 * Shows the detail page of one demand topic, identified by the "topicId" intent extra, with its
 * picture banner, labels, favourite toggle, share dialog and contact dialog. Network calls run on
 * plain background threads, and their outcomes come back to the UI thread as message codes on
 * mHandler, which doHandlerMessage handles. Code 0 fills the views from the parsed detail and
 * binds the action listeners, so sharing, favouriting and calling the contact only work once a
 * load has succeeded. A favourite tap starts a timeout runnable before the request, and code 3 or
 * code 1 closes the wait dialog afterwards. The header bar fades in from transparent as the scroll
 * view moves down.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.zalterel.Pesticides.Bean.GongQiuDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.ImageBrowseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.enums.CategoryType;
import com.zalterel.Pesticides.util.DialogUtil;
import com.zalterel.Pesticides.util.DisplayUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.PhoneUtil;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.ShareDialog;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.ObservableScrollView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GongqiuRequireDetailActivity extends BaseActivity {
    private static final String TAG = "GongqiuRequireDetailAct";
    /**
     * Sent as "topicId" in both the detail request and the favourite request.
     */
    String topicId;
    Banner banner;
    TextView tv_title;
    ImageView img_collect;
    CircleImageView img_head;
    TextView tv_name;
    TextView tv_sourceadd;
    TextView tv_sourcetime;
    TextView tv_unit;
    TextView tv_num;
    TextView tv_desc;
    TextView tv_address;
    RelativeLayout rela_collect;
    RelativeLayout rela_contact;
    RelativeLayout rl_containt;
    TextView tv_contactname;
    ImageView img_share;


    TextView tv_tip1;
    TextView tv_numtip;
    TextView tv_categoryWork;
    ImageView img_back;
    //标题栏
    ObservableScrollView scollerBar;
    RelativeLayout rela_head;
    TextView tv_tooltitle;

    /**
     * Written by the worker thread in getGongQouDetail before message 0 is sent, then read on the
     * UI thread by the case 0 branch and by the click listeners it installs.
     */
    GongQiuDetail gongQiuDetail;
    Dialog dialog;
    ShareDialog shareDialog;
    /**
     * Starts false and becomes true only when the server reports 1. Each successful toggle in
     * collect flips it, and it decides both the value sent and the icon shown.
     */
    boolean isFavorite;
    /**
     * Replaced by the "supportArea" intent extra and shown after whichever location label the
     * topic type selects.
     */
    String supportArea="";
    /**
     * Both are created anew on each favourite tap in overTime, and collect's worker thread uses
     * them to cancel the timeout.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }

        ;
    };
    /**
     * Attachment URLs, filled in the case 0 branch and shared by the banner and the image browser.
     */
    List<String> images = new ArrayList<>();

    @Override
    public void initData() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(false)
                .init();
        // The extras are read and the views bound before the fetch starts, so every field that
        // doHandlerMessage touches is already set when message 0 arrives.
        topicId = getIntent().getStringExtra("topicId");
        supportArea=getIntent().getStringExtra("supportArea");
        initView();
        getGongQouDetail();
    }

    private void initView() {
        img_back=findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        banner = findViewById(R.id.banner);
        tv_title = findViewById(R.id.tv_title);
        img_collect = findViewById(R.id.img_collect);
        img_head = findViewById(R.id.img_head);
        tv_name = findViewById(R.id.tv_name);
        tv_sourceadd = findViewById(R.id.tv_sourceadd);
        tv_sourcetime = findViewById(R.id.tv_sourcetime);
        tv_unit = findViewById(R.id.tv_unit);
        tv_num = findViewById(R.id.tv_num);
        tv_desc = findViewById(R.id.tv_desc);
        tv_address = findViewById(R.id.tv_address);
        rela_collect = findViewById(R.id.rela_collect);
        rela_contact = findViewById(R.id.rela_contact);
        rl_containt = findViewById(R.id.rl_containt);
        tv_contactname = findViewById(R.id.tv_contactname);
        img_share = findViewById(R.id.img_share);
        tv_tip1 = findViewById(R.id.tv_tip1);
        tv_numtip = findViewById(R.id.tv_numtip);
        tv_categoryWork = findViewById(R.id.tv_categoryWork);

        View view = findViewById(R.id.view_status);
        scollerBar = findViewById(R.id.scollerBar);
        rela_head=findViewById(R.id.rela_head);
        tv_tooltitle=findViewById(R.id.tv_tooltitle);
        // Sizes the status spacer to the real status bar height, so the header content sits below
        // the status bar.
        view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(context)));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 监听 ScrollView 滑动距离
        final int[] imageHeight = new int[1];
        rela_head.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Before layout, getHeight returns 0. Removing the listener makes this block run
                // once, on the first layout pass, after the header has its real height.
                rela_head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight[0] = rela_head.getHeight();
                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // 随着 y 变换颜色
                        tv_tooltitle.setText("供应详情");
                        // At or above the top, the header and its title are fully transparent.
                        if (y <= 0) {
                            rela_head.setBackgroundColor(Color.argb(0, 228, 28, 28));
                            tv_tooltitle.setTextColor(Color.argb(0, 255, 255, 255));
                        } else if (y > 0 && y <= imageHeight[0]) {
                            // The alpha grows linearly with the scroll offset. For example, with a
                            // header height of 200 and y = 50, the scale is 0.25 and the alpha is
                            // 63.75, which is cast to 63.
                            float scale = (float) y / imageHeight[0];
                            float alpha = (255 * scale);
                            rela_head.setBackgroundColor(Color.argb((int) alpha, 228, 28, 28));
                            tv_tooltitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
                            // Past the header height, the colours stay fully opaque.
                            rela_head.setBackgroundColor(Color.argb(255, 228, 28, 28));
                            tv_tooltitle.setTextColor(Color.argb(255, 255, 255, 255));
                        }
                    }
                });
            }
        });
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_gongqiu_agricultural_product_support_detail;
    }

    /**
     * Posts {"data":{"username":..,"topicId":..}} to "forum/gettopicinfo". A code of 0 sends
     * message 0, and any other code sends message 6 carrying the server's msg. Any exception from
     * the request or the parse, including a null parse result, sends message 1 with a load-failure
     * text.
     */
    public void getGongQouDetail() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonParam = new JSONObject();
                try {
                    JSONObject datas = new JSONObject();
                    datas.put("username", App.getUserName());
                    datas.put("topicId", topicId);
                    jsonParam.put("data", datas);
                    String result = ServiceCore.doAppRequest("forum/gettopicinfo", jsonParam.toString());
                    gongQiuDetail = JSON.parseObject(result, GongQiuDetail.class);
                    if ( gongQiuDetail.getCode()== 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 6;
                        msg.obj =  gongQiuDetail.getMsg();
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "加载失败";
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);
        switch (msg.what) {
            case 0:
                // Relies on the attachment list holding at least getCounts() entries, because
                // get(i) throws on a shorter list.
                for (int i = 0; i < gongQiuDetail.getJsonResult().getAttachment().getCounts(); i++) {
                    images.add(gongQiuDetail.getJsonResult().getAttachment().getList().get(i).getAttachment());
                }
                startBanner();
                tv_title.setText(gongQiuDetail.getJsonResult().getTitle());
                Glide.with(context)
                        .load(gongQiuDetail.getJsonResult().getHeadUrl())
                        .into(img_head);
                tv_name.setText(gongQiuDetail.getJsonResult().getContacts());
                tv_sourcetime.setText("发布时间：" + gongQiuDetail.getJsonResult().getCreateTime());
                // The topic type picks the labels and the quantity field. Agricultural products
                // use the server's unit and num. Farm work uses teamNum with a people unit and
                // shows the work category row. Land uses the area with a mu unit. Any other type
                // leaves these views as the layout defines them.
                if (gongQiuDetail.getJsonResult().getTopicType() == CategoryType.AGRICULTURALPRODUCTS.getValue()) {
                    tv_sourceadd.setText("期望货源地：" +supportArea);
                    tv_numtip.setText("需求数量：");
                    tv_unit.setText(gongQiuDetail.getJsonResult().getUnit());
                    tv_num.setText(String.valueOf(gongQiuDetail.getJsonResult().getNum()));
                    tv_tip1.setText("-需求描述-");
                } else if (gongQiuDetail.getJsonResult().getTopicType() == CategoryType.FARMWORK.getValue()) {
                    tv_sourceadd.setText("期望工作地点：" + supportArea);
                    tv_numtip.setText("需求人数：");
                    tv_unit.setText("人");
                    tv_num.setText(String.valueOf(gongQiuDetail.getJsonResult().getTeamNum()));
                    tv_tip1.setText("-详细描述-");
                    rl_containt.setVisibility(View.VISIBLE);
                    tv_categoryWork.setText(gongQiuDetail.getJsonResult().getWorkCategory());
                } else if (gongQiuDetail.getJsonResult().getTopicType() == CategoryType.LAND.getValue()) {
                    tv_sourceadd.setText("期望位置：" + supportArea);
                    tv_numtip.setText("需求土地面积：");
                    tv_unit.setText("亩");
                    tv_num.setText(String.valueOf(gongQiuDetail.getJsonResult().getArea()));
                    tv_tip1.setText("-要求描述-");
                }
                tv_desc.setText(gongQiuDetail.getJsonResult().getMessage());
                tv_address.setText(gongQiuDetail.getJsonResult().getAddress());
                tv_contactname.setText("(" + gongQiuDetail.getJsonResult().getContacts() + ")");
                // Only raises the flag and never clears it, so an earlier true value stays.
                if (gongQiuDetail.getJsonResult().getIsFavorite() == 1) {
                    isFavorite = true;
                }
                // The first drawable marks a favourited topic and the second marks an unfavourited
                // one; case 3 repeats the same choice after a toggle.
                if (isFavorite) {
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000034));
                } else {
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.gongqqiu_detail_collect));
                }
                img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is built once, on the first tap, with the current detail
                        // values, and later taps show the same instance.
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(GongqiuRequireDetailActivity.this,
                                    gongQiuDetail.getJsonResult().getPicUrl(),
                                    gongQiuDetail.getJsonResult().getMessage(),
                                    gongQiuDetail.getJsonResult().getTitle(),
                                    "http://m.shop.example/goodsDetail.html?goodsId=" + gongQiuDetail.getJsonResult().getTopicId(),
                                    new ShareDialog.OnResultListener() {
                                        @Override
                                        public void onShare(int type) {
                                            // Every result dismisses the dialog, but only types 1,
                                            // 2 and 3 show a toast.
                                            shareDialog.dismiss();
                                            if (type == 1) {
                                                ToastUtils.showToast(context, "分享成功");
                                            } else if (type == 2) {
                                                ToastUtils.showToast(context, "分享出错");
                                            } else if (type == 3) {
                                                ToastUtils.showToast(context, "分享失败");
                                            }
                                        }

                                        @Override
                                        public void onShare(String errmsg) {
                                            ToastUtils.showToast(context, errmsg);
                                        }
                                    });
                            shareDialog.setCanceledOnTouchOutside(false);
                        }
                        shareDialog.show();
                    }
                });
                rela_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog = DialogUtil.showWaitDialog(GongqiuRequireDetailActivity.this);
                        // overTime must run before collect, because collect's thread calls
                        // myHandler.removeCallbacks(run), and both fields are assigned in
                        // overTime.
                        overTime();
                        collect();
                    }
                });
                rela_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PhoneUtil.showDialogPhone(context, gongQiuDetail.getJsonResult().getPhone());
                    }
                });
                break;
            // Case 1 carries an error text to show, such as the server's msg for a failed favourite toggle.
            case 1:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                String errorMsg=(String) msg.obj;
                ToastUtils.showToast(context, errorMsg);
                break;
            // Sent only after collect has flipped isFavorite on success, so the icon follows the
            // new state.
            case 3:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (isFavorite) {
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000034));
                } else {
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.gongqqiu_detail_collect));
                }
                break;
        }
    }

    /**
     * Builds a fresh MyHandler given this activity and the wait dialog, and posts a MyRunnable
     * whose time is set to 30 as the timeout for the favourite request. collect cancels it once a
     * response string arrives.
     */
    public void overTime(){
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, this, "GongqiuRequireDetailActivity", null, null, dialog);
        //超时处理
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }


    /**
     * Uses a number indicator on the right, loads each slide with Glide from String.valueOf(path),
     * and opens the image browser at the tapped position.
     */
    private void startBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置图片加载器
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(String.valueOf(path)).into(imageView);
            }
        });
        //设置图片集合
        banner.setImages(images);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                imageBrowser(images, position);
            }
        });
        //设置轮播时间
        banner.setDelayTime(3000);
        banner.start();
    }

    /**
     * Posts to "forum/addfavorite" with isFavorite set to the opposite of the current state: "0"
     * when already favourited and "1" otherwise. The reply's "code" and "msg" are read with
     * org.json, which throws if either key is missing. That exception, like any request failure,
     * leads to message 1 with a favourite-failure text.
     */
    public void collect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonParam = new JSONObject();
                try {
                    JSONObject datas = new JSONObject();
                    datas.put("username", App.getUserName());
                    datas.put("topicId", topicId);
                    if (isFavorite) {
                        datas.put("isFavorite", "0");
                    } else {
                        datas.put("isFavorite", "1");
                    }
                    jsonParam.put("data", datas);
                    String result = ServiceCore.doAppRequest("forum/addfavorite", jsonParam.toString());
                    // Cancels the timeout as soon as a response string arrives, before it is
                    // parsed.
                    myHandler.removeCallbacks(run);
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("code");
                    String serverMsg = jsonObject.getString("msg");
                    if (code == 0) {
                        isFavorite = !isFavorite;
                        mHandler.sendEmptyMessage(3);
                    } else {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 1;
                        msg.obj = serverMsg;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "收藏失败";
                    mHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Opens the full-screen browser over the banner's image list, starting at the given index.
     */
    private void imageBrowser(List<String> list, int position) {
        ImageBrowseActivity.start(this, list, position);
    }
}
