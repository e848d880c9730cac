/*
 * Loads one supply post from the server and renders it, and lets the user favorite it, share it,
 * call the poster or browse its images. Both server calls run on new threads and only post message
 * codes to mHandler, so every view update happens in doHandlerMessage on the main thread. The
 * worker threads write gongQiuDetail and isFavorite, and the main thread reads them only after the
 * matching message arrives. The header bar fades in as the page scrolls. The click handlers are
 * wired only once the detail has loaded, and a favorite click must call overTime before collect.
 */
package com.zalterel.Pesticides.ac.gongqiu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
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

/**
 * Shows one supply post looked up by the "topicId" extra. Network calls run on new threads and
 * report through mHandler: 0 loaded, 3 favorite toggled, 1 favorite request refused or failed, or detail load failed.
 */
public class GongqiuSupportDetailActivity extends BaseActivity {


    /**
     * Wait dialog shown for each favorite request. Case 3 or case 1 dismisses it, and overTime
     * also hands it to MyHandler.
     */
    Dialog dialog;


    /**
     * Sent as the topic key in both the detail request and the favorite request.
     */
    String topicId;
    /**
     * Assigned on the load thread, then read on the main thread in case 0 and in the share and
     * contact click handlers, which exist only after case 0 has run.
     */
    GongQiuDetail gongQiuDetail;
    Banner banner;
    TextView tv_title,tv_name,tv_sourceadd,tv_sourcetime,tv_price,tv_unit,tv_num,tv_time,tv_desc,tv_address,tv_tip,tv_tip1,tv_tooltitle,
            tv_contactname;

    CircleImageView img_head;
    ImageView img_collect;
    RelativeLayout rela_collect,rela_head,rela_contact,rl_containt;
    ObservableScrollView scollerBar;

    ShareDialog shareDialog;
    ImageView img_share,img_back;


    /**
     * Set from the server flag in case 0. The collect thread reads it to choose the requested
     * state, flips it there on success, and case 3 redraws the icon from the new value.
     */
    boolean isFavorite;

    /**
     * Comes from the intent rather than the server response. It is shown after the location label
     * in each of the three topic types.
     */
    String supportArea="";

    @Override
    public void initData() {
        // Extras are read first, then views are bound, then the load starts. This order means
        // topicId is set and the views exist before the request thread or message 0 uses them.
        topicId = getIntent().getStringExtra("topicId");
        supportArea=getIntent().getStringExtra("supportArea");
        initView();
        getGongQouDetail();
    }

    private void initView() {
        banner=findViewById(R.id.banner);
        tv_title=findViewById(R.id.tv_title);
        img_head=findViewById(R.id.img_head);
        tv_name=findViewById(R.id.tv_name);
        tv_sourceadd=findViewById(R.id.tv_sourceadd);
        tv_sourcetime=findViewById(R.id.tv_sourcetime);
        tv_price=findViewById(R.id.tv_price);
        tv_unit=findViewById(R.id.tv_unit);
        img_collect=findViewById(R.id.img_collect);
        tv_num=findViewById(R.id.tv_num);
        tv_time=findViewById(R.id.tv_time);
        tv_desc=findViewById(R.id.tv_desc);

        // Status-bar placeholder; it only needs its height set, so it stays a local.
        View view_status=findViewById(R.id.view_status);
        tv_address=findViewById(R.id.tv_address);
        tv_tip=findViewById(R.id.tv_tip);
        tv_tip1=findViewById(R.id.tv_tip1);
        rela_collect=findViewById(R.id.rela_collect);
        rela_contact=findViewById(R.id.rela_contact);
        rl_containt=findViewById(R.id.rl_containt);
        tv_contactname=findViewById(R.id.tv_contactname);

        scollerBar=findViewById(R.id.scollerBar);


        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_share=findViewById(R.id.img_share);
        rela_head=findViewById(R.id.rela_head);
        tv_tooltitle=findViewById(R.id.tv_tooltitle);

        // Gives the placeholder full width and the status-bar height measured at runtime by
        // DisplayUtil.
        RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.getStatusBarHeight(context));
        view_status.setLayoutParams(layoutParams);

        // A one-element array, because a local captured by the anonymous listener must be
        // effectively final, yet the measured height is written later.
        final int[] imageHeight = new int[1];
        rela_head.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass. Removing the listener here means the
                // height is read and the scroll listener attached only once.
                rela_head.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight[0] = rela_head.getHeight();
                // The scroll listener is attached only after the header height is known. If that
                // height is 0, no y falls in the middle branch, so the division never runs and any
                // scroll makes the bar opaque.
                scollerBar.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                        // Sets the title on every scroll event; it stays invisible until its alpha
                        // rises above 0.
                        tv_tooltitle.setText("供应详情");
                        if (y <= 0) {
                            rela_head.setBackgroundColor(Color.argb(0, 228, 28, 28));

                            tv_tooltitle.setTextColor(Color.argb(0, 255, 255, 255));
                        } else if (y > 0 && y <= imageHeight[0]) {
                            // Alpha grows linearly with scroll. With a 200 px header and y = 50,
                            // scale is 0.25 and alpha is 63.75, which is cast to 63.
                            float scale = (float) y / imageHeight[0];
                            float alpha = (255 * scale);
                            rela_head.setBackgroundColor(Color.argb((int) alpha, 228, 28, 28));

                            tv_tooltitle.setTextColor(Color.argb((int) alpha, 255, 255, 255));
                        } else {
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
        return R.layout.activity_gongqiu_support_detail;
    }



    /**
     * Both are created fresh on each favorite click by overTime. The collect thread removes
     * pending posts of run once the server answers.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * The network call runs off the main thread. The request body is
     * {"data":{"username":…,"topicId":…}}, and the outcome reaches the UI only through mHandler.
     */
    public void getGongQouDetail(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reqData = new JSONObject();

                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("username", App.getUserName());
                    jsonObject.put("topicId",topicId);
                    reqData.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("forum/gettopicinfo", reqData.toString());
                    // The parsed detail is stored before any message is posted, so case 0 finds it
                    // already assigned.
                    gongQiuDetail = JSON.parseObject(result,GongQiuDetail.class);
                    // Code 0 posts 0 to fill the page. Otherwise code 6 carries the server
                    // message, and only super.doHandlerMessage sees it, since this switch has no
                    // case 6. An exception posts 1 with a load-failure message.
                    if(gongQiuDetail.getCode()==0){
                        mHandler.sendEmptyMessage(0);
                    }else{
                        Message message=mHandler.obtainMessage();
                        message.what=6;
                        message.obj=gongQiuDetail.getMsg();
                        mHandler.sendMessage(message);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(1, "加载失败"));
                }
            }
        }).start();

    }

    //当前供应的图片集合
    List<String> images=new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * messages from the worker threads are handled on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doHandlerMessage(msg);
        }
    };

    @Override
    public void doHandlerMessage(Message msg) {
        // The base class handler sees every message before this switch does.
        super.doHandlerMessage(msg);


        switch (msg.what){
            // Detail loaded: fill every view, then wire the share, favorite and contact buttons,
            // which all need the loaded data.
            case 0:

                // If the wages type matches none of the three categories, this stays empty. Only
                // the farm-work branch uses it.
                String unitString="";

                if(gongQiuDetail.getJsonResult().getWagesType()== CategoryType.HOURS.getValue()){
                    unitString= CategoryType.HOURS.getName();
                }else if(gongQiuDetail.getJsonResult().getWagesType()== CategoryType.DAY.getValue()){
                    unitString= CategoryType.DAY.getName();
                }else if(gongQiuDetail.getJsonResult().getWagesType()== CategoryType.MONTH.getValue()){
                    unitString= CategoryType.MONTH.getName();
                }

                // Loops counts times over the attachment list, so counts must not exceed the list
                // size, or get(i) throws.
                for(int i=0;i<gongQiuDetail.getJsonResult().getAttachment().getCounts();i++){
                    images.add(gongQiuDetail.getJsonResult().getAttachment().getList().get(i).getAttachment());
                }

                // Runs after the loop, because the banner takes the filled images list.
                startBanner();

                // A flag of 1 means already favorited; any other value shows the not-favorited
                // icon.
                if(gongQiuDetail.getJsonResult().getIsFavorite()==1){
                    isFavorite=true;
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000034));
                }else{
                    isFavorite=false;
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.gongqqiu_detail_collect));
                }

                tv_title.setText(gongQiuDetail.getJsonResult().getTitle());
                Glide.with(context).load(gongQiuDetail.getJsonResult().getHeadUrl()).into(img_head);
                tv_name.setText(gongQiuDetail.getJsonResult().getContacts());
                tv_sourcetime.setText("发布时间："+gongQiuDetail.getJsonResult().getCreateTime());
                // Three topic types each set the location label, price, unit and quantity line. A
                // type matching none of them leaves those views at their layout defaults.
                if(gongQiuDetail.getJsonResult().getTopicType()==CategoryType.AGRICULTURALPRODUCTS.getValue()){
                    tv_sourceadd.setText("货源地："+supportArea);
                    tv_price.setText(String.valueOf(gongQiuDetail.getJsonResult().getPrice()));
                    tv_unit.setText("元/"+gongQiuDetail.getJsonResult().getUnit());


                    Spannable numText =new SpannableString("供货量："+gongQiuDetail.getJsonResult().getNum()+gongQiuDetail.getJsonResult().getUnit());
                    // Colors the first four characters, the label "供货量：", black, and leaves the
                    // number and unit in the view's own color.
                    numText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_num.setText(numText);

                    tv_tip.setText("预计上市时间：");
                    tv_tip1.setText("-货品描述-");

                    // A flag of 1 shows a date range. Each date must split on "-" into at least
                    // three parts: A-B-C becomes A年B月C日, and fewer parts throw.
                    if(gongQiuDetail.getJsonResult().getIsTimeless()==1){

                        String[] startParts = gongQiuDetail.getJsonResult().getStartDate().split("-");
                        String[] endParts =  gongQiuDetail.getJsonResult().getEndDate().split("-");
                        String starttime = startParts[0]+"年"+startParts[1]+"月"+startParts[2]+"日";
                        String endtime = endParts[0]+"年"+endParts[1]+"月"+endParts[2]+"日";
                        tv_time.setText(starttime+"—"+endtime);

                    }else if(gongQiuDetail.getJsonResult().getIsTimeless()==0){
                        tv_time.setText("长期供应");
                    }
                }else if(gongQiuDetail.getJsonResult().getTopicType()==CategoryType.FARMWORK.getValue()){
                    tv_sourceadd.setText("工作地点："+supportArea);
                    tv_price.setText(String.valueOf(gongQiuDetail.getJsonResult().getWages()));
                    tv_unit.setText("元/"+unitString);


                    Spannable numText =new SpannableString("需求人数："+gongQiuDetail.getJsonResult().getTeamNum()+"人");
                    numText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_num.setText(numText);

                    tv_tip.setText("工作：");
                    tv_tip1.setText("-个人团队介绍-");
                    tv_time.setText(gongQiuDetail.getJsonResult().getWorkCategory());

                }else if(gongQiuDetail.getJsonResult().getTopicType()==CategoryType.LAND.getValue()){
                    tv_sourceadd.setText("位置："+supportArea);
                    tv_price.setText(String.valueOf(gongQiuDetail.getJsonResult().getPrice()));
                    tv_unit.setText("元/亩");


                    Spannable numText =new SpannableString("土地面积："+gongQiuDetail.getJsonResult().getArea()+"亩");
                    numText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black)),0,4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_num.setText(numText);
                    tv_tip1.setText("-土地描述-");

                    rl_containt.setVisibility(View.GONE);
                }
                tv_desc.setText(gongQiuDetail.getJsonResult().getMessage());
                tv_address.setText(gongQiuDetail.getJsonResult().getAddress());
                tv_contactname.setText("("+gongQiuDetail.getJsonResult().getContacts()+")");
                // The share dialog is built lazily on the first tap and reused afterwards. Its
                // link is built from the post's topicId.
                img_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (shareDialog == null) {
                            shareDialog = new ShareDialog(GongqiuSupportDetailActivity.this,gongQiuDetail.getJsonResult().getPicUrl(),
                                    gongQiuDetail.getJsonResult().getMessage(), gongQiuDetail.getJsonResult().getTitle(),
                                    "http://m.shop.example/goodsDetail.html?goodsId="+gongQiuDetail.getJsonResult().getTopicId(), new ShareDialog.OnResultListener() {
                                @Override
                                public void onShare(int type) {
                                    // Always dismisses. Types 1, 2 and 3 then show a toast, and
                                    // other types show nothing.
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
                                public void onShare(String error) {
                                    ToastUtils.showToast(context, error);
                                }
                            });
                            shareDialog.setCanceledOnTouchOutside(false);
                        }
                        shareDialog.show();
                    }
                });

                // overTime must run before collect. The collect thread calls
                // myHandler.removeCallbacks(run), and both fields are set only by overTime.
                rela_collect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = DialogUtil.showWaitDialog(GongqiuSupportDetailActivity.this);
                        overTime();
                        collect();
                    }
                });


                rela_contact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the call dialog with the poster's phone number from the loaded
                        // detail.
                        PhoneUtil.showDialogPhone(context,gongQiuDetail.getJsonResult().getPhone());
                    }
                });


                break;

            // The favorite state was already flipped on the worker thread, so the icon follows the
            // new value of isFavorite.
            case 3:
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                if(isFavorite) {
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.ly_2018040500000034));
                }else{
                    img_collect.setImageDrawable(getResources().getDrawable(R.drawable.gongqqiu_detail_collect));
                }
                break;

            // Shared by favorite failures and detail-load exceptions. msg.obj must be a String for
            // the cast.
            case 1:
                if (dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                ToastUtils.showToast(context, (String) msg.obj);
                break;



        }



    }
    /**
     * Builds a new MyHandler and MyRunnable on every click, hands them this activity, a tag and
     * the wait dialog, and sets time to 30 before posting run.
     */
    public void  overTime(){
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler,this,"GongqiuSupportDetailActivity",null, null,dialog);
        run = myHandler.new MyRunnable();
        run.time = 30;
        myHandler.post(run);
    }
    /**
     * Number indicator on the right, Glide as the loader, and a tap opens the image browser at the
     * tapped index.
     */
    private void startBanner() {
        banner.setBannerStyle(BannerConfig.NUM_INDICATOR);
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Every path comes from the String list, so String.valueOf just returns it.
                Glide.with(context).load(String.valueOf(path)).into(imageView);
            }
        });


        banner.setImages(images);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //设置图片点击事件
                imageBrowser(images,position);
            }
        });
        // Waits 3000 ms between pages.
        banner.setDelayTime(3000);
        banner.start();
    }

    /**
     * 当期供应的收藏
     */
    public void collect(){
        // Asks for the opposite of the current state: "0" when isFavorite is true, "1" otherwise.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject reqData = new JSONObject();

                try {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("username", App.getUserName());
                    jsonObject.put("topicId",topicId);
                    if(isFavorite){
                        jsonObject.put("isFavorite","0");
                    }else{
                        jsonObject.put("isFavorite","1");
                    }

                    reqData.put("data", jsonObject);
                    String result = ServiceCore.doAppRequest("forum/addfavorite", reqData.toString());
                    // Runs once a response arrives, before parsing, so an error code also removes
                    // run. If the request itself throws, this line is skipped and run stays
                    // posted.
                    myHandler.removeCallbacks(run);
                    JSONObject jsonObject1=new JSONObject(result);

                    // getInt and getString throw when a key is missing. The catch turns that into
                    // message 1 with "收藏失败".
                    int code=jsonObject1.getInt("code");
                    String msg=jsonObject1.getString("msg");

                    if(code==0){
                        // The flip happens on the worker thread before message 3 is posted, so
                        // case 3 reads the new value.
                        isFavorite=!isFavorite;
                        mHandler.sendEmptyMessage(3);
                    }else{
                        Message message=mHandler.obtainMessage();
                        message.what=1;
                        message.obj=msg;
                        mHandler.sendMessage(message);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendMessage(mHandler.obtainMessage(1, "收藏失败"));
                }
            }
        }).start();


    }

    //图片浏览容器
    private void imageBrowser(List<String> urls, int position) {
        // Passes the whole image list and the tapped index.
        ImageBrowseActivity.start(this, urls, position);
    }

}
