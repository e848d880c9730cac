/*
 * Builds the account tab of the main screen: it inflates one layout, wires each tile to open a
 * screen, and fills the profile, money and order-count badges from the shared App.sUser and two
 * server calls. getUserInfo and getOrder run blocking requests on new threads and post their
 * results to sHandler, which updates the views on the handler's thread. A 1099 reply replaces
 * App.sUser and calls initData, which paints the profile and starts getOrder, whose what 0 reply
 * sets the five badges from orderinfo. overTime arms a MyHandler runnable beside each request, and
 * initData and getOrder remove it when data arrives. onResume refetches and reopens the recMsg
 * gate, and onDestroy closes it.
 */
package com.zalterel.Pesticides.widget.main_tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.OrderInfo;
import com.zalterel.Pesticides.Bean.User;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.common.MainTabActivity;
import com.zalterel.Pesticides.ac.order.OrderActivity;
import com.zalterel.Pesticides.ac.order.TuiKuanOrderActivity;
import com.zalterel.Pesticides.ac.shareformoney.MyShareActivity;
import com.zalterel.Pesticides.ac.shop.IntegraMallActivity;
import com.zalterel.Pesticides.ac.user.CardActivity;
import com.zalterel.Pesticides.ac.user.ChongZhiActivity;
import com.zalterel.Pesticides.ac.user.CollectgoodsAddressActivity;
import com.zalterel.Pesticides.ac.user.DrawRecordActivity;
import com.zalterel.Pesticides.ac.user.LuckDrawActivity;
import com.zalterel.Pesticides.ac.user.MeConsumeRecordActivity;
import com.zalterel.Pesticides.ac.user.MessageActivity;
import com.zalterel.Pesticides.ac.user.MyCodeActivity;
import com.zalterel.Pesticides.ac.user.MyCollectActivity;
import com.zalterel.Pesticides.ac.user.OneCentLuckDrawActivity;
import com.zalterel.Pesticides.ac.user.QianDaoDetailActivity;
import com.zalterel.Pesticides.ac.user.SettingActivity;
import com.zalterel.Pesticides.ac.user.ShareCenterActivity;
import com.zalterel.Pesticides.ac.user.SuYuanActivity;
import com.zalterel.Pesticides.ac.user.TiXianActivity;
import com.zalterel.Pesticides.ac.user.UserInfoActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.SPUtils;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

public class Me2View extends BaseMainView {
    private static final String TAG = "MeView";

    TextView tv_new;
    /**
     * Gates every message in sHandler. It starts true, onResume sets it and onDestroy clears it, so
     * replies that arrive after the page is destroyed are dropped.
     */
    private boolean recMsg = true;
    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds this view, and handleMessage runs there; that is what lets it touch views while the
     * worker threads only post to it. A what of 1, which failures send, matches no case and is
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler sHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dropping messages here rather than in the worker threads means the requests still
            // run to completion; only their effect on the views is skipped once onDestroy has run.
            if (!recMsg) return;
            switch (msg.what) {
                case 0:

                    // Case 0 reads the orderinfo field, which getOrder assigns before sending.
                    // Each of the five counts hides its badge at 0 and otherwise shows the number
                    // as text, so a count of 3 shows "3".
                    if (orderinfo.getJsonResult().getOrderOutstanding() == 0) {
                        mDaiFuKuanNumTv.setVisibility(GONE);
                    } else {
                        mDaiFuKuanNumTv.setVisibility(VISIBLE);
                        mDaiFuKuanNumTv.setText(orderinfo.getJsonResult().getOrderOutstanding() + "");

                    }
                    if (orderinfo.getJsonResult().getOrderPendingShipment() == 0) {
                        dai_delivery_num.setVisibility(GONE);
                    } else {
                        dai_delivery_num.setVisibility(VISIBLE);
                        dai_delivery_num.setText(orderinfo.getJsonResult().getOrderPendingShipment() + "");
                    }
                    if (orderinfo.getJsonResult().getOrderNotReceived() == 0) {
                        dai_consignee_num.setVisibility(GONE);
                    } else {
                        dai_consignee_num.setVisibility(VISIBLE);
                        dai_consignee_num.setText(orderinfo.getJsonResult().getOrderNotReceived() + "");
                    }
                    if (orderinfo.getJsonResult().getOrderPickup() == 0) {
                        dai_poi_num.setVisibility(GONE);
                    } else {
                        dai_poi_num.setVisibility(VISIBLE);
                        dai_poi_num.setText(orderinfo.getJsonResult().getOrderPickup() + "");
                    }
                    if (orderinfo.getJsonResult().getOrderRefund() == 0) {
                        dai_aftersale_num.setVisibility(GONE);
                    } else {
                        dai_aftersale_num.setVisibility(VISIBLE);
                        dai_aftersale_num.setText(orderinfo.getJsonResult().getOrderRefund() + "");
                    }
                    break;
                case 1099:
                    LogUtil.i(TAG, "handleMessage: " + msg.obj);
                    // Keeps the username from the App.sUser being replaced and writes it into the
                    // new object, so the username held before the refresh survives the swap
                    // whatever the reply carried; this needs App.sUser to be non-null here.
                    String heldUsername = App.sUser.getJsonResult().getUsername();
                    User reJson = (User) msg.obj;
                    reJson.getJsonResult().setUsername(heldUsername);
                    App.sUser = reJson;
                    // The reply already passed getUserInfo's code check, so it is marked logged
                    // in; initData then paints from it, which also starts a fresh order-count
                    // request.
                    App.sUser.setLogin(true);
                    initData();
                    break;
            }
        }
    };
    String BaseImageUrl = "http://images.shop.example/";
    Context context;
    SmartRefreshLayout smartRefreshLayout;
    TextView tv_leve2;
    RelativeLayout rela_shareamount;
    TextView mDaiFuKuanNumTv;
    TextView dai_delivery_num;
    TextView tv_level;
    TextView tv_fammermoney;
    TextView dai_poi_num;
    TextView dai_consignee_num;
    private RelativeLayout tuikuai;
    RelativeLayout waitdelivery;
    RelativeLayout waitconsignee;
    RelativeLayout waitpay;
    RelativeLayout daipoi;
    TextView dai_aftersale_num;
    private RelativeLayout allorder;
    private TextView yuenum;
    private TextView yuetv;
    private TextView phone;
    private TextView username;
    private CircleImageView userimage;
    private RelativeLayout chongzhi;
    private RelativeLayout tixian;
    RelativeLayout rela_qiaodao;
    /**
     * Replaced on every overTime call; initData removes the run on whichever instance the field
     * holds at that moment.
     */
    MyHandler myHandler;

    /**
     * Everything is set up eagerly: the layout is inflated, every tile gets its click handler, and
     * initData paints whatever App.sUser already holds and starts the first order request before
     * any lifecycle call arrives.
     */
    public Me2View(final Context context) {
        super(context);
        this.context = context;
        View view = inflate(context, R.layout.view_me2_layout, null);
        smartRefreshLayout = view.findViewById(R.id.RefreshLayout);
        smartRefreshLayout.setPrimaryColorsId(R.color.smartcolor,R.color.white);
        smartRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh arms a new timeout and refetches the user; the spinner is ended in
        // initData once the 1099 reply lands, because initData finishes a layout that is in the
        // Refreshing state.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                overTime();
                getUserInfo();
            }
        });
        tv_leve2 = view.findViewById(R.id.tv_leve2);
        rela_shareamount = view.findViewById(R.id.rela_shareamount);
        rela_shareamount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, MyShareActivity.class));
            }
        });
        view.findViewById(R.id.img_chongzhi).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), ChongZhiActivity.class));
            }
        });
        view.findViewById(R.id.img_code).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), MyCodeActivity.class));
            }
        });
        view.findViewById(R.id.img_message).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), MessageActivity.class));
            }
        });
        view.findViewById(R.id.rela_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), SettingActivity.class));
            }
        });
        view.findViewById(R.id.rela_card).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), CardActivity.class));
            }
        });
        view.findViewById(R.id.rela_zhuanpan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casting to MainTabActivity requires this view to be hosted by that activity, or
                // the click throws ClassCastException; the result returns through
                // startActivityForResult with request code 10000, and the extras pass type 3 and a
                // page built on ServiceCore.SHARE_URL.
                Intent intent = new Intent((MainTabActivity) context, LuckDrawActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("url", ServiceCore.SHARE_URL + "activityList/index.html#?path=turnplate");
                ((MainTabActivity) context).startActivityForResult(intent, 10000);

            }
        });
        view.findViewById(R.id.rela_drawrecord).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, DrawRecordActivity.class));
            }
        });
        view.findViewById(R.id.rela_suyuan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SuYuanActivity.class));
            }
        });
        view.findViewById(R.id.rela_myFarm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile opens nothing and only shows a toast.
                ToastUtils.showToast(context, "团队正在持续开发中...");
            }
        });
        mDaiFuKuanNumTv = view.findViewById(R.id.fu_kuan_num);
        dai_delivery_num = view.findViewById(R.id.dai_delivery_num);
        tv_level = view.findViewById(R.id.tv_level);
        tv_fammermoney = view.findViewById(R.id.tv_fammermoney);
        dai_poi_num = view.findViewById(R.id.dai_poi_num);
        dai_consignee_num = view.findViewById(R.id.dai_consignee_num);
        tuikuai = view.findViewById(R.id.tui_kuai);
        tuikuai.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TuiKuanOrderActivity.class);
                getContext().startActivity(intent);
            }
        });
        waitdelivery = view.findViewById(R.id.waitdelivery);
        waitconsignee = view.findViewById(R.id.waitconsignee);
        waitdelivery = view.findViewById(R.id.waitdelivery);
        // The four status tiles each open OrderActivity with a different id extra: waitpay passes
        // 1, waitdelivery 2, waitconsignee 3 and daipoi 4, while all_order below passes none.
        waitdelivery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("id", 2);
                getContext().startActivity(intent);
            }
        });
        waitpay = view.findViewById(R.id.waitpay);
        daipoi = view.findViewById(R.id.daipoi);
        daipoi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("id", 4);
                getContext().startActivity(intent);
            }
        });
        waitpay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("id", 1);
                getContext().startActivity(intent);
            }
        });
        waitconsignee.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderActivity.class);
                intent.putExtra("id", 3);
                getContext().startActivity(intent);
            }
        });
        dai_aftersale_num = view.findViewById(R.id.dai_aftersale_num);
        allorder = view.findViewById(R.id.all_order);
        allorder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), OrderActivity.class));
            }
        });
        yuenum = view.findViewById(R.id.yu_e_num);
        yuetv = view.findViewById(R.id.yu_e_tv);
        phone = view.findViewById(R.id.phone);
        username = view.findViewById(R.id.user_name);
        userimage = view.findViewById(R.id.user_image);
        // img_chongzhi, chong_zhi and rela_recharge all open the same ChongZhiActivity.
        chongzhi = view.findViewById(R.id.chong_zhi);
        chongzhi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ChongZhiActivity.class));
            }
        });
        view.findViewById(R.id.rela_recharge).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ChongZhiActivity.class));
            }
        });
//jifen
        view.findViewById(R.id.rela_intergtalmall).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), IntegraMallActivity.class));
            }
        });
        tixian = view.findViewById(R.id.ti_xian);
        tixian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), TiXianActivity.class));
            }
        });
        // The inflated tree is attached before the later lookups, but those still search view
        // directly, so their order relative to addView makes no difference.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rela_qiaodao = view.findViewById(R.id.rela_qiaodao);
        rela_qiaodao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QianDaoDetailActivity.class);
                getContext().startActivity(intent);
            }
        });
        // Request code 0 routes the profile screen's result back through the hosting
        // MainTabActivity, so like the draw tile this needs that activity type.
        view.findViewById(R.id.rela_personal).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainTabActivity) getContext()).startActivityForResult(new Intent(getContext(), UserInfoActivity.class), 0);
            }
        });
        view.findViewById(R.id.shou_cang_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MyCollectActivity.class));
            }
        });
        view.findViewById(R.id.share_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ShareCenterActivity.class);
                getContext().startActivity(intent);
            }
        });
        view.findViewById(R.id.rela_choujiang).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the draw tile, this one starts with startActivity, so no result comes
                // back; it passes type 1 and a fixed page URL.
                Intent intent = new Intent(context, OneCentLuckDrawActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("url", "http://m.shop.example/activityList/index.html#?path=oneCentPrize");
                context.startActivity(intent);
            }
        });
        // rela_frammer and rela_balance open the same record screen.
        view.findViewById(R.id.rela_frammer).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MeConsumeRecordActivity.class));
            }
        });
        view.findViewById(R.id.rela_balance).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), MeConsumeRecordActivity.class));
            }
        });
        // On the first build myHandler and run are still null, so initData skips the removal; the
        // getOrder call inside it then arms them.
        initData();

        view.findViewById(R.id.rela_consignee).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), CollectgoodsAddressActivity.class));

            }
        });
    }

    /**
     * Each call builds a new MyHandler with this view's context and refresh layout, then posts a
     * run whose time is 20. The previous handler and run drop out of the fields, so only the
     * newest can be removed through them; this is why getOrder copies both into locals before its
     * thread starts.
     */
    public void overTime() {

        myHandler = new MyHandler();
        myHandler.getInstence(myHandler, context, "Me2View", null, smartRefreshLayout, null);
        run = myHandler.new MyRunnable();
        run.time = 20;
        myHandler.post(run);
    }

    MyHandler.MyRunnable run;

    /**
     * Builds a mini program message for the given page path with fixed title and description and
     * hands it to the WeChat app through the open SDK's sendReq; nothing here reads a reply.
     */
    private void dispathToSmallProgram(String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "大转盘分享";                    // 小程序消息title
        msg.description = "大转盘分享小程序";               // 小程序消息desc

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        // WXSceneSession sends the message to a chat, rather than to the moments feed or to
        // favourites.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        api.sendReq(req);
    }

    /**
     * 获取渠道名
     *
     * @return 如果没有获取成功，那么返回值为空
     */
    private String getChannel() {
        try {
            // Reads the UMENG_CHANNEL entry from the application's manifest meta-data, which is
            // only filled in because the GET_META_DATA flag is passed.
            PackageManager packageManager = getContext().getPackageManager();
            //注意此处为ApplicationInfo 而不是 ActivityInfo
            ApplicationInfo applicationInfo = packageManager.
                    getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    @Override
    public void onResume() {
        // Casts the context to Activity, so the view must be hosted by one. Resetting the UI flags
        // to VISIBLE clears the light status bar that onPause sets, and the gate reopens before
        // the refetch so its reply is not dropped.
        Activity activity = (Activity) getContext();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        recMsg = true;
        LogUtil.i(TAG, "onResume: ");
        getUserInfo();//请求余额及金额

    }

    @Override
    public void onPause() {
        LogUtil.i(TAG, "onPause: ");
        Activity activity = (Activity) getContext();
        // Leaving the tab switches to a light status bar and asks the window to draw the system
        // bar backgrounds; onResume clears the flag again.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    @Override
    public void onDestroy() {
        recMsg = false;
    }


    /**
     * 初始化数据
     */

    private void initData() {
        // Fresh data has arrived, so the pending timeout run is removed. The field values are
        // used, so this cancels only the run from the latest overTime.
        if (myHandler != null && run != null) {
            myHandler.removeCallbacks(run);
        }
        // Ends a pull-to-refresh started from the listener; the Refreshing check keeps calls from
        // the constructor or onResume from touching an idle layout.
        if (smartRefreshLayout.getState() == RefreshState.Refreshing) {
            smartRefreshLayout.finishRefresh();
        }
        // With no user, or a user who is not logged in, the profile views keep their current text;
        // getOrder is still called and returns at once when App.sUser is null.
        if (App.sUser != null) {
            if (App.sUser .isLogin()) {
                RequestOptions options = new RequestOptions();
                options
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .centerCrop();
                Glide.with(getContext()).asBitmap().apply(options).load(
                        App.sUser.getJsonResult().getHeadUrl())
                        .into(userimage);
                // The nickname is rendered as HTML, so markup or entities in it are interpreted
                // rather than shown literally.
                username.setText(Html.fromHtml(App.sUser.getJsonResult().getNickName()));

                phone.setText(App.sUser.getJsonResult().getPhone());
                // The balance and finance values are both rounded half-up to two places, so a
                // balance of 3.5 shows "3.50" and 7 shows "7.00".
                yuenum.setText(new BigDecimal(App.sUser.getJsonResult().getBalance()).setScale(2, RoundingMode.HALF_UP).toString());
                // A null or empty group name falls back to the label 普通.
                if (App.sUser.getJsonResult().getUserGroupName() != null && App.sUser.getJsonResult().getUserGroupName().length() > 0) {
                    tv_level.setText(App.sUser.getJsonResult().getUserGroupName());
                } else {
                    tv_level.setText("普通");
                }
                tv_fammermoney.setText(new BigDecimal(App.sUser.getJsonResult().getFinance()).setScale(2, RoundingMode.HALF_UP).toString());
            }
        }
        // Here the request always uses order status 0 and page 1, and the badge counts come from
        // that reply.
        getOrder(0, 1);
    }

    /**
     * Only logs; the page uses onResume and onDestroy, not visibility changes, to start and stop
     * its work.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        LogUtil.i(TAG, "onVisibilityChanged: " + visibility);

    }

    /**
     * Calls super, then only logs whether the window became visible or hidden; no work is started
     * or stopped here.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            LogUtil.i(TAG, "onWindowVisibilityChanged: 可见");
        } else if (visibility == View.INVISIBLE || visibility == View.GONE) {
            LogUtil.i(TAG, "onWindowVisibilityChanged: bu可见");
        }
    }

    /**
     * 获取用户信息
     */


    private void getUserInfo() {
        // Without a user no thread starts and no message is posted.
        if (App.sUser == null)return;
        // The request blocks, so each call runs it on its own new thread. Overlapping calls, such
        // as a refresh during onResume, each post their own 1099 message, and the last one to
        // arrive wins.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("username", App.getUserName());
                    data.put("isThirdparty", "1");
                    obj.put("data", data);

                    String s = ServiceCore.doAppRequest("user/getuserinfo", obj.toString());
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString() + "getuserinfo:" + s);
                    User user = com.alibaba.fastjson.JSON.parseObject(s, User.class);
                    LogUtil.i("ExchangeGoodsBean", "uid:" + user.getJsonResult().getUid());
                    // Only a zero code is kept: the raw reply text is saved under the key User in
                    // shared preferences, and the parsed object goes to the handler as what 1099.
                    // Any other code, or any exception such as a parse failure, posts what 1,
                    // which the handler ignores.
                    if (user.getCode() == 0) {
                        SPUtils.setSharedStringData(context, "User", s);
                        user.setLogin(true);
                        Message message = sHandler.obtainMessage();
                        message.what = 1099;
                        message.obj = user;
                        sHandler.sendMessage(message);
                        LogUtil.i(TAG, "run: " + user);
                    } else {
                        sHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * 获取当前应用版本号
     *
     * @param context 上下文
     * @return 版本号
     */
    public static String getLocalVersionName(Context context) {
        // Starts empty, so when the package lookup throws the method returns "" instead of null;
        // otherwise it returns the package's versionName.
        String localVersion = "";
        try {
            PackageInfo packageInfo = context.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;

    }

    @Override
    public void onActvityResult(int requestCode, int resultCode, Intent data) {
        // Shows the cached finance and balance at once, rounded as in initData, then refetches so
        // both are replaced when the 1099 reply arrives.
        super.onActvityResult(requestCode, resultCode, data);
        if (App.sUser != null) {
            tv_fammermoney.setText(new BigDecimal(App.sUser.getJsonResult().getFinance()).setScale(2, RoundingMode.HALF_UP).toString());
            yuenum.setText(new BigDecimal(App.sUser.getJsonResult().getBalance()).setScale(2, RoundingMode.HALF_UP).toString());
        }
        getUserInfo();
    }

    /**
     * Written by getOrder's worker thread just before it posts what 0 and read only in case 0;
     * each later successful reply overwrites it.
     */
    OrderInfo orderinfo;

    /**
     * orderStatus and page go straight into the request body, next to storeId from App.areaId and
     * fixed flag values. page is also put in arg1, which case 0 does not read.
     */
    public void getOrder(int orderStatus, final int page) {
        if (App.sUser == null) return;
        // Arms a new timeout, then copies the handler and run into locals, so the thread removes
        // the run it started with even if another overTime replaces the fields in the meantime.
        overTime();
        final MyHandler orderHandler = myHandler;
        final MyHandler.MyRunnable orderRun = run;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    JSONObject data = new JSONObject();
                    data.put("storeId", App.areaId);
                    data.put("username", App.getUserName());
                    data.put("orderStatus", orderStatus);
                    data.put("isMultiGoods", 1);
                    data.put("isGetStatus", 2);
                    data.put("isGetCurrent", 2);
                    data.put("page", page);
                    obj.put("data", data);
                    LogUtil.i("ExchangeGoodsBean", "obj:" + obj.toString());
                    String s = ServiceCore.doAppRequest("order/getmyorderlist", obj.toString());
                    // The timeout is removed as soon as the request returns and before parsing, so
                    // a reply that fails to parse or carries a nonzero code still cancels it; if
                    // doAppRequest throws, this line is skipped and the run stays posted.
                    orderHandler.removeCallbacks(orderRun);
                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    OrderInfo orderInfo = JSON.parseObject(s, OrderInfo.class);
                    // Only a zero code updates the badges. Nonzero codes post nothing, and
                    // exceptions post what 1, which no case handles.
                    if (orderInfo.getCode() == 0) {
                        Message message = sHandler.obtainMessage();
                        message.what = 0;
                        message.arg1 = page;
                        orderinfo = orderInfo;
                        sHandler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }
}
