/*
 * Shows the user's lottery prizes page by page and lets them claim the unclaimed ones through a
 * WeChat mini program round trip. Worker threads call the server and report back as numbered
 * messages on mHandler, and doHandlerMessage applies them on the main thread, so the list and
 * dialogs are only touched there. Tapping claim stores the record in select and sends a mini
 * program card. When the user returns, onRestart or onNewIntent claims that record once, through
 * order/postpay then order/checkout for gifts, or card/acceptAward otherwise. overTime and
 * overTime1 start timeouts that the worker threads cancel once the server answers, so each must
 * run before its request.
 */
package com.zalterel.Pesticides.ac.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalterel.Pesticides.Bean.ActivityDetailBean;
import com.zalterel.Pesticides.Bean.ComfineOrderBean;
import com.zalterel.Pesticides.Bean.DrawRecordBean;
import com.zalterel.Pesticides.Bean.OrderDetail;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.order.ComfineOrderActivity;
import com.zalterel.Pesticides.ac.order.OrderDetailActivity;
import com.zalterel.Pesticides.ac.order.PinJiaOrderActivity;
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

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe:我的奖品
 */

public class DrawRecordActivity extends BaseActivity {


    View include_toolbar;
    SmartRefreshLayout RefreshLayout;
    RecyclerView recycleview;
    CommonAdapter commonAdapter;
    /**
     * Rows backing the adapter: replaced on a refresh and appended on a load-more, and only
     * changed inside doHandlerMessage.
     */
    List<DrawRecordBean.JsonResultBean.ListBean> list=new ArrayList<>();
    /**
     * Written directly by the queryAffiliate worker thread; stays null until that request parses,
     * which is why the claim path checks it before use.
     */
    ActivityDetailBean activityDetailBean;
    /**
     * One-based page sent to the server; raised before a load-more request and lowered again if
     * that request fails.
     */
    int currentpage=1;
    /**
     * Prefix added to goods image paths that do not start with "http".
     */
    String BaseImageUrl= "http://res.example";
    /**
     * Filled by MyThread and read by message 11 when it opens PinJiaOrderActivity.
     */
    OrderDetail orderdetail;
    /**
     * Wait dialog shown by pickDraw and acceptAward, handed to the MyHandler timeout and dismissed
     * by each claim result case.
     */
    Dialog mWaitDialog;
    /**
     * Set from the postpay reply, then used in the checkout request and forwarded to the
     * confirm-order screen as a string.
     */
    int cartId;
    /**
     * Record whose claim button was tapped most recently; read when the user comes back in
     * onRestart or onNewIntent.
     */
    DrawRecordBean.JsonResultBean.ListBean select;
    /**
     * False once a claim has been dispatched; the first return callback sets it true, so the later
     * callback skips the claim.
     */
    boolean isCheck;
    /**
     * True for a pull-to-refresh and false for a load-more; decides whether results replace or
     * append and whether a failure rolls back the page.
     */
    boolean refreshing;



    @Override
    public void initData() {

        App.luckDraw=3;

        // Starts loading the activity detail right away so it is usually ready before a claim is
        // tapped; the claim button requests it again if it is still missing.
        queryAffiliate();

        RefreshLayout=(SmartRefreshLayout)findViewById(R.id.RefreshLayout);
        recycleview=(RecyclerView)findViewById(R.id.recycleview);
        include_toolbar=findViewById(R.id.include_toolbar);

        View statusbar=include_toolbar.findViewById(R.id.statusbar);
        // Sizes the toolbar's statusbar view to the system status bar height so the title row sits
        // below it.
        int statusHeight= DisplayUtil.getStatusBarHeight(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,statusHeight);
        statusbar.setLayoutParams(layoutParams);

        TextView tv_title=(TextView) include_toolbar.findViewById(R.id.tv_title);
        tv_title.setText("我的奖品");
        include_toolbar.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        RefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the thread starts because queryRecord reads
                // currentpage when its thread runs.
                currentpage++;
                refreshing=false;
                // Must run before queryRecord, since the worker cancels run1 on myHandler1 as soon
                // as the reply arrives.
                overTime1();
                queryRecord();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Resets to page 1 and marks a refresh, so message 1005 clears the list before
                // adding the first page.
                currentpage=1;
                refreshing=true;
                overTime1();
                queryRecord();
            }
        });
        // Triggers onRefresh, which makes the first-page load for the screen.
        RefreshLayout.autoRefresh();

        recycleview.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(context));
        commonAdapter=new CommonAdapter<DrawRecordBean.JsonResultBean.ListBean>(context, R.layout.item_zhuanpandraw_layout,list) {
            @Override
            protected void convert(ViewHolder holder, final DrawRecordBean.JsonResultBean.ListBean item, int position) {

                ImageView img_product=(ImageView)holder.getView(R.id.img_product);
                // A null image leaves the view unchanged. An absolute URL is loaded as is, and a
                // relative path such as "/a.png" is loaded as BaseImageUrl + "/a.png".
                if(item.getGoodsImg() != null){
                    if(item.getGoodsImg().startsWith("http")) {
                        GlideLoadUtils.getInstance().glideLoad(context, item.getGoodsImg(), img_product, -1);
                    } else {
                        GlideLoadUtils.getInstance().glideLoad(context, BaseImageUrl + item.getGoodsImg(), img_product, -1);
                    }
                }
                holder.setText(R.id.tv_title,item.getGoodsName());
                holder.setText(R.id.tv_date,"中奖时间："+item.getAddtime());
                final Button btn_pick=(Button) holder.getView(R.id.btn_pick);
                if(item.getType()==1){//已领取
                    btn_pick.setBackground(getResources().getDrawable(R.drawable.shape_btn2));
                    btn_pick.setTextColor(getResources().getColor(R.color.public_gray2_text));
                    // Holders are recycled, so the claim listener a reused view may carry from an
                    // unclaimed row is cleared here.
                    btn_pick.setOnClickListener(null);
                    btn_pick.setText("已领取");
                }else{//未领取
                    btn_pick.setBackground(getResources().getDrawable(R.drawable.shape_btn3));
                    btn_pick.setTextColor(getResources().getColor(R.color.backcolor));
                    btn_pick.setText("领取");
                    btn_pick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Remembers the record for the return callbacks. Without activity
                            // detail it only asks for that detail again, and the user has to tap
                            // once more.
                            select=item;
                            if(activityDetailBean != null && activityDetailBean.getJsonResult() != null){
                                // Re-arms the one-time claim check before the user leaves for
                                // WeChat.
                                isCheck=false;
                                dispathToSmallProgram();
                            }else{
                                queryAffiliate();
                            }
                        }
                    });
                }

                Button btn_detail=(Button) holder.getView(R.id.btn_detail);
                // Order detail is offered only for claimed records whose isGift is "1". Otherwise
                // the button is hidden, because a recycled row may still show it.
                if(item.getIsGift().equals("1") && item.getType()==1) {
                    btn_detail.setVisibility(View.VISIBLE);
                    holder.setOnClickListener(R.id.btn_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(context, OrderDetailActivity.class);
                            intent.putExtra("ordernumber",item.getOrderNumber());
                            intent.putExtra("entrytype",1001);
                            startActivity(intent);
                        }
                    });
                }else{
                    btn_detail.setVisibility(View.GONE);
                }

            }
        };
        recycleview.setAdapter(commonAdapter);

    }

    /**
     * Builds the request from currentpage when the thread runs. A 1005 message is sent when code
     * is 0; on another code or an exception 1006 is sent.
     */
    private void queryRecord(){
        new Thread(new Runnable() {
            @Override
            public void run() {

                JSONObject obj=new JSONObject();
                JSONObject obj1=new JSONObject();
                try {
                    obj1.put("storeId",App.areaId);
                    obj1.put("username",App.getUserName());
                    obj1.put("page",currentpage);
                    obj1.put("cardType","LUCK_DRAW");
                    obj.put("data",obj1);
                    String s= ServiceCore.doAppRequest("card/getmyactivitycollection",obj.toString());
                    // The timeout is cancelled as soon as the server replies, before parsing, so a
                    // parse failure reports 1006 and not a timeout.
                    myHandler1.removeCallbacks(run1);
                    LogUtil.i("ExchangeGoodsBean","s:"+s);
                    // The reply is parsed twice: fastjson builds the typed bean for the list, and
                    // org.json reads the code.
                    DrawRecordBean recordBean= JSON.parseObject(s,DrawRecordBean.class);
                    JSONObject obj2=new JSONObject(s);

                    int code=obj2.getInt("code");
                    if(code==0){
                        Message msg=Message.obtain();
                        msg.what=1005;
                        msg.obj=recordBean;
                        mHandler.sendMessage(msg);
                    }else{
                        mHandler.sendEmptyMessage(1006);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1006);
                }

            }
        }).start();
    }

    /**
     * Runs on the main thread through mHandler. Codes: 1005 record page, 1000 checkout ready, 1001
     * claim error text, 11 order detail loaded, 10003 award accepted, 10004 award refused, 1006
     * record load failed, 1310 claim failed.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        switch (msg.what) {
            case 1005:
                DrawRecordBean recordBean= (DrawRecordBean) msg.obj;
                // On a refresh the old rows stay visible until the reply arrives and are cleared
                // only then.
                if(refreshing){
                    list.clear();
                    RefreshLayout.finishRefresh();
                }else{
                    RefreshLayout.finishLoadMore();
                }
                // For example, page 1 with 10 rows followed by a load-more of page 2 with 10 rows
                // leaves 20 rows.
                list.addAll(recordBean.getJsonResult().getList());
                commonAdapter.notifyDataSetChanged();
                break;
            case 1000:
                // The dialog is dismissed only while ContextExit.isValidContext accepts the
                // context; the same guard is repeated in each claim result case.
                if(mWaitDialog!=null){
                    if(ContextExit.isValidContext(context)){
                        mWaitDialog.dismiss();
                    }
                }
                ComfineOrderBean order = (ComfineOrderBean) msg.obj;
                // Passes the checkout bean, entertype 100 and cartId. The 10000 request code leads
                // to onActivityResult, which reloads the list.
                Intent intent2 = new Intent(DrawRecordActivity.this, ComfineOrderActivity.class);
                intent2.putExtra("data", order);
                intent2.putExtra("entertype", 100);
                intent2.putExtra("cartId",String.valueOf(cartId));
                startActivityForResult(intent2,10000);
                break;
            case 1001:
                if(mWaitDialog!=null){
                    if(ContextExit.isValidContext(context)){
                        mWaitDialog.dismiss();
                    }
                }
                ToastUtils.showToast(context,(String) msg.obj);
                break;
            case 11:
                if(mWaitDialog!=null){
                    if(ContextExit.isValidContext(context)){
                        mWaitDialog.dismiss();
                    }
                }
                Intent intent3=new Intent(context, PinJiaOrderActivity.class);
                intent3.putExtra("allBean",orderdetail);
                startActivity(intent3);
                break;
            case 10003:
                if(mWaitDialog!=null){
                    if(ContextExit.isValidContext(context)){
                        mWaitDialog.dismiss();
                    }
                }

                ToastUtils.showToast(context,"领取成功");
                // Reloads page 1 so the claimed record comes back with its new type and button
                // state.
                RefreshLayout.autoRefresh();
                break;
            case 10004:
                if(mWaitDialog!=null){
                    if(ContextExit.isValidContext(context)){
                        mWaitDialog.dismiss();
                    }
                }
                ToastUtils.showToast(context,(String) msg.obj);
                break;
            case 1006:
                // A failed refresh leaves the current rows and page unchanged.
                if(refreshing){
                    RefreshLayout.finishRefresh();
                }else{
                    // Rolls back the load-more increment. For example, if page 3 fails,
                    // currentpage goes back to 2, and the next load-more asks for 3 again.
                    currentpage--;
                    RefreshLayout.finishLoadMore();
                }
                break;
            case 1310:
                if(mWaitDialog!=null){
                    if(ContextExit.isValidContext(context)){
                        mWaitDialog.dismiss();
                    }
                }
                ToastUtils.showToast(context,"领取失败");
                break;
        }
    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        return R.layout.activity_draw_record;
    }

    /**
     * Created with the activity on the main thread, so messages sent from worker threads are
     * handled there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doHandlerMessage(msg);
        }
    };

    //超时。
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    public void overTime(){
        // Builds a fresh MyHandler on each call, tied to the mWaitDialog that is current at that
        // moment, so callers assign the dialog first. The posted run has time 30.
        myHandler=new MyHandler();
        myHandler.getInstence(myHandler,this,"DrawRecordActivity",null,null,mWaitDialog);
        run=myHandler.new MyRunnable();
        run.time=30;
        myHandler.post(run);
    }

    //超时。
    MyHandler1 myHandler1;
    MyHandler1.MyRunnable run1;
    public void overTime1(){
        // Same pattern as overTime, but tied to RefreshLayout and no dialog. The fresh run1
        // replaces the previous one, which queryRecord then cancels.
        myHandler1=new MyHandler1();
        myHandler1.getInstence(myHandler1,this,"DrawRecordActivity",RefreshLayout,null);
        run1=myHandler1.new MyRunnable();
        run1.time=30;
        myHandler1.post(run1);
    }

    /**
     * Claims a gift record in two requests. order/postpay takes the record's goods, card, ids and
     * order number with a zero fee, and order/checkout uses the returned cartId. Success sends
     * 1000 with the checkout bean, a server refusal sends 1001 with its message, and an exception
     * sends 1310.
     */
    public void pickDraw(final DrawRecordBean.JsonResultBean.ListBean drawRecordBean){
        mWaitDialog= DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject obj=new JSONObject();
                JSONObject obj1=new JSONObject();
                try {
                    obj1.put("storeId",App.areaId);
                    obj1.put("username",App.getUserName());
                    obj1.put("type",2);
                    obj1.put("id",drawRecordBean.getGoodsId());
                    obj1.put("subject",drawRecordBean.getGoodsName());
                    obj1.put("statex",1);
                    obj1.put("ids",drawRecordBean.getIds());
                    obj1.put("numberMode",0);
                    obj1.put("total_fee",0);
                    obj1.put("numberMode",0);
                    obj1.put("cardId",drawRecordBean.getCardId());
                    obj1.put("gspecIds","");
                    obj1.put("number",1);
                    obj1.put("orderNumber",drawRecordBean.getOrderNumber());
                    obj.put("data",obj1);
                    String s= ServiceCore.doAppRequest("order/postpay",obj.toString());
                    // Only the first request is covered by the timeout; checkout runs after it has
                    // been cancelled.
                    myHandler.removeCallbacks(run);

                    LogUtil.i("ExchangeGoodsBean", "s:" + s);
                    JSONObject obj2 = new JSONObject(s);

                    int code = obj2.getInt("code");
                    String msg = obj2.getString("msg");
                    if (code == 0) {
                        JSONObject object = obj2.getJSONObject("jsonResult");
                        // Kept on the activity so case 1000 can forward it to the confirm-order
                        // screen.
                        cartId = object.getInt("cartId");
                        //checkOut
                        JSONObject obj3 = new JSONObject();
                        JSONObject obj4 = new JSONObject();
                        obj4.put("username", App.getUserName());
                        obj4.put("cartId", cartId+"");
                        obj4.put("storeId", App.areaId);
                        obj4.put("groupByStore",1);
                        obj3.put("data", obj4);
                        String s1 = ServiceCore.doAppRequest("order/checkout", obj3.toString());
                        ComfineOrderBean homeBean1 = JSON.parseObject(s1, ComfineOrderBean.class);
                        LogUtil.i("ExchangeGoodsBean", "obj1:" + obj3.toString()+",s1:"+s1);
                        // A checkout refusal forwards the server's message to the toast, the same
                        // way a postpay refusal does.
                        if(homeBean1.getCode() == 0) {
                            Message msg1 = mHandler.obtainMessage();
                            msg1.obj = homeBean1;
                            msg1.what = 1000;
                            mHandler.sendMessage(msg1);
                        }else{
                            Message msg1 = mHandler.obtainMessage();
                            msg1.obj = homeBean1.getMsg();
                            msg1.what = 1001;
                            mHandler.sendMessage(msg1);
                        }
                    } else {
                        Message msg1 = mHandler.obtainMessage();
                        msg1.obj = msg;
                        msg1.what = 1001;
                        mHandler.sendMessage(msg1);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1310);

                }
            }
        }).start();
    }

    /**
     * Claims a non-gift record through card/acceptAward. Code 0 sends 10003 with an empty message,
     * another code sends 10004 with the server's msg, and an exception sends 1310.
     */
    public void acceptAward(final DrawRecordBean.JsonResultBean.ListBean drawRecordBean) {
        mWaitDialog= DialogUtil.showWaitDialog(this);
        overTime();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj=new JSONObject();
                    JSONObject obj1=new JSONObject();
                    obj1.put("username",App.getUserName());
                    obj1.put("orderNumber",drawRecordBean.getOrderNumber());
                    obj1.put("activityId",drawRecordBean.getActivityId());
                    obj1.put("acType",drawRecordBean.getAcType());
                    obj.put("data",obj1);
                    Log.i("ExchangeGoodsBean", "obj1:" + obj.toString());
                    String result = ServiceCore.doAppRequest("card/acceptAward", obj.toString());
                    Log.i("ExchangeGoodsBean", "s1:" + result);
                    if (myHandler != null&&run!=null) {
                        myHandler.removeCallbacks(run);
                    }
                    JSONObject obj2=new JSONObject(result);
                    Message msg = Message.obtain();
                    String message = "";
                    if (obj2.getInt("code") == 0) {
                        msg.what = 10003;
                    } else {
                        message = obj2.getString("msg");
                        msg.what = 10004;
                    }
                    // The message text is attached in both outcomes; on success it is the empty
                    // string and is not shown.
                    msg.obj = message;
                    mHandler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1310);
                }
            }
        }).start();

    }




    /**
     * Loads order/getorderinfo for one order number. It holds the activity weakly and does nothing
     * if the activity is already gone. On success it stores orderdetail and sends 11; failures are
     * only printed and send no message.
     */
    class MyThread extends Thread{
        WeakReference<DrawRecordActivity> mWeakReference;
        String ordernumber;
        public MyThread(DrawRecordActivity activity,String ordernumber){
            mWeakReference=new WeakReference<DrawRecordActivity>(activity);
            this.ordernumber=ordernumber;
        }
        @Override
        public void run() {
            super.run();
            if(mWeakReference.get() != null){
                JSONObject jo=new JSONObject();
                try {
                    JSONObject obj=new JSONObject();
                    obj.put("username", App.getUserName());
                    obj.put("orderNumber",ordernumber);
                    // Unlike the other requests here, the data object is passed through
                    // Utils.encodeJsonParam.
                    jo.put("data", Utils.encodeJsonParam(obj));
                    String result = ServiceCore.doAppRequest("order/getorderinfo", jo.toString());
                    // Cancels the outer run on myHandler, so overTime has to be called before the
                    // thread starts.
                    myHandler.removeCallbacks(run);
                    orderdetail= JSON.parseObject(result, OrderDetail.class);
                    LogUtil.i("ExchangeGoodsBean", "orderdetail:"+result);

                    Message msg=mHandler.obtainMessage();
                    msg.what=11;
                    mHandler.sendMessage(msg);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }




    /**
     * Sends a mini program card to a WeChat chat session. The card opens the turnplate page with
     * the activity's affiliate; for example, affiliate 42 gives the path
     * "/pages/turnplate/turnplate?affiliate=42". Callers check getJsonResult() first, because it
     * is dereferenced here.
     */
    private void dispathToSmallProgram(){

        IWXAPI api= WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        String	pagePath="pages/turnplate/turnplate?affiliate="+activityDetailBean.getJsonResult().getAffiliate();

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com";				    // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;	// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";								        // 小程序原始id
        miniProgramObj.path = "/"+pagePath;							            // 小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "幸运大抽奖";	// 小程序消息title
        msg.description = "幸运大抽奖";	// 小程序消息desc
        // The card cover is the luckdraw drawable, encoded as PNG by drawableToByte.
        msg.thumbData =drawableToByte(getResources().getDrawable(R.drawable.luckdraw));						// 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";		// transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  //会话
        api.sendReq(req);

    }

    /**
     * Draws the drawable at its intrinsic size into a bitmap. It uses ARGB_8888 unless the
     * drawable reports itself opaque, then RGB_565, and returns the bitmap as lossless PNG bytes.
     * A null drawable returns null.
     */
    public  synchronized byte[] drawableToByte(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            // Only a starting capacity for the stream: a 100×100 drawable reserves 40000 bytes,
            // and the compressed PNG is usually smaller.
            int size = bitmap.getWidth() * bitmap.getHeight() * 4;
            ByteArrayOutputStream out = new ByteArrayOutputStream(size);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            return out.toByteArray();
        }
        return null;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i("ExchangeGoodsBean","onRestart");
        if(select != null){
            if(!isCheck){
                if (select.getIsGift().equals("1")) {
                    pickDraw(select);
                } else {
                    if (activityDetailBean != null) {
                        if (activityDetailBean.getJsonResult()!=null){
                            if (activityDetailBean.getJsonResult().getNeedPushOnView() == 1) {
                                acceptAward(select);
                            } else {
                                ToastUtils.showToast(context, "领取成功");
                            }
                        }
                    }
                }
            }
            // Set after the first pass and cleared when a new claim is dispatched, so each claim
            // runs at most once.
            isCheck=true;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("ExchangeGoodsBean","onNewIntent");
        if(select != null){
            if(!isCheck){
                if (select.getIsGift().equals("1")) {
                    pickDraw(select);
                } else {
                    if (activityDetailBean != null) {
                        if (activityDetailBean.getJsonResult()!=null){
                            if (activityDetailBean.getJsonResult().getNeedPushOnView() == 1) {
                                acceptAward(select);
                            } else {
                                ToastUtils.showToast(context, "领取成功");
                            }
                        }
                    }
                }
            }
            isCheck=true;
        }
    }

    /**
     * Reads the LUCK_DRAW activity from card/getactivity. The result is assigned to
     * activityDetailBean from the worker thread without a message, and a failure keeps the
     * previous value.
     */
    public void queryAffiliate(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject obj=new JSONObject();
                    JSONObject obj1=new JSONObject();
                    obj1.put("username",App.getUserName());
                    obj1.put("cardType", "LUCK_DRAW");
                    obj.put("data",obj1);
                    Log.i("ExchangeGoodsBean", "obj1:" + obj.toString());
                    String result = ServiceCore.doAppRequest("card/getactivity", obj.toString());
                    Log.i("ExchangeGoodsBean", "s1:" + result);
                    activityDetailBean = JSON.parseObject(result,ActivityDetailBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including a return from the confirm-order screen, reloads the first page.
        RefreshLayout.autoRefresh();

    }
}
