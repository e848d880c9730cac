/*
 * Shows the comments for one product in a pull-to-refresh, load-more list that three radio buttons
 * filter. Each filter change, refresh, load-more and the first load calls getPinLunMessage, which
 * numbers the request, posts a MyHandler runnable and, on a worker thread, sends a JSON body to
 * goods/getcommentlist and parses the reply into PinJiaBean. The result comes back to the main
 * thread through mHandler as message 1000, carrying the page and the request number, or as 1001,
 * and doHandlerMessage replaces or extends mDataList. The outer adapter shares that list and shows
 * an avatar, a nickname, the text and at most one picture per row, in a nested three-column grid
 * whose cells open ImageBrowseActivity. curPage, types and requestSeq are main-thread state that
 * the listeners and the handler share.
 */
package com.zalterel.Pesticides.ac.shop;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.base.BaseActivity;
import com.zalterel.Pesticides.ac.user.ImageBrowseActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zalterel.Pesticides.widget.common.HeadLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Each instance shows the comments of the one product whose id arrives in the launching Intent;
 * the layout comes from getActivityView and all wiring is done in initData.
 */
public class CommodityEvaluationActivity extends BaseActivity {
    /**
     * Pull-to-refresh list. Its indicator is switched on before the first request and before each
     * filter request, and doHandlerMessage switches it off when either the 1000 or the 1001
     * message arrives.
     */
    private PullLoadMoreRecyclerView rec;
    /**
     * Created once in initData. After the first successful reply it holds the very same list
     * object as mDataList, so clearing or appending to mDataList changes what it shows.
     */
    MyAdapter myAdapter;
    private RadioGroup rggroup;
    private RadioButton selnew;
    private RadioButton selhavepic;
    private RadioButton selall;
    /**
     * Filter value sent as the "types" field: 0 for the all button, 1 for the newest button, 2 for
     * the with-pictures button. Refresh and load-more reuse whichever value was chosen last, so
     * paging stays within the current filter.
     */
    private int types = 0;
    /**
     * Last page loaded; load-more asks for the page after it. 1 makes the response replace mDataList.
     */
    private int curPage = 1;
    /**
     * Number of the latest request. Replies from earlier requests are ignored.
     */
    private int requestSeq;

    /**
     * Rows on screen. A reply for page 1 replaces its contents and any other page appends. This
     * class changes the contents but never assigns a new list to the field, so the reference the
     * adapter keeps stays the one being updated.
     */
    List<PinJiaBean.JsonResultBean.ListBeanXX> mDataList = new ArrayList<>();
    private HeadLayout headview;
    /**
     * Product id from the Intent extra "goodsId". When the extra is missing it is 0, and that 0 is
     * sent to the server unchanged in every request.
     */
    private int goodsId;

    /**
     * The handler is built while the activity object is constructed, on the main thread, so it is
     * bound to the main looper. Messages that the worker thread sends to it therefore run on the
     * main thread, where doHandlerMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message, including the 1000 and 1001 codes sent by the request thread, goes
            // through doHandlerMessage.
            doHandlerMessage(msg);
        }
    };

    @Override
    public void initData() {
        rec = (PullLoadMoreRecyclerView) findViewById(R.id.rec);
        // One column, so the comments stack as a plain vertical list.
        rec.setGridLayout(1);
        rggroup = (RadioGroup) findViewById(R.id.rg_group);
        selnew = (RadioButton) findViewById(R.id.sel_new);
        selhavepic = (RadioButton) findViewById(R.id.sel_have_pic);
        selall = (RadioButton) findViewById(R.id.sel_all);
        headview = (HeadLayout) findViewById(R.id.head_view);
        goodsId = getIntent().getIntExtra("goodsId",0);

        // Any filter change restarts at page 1, so the reply replaces the rows of the previous
        // filter instead of being appended to them.
        rggroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                curPage = 1;
                // Shows the refresh indicator at once; doHandlerMessage stops it when the reply or
                // the failure message for the request arrives.
                rec.setRefreshing(true);
                // Each of the three button ids stores its filter code in types before the request,
                // so later refreshes and load-more calls use it. Any other id, such as the -1 a
                // RadioGroup reports when it is cleared, sends no request.
                switch (checkedId){
                    case R.id.sel_all:
                        types = 0;
                        getPinLunMessage(types,goodsId,mHandler,curPage);
                        break;
                    case R.id.sel_have_pic:
                        types = 2;
                        getPinLunMessage(types,goodsId,mHandler,curPage);
                        break;
                    case R.id.sel_new:
                        types = 1;
                        getPinLunMessage(types,goodsId,mHandler,curPage);
                        break;
                }
            }
        });
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        // Pull-down reloads page 1 of the current filter; reaching the end asks for curPage + 1.
        // curPage moves only when a reply arrives, so a failed load-more asks for the same page
        // again next time. Example: curPage 3, load-more requests page 4, and a good reply sets
        // curPage to 4.
        rec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getPinLunMessage(types,goodsId,mHandler,curPage);
            }

            @Override
            public void onLoadMore() {
                getPinLunMessage(types,goodsId,mHandler,curPage + 1);
            }
        });
        // First load with filter 0 and page 1, so the first reply fills the empty list.
        rec.setRefreshing(true);
        getPinLunMessage(types,goodsId,mHandler,curPage);

    }

    /**
     * Runs on the main thread for each message of mHandler. The base class sees every code first;
     * this override then stops the indicator and, for a current reply, merges the rows.
     */
    @Override
    public void doHandlerMessage(Message msg) {
        super.doHandlerMessage(msg);

        // 1000 carries data. Failure messages (1001) reach the base class call above and only
        // stop the indicator here.
        switch (msg.what){
            case 1001:
                rec.setPullLoadMoreCompleted();
                break;
            case 1000:
                // A reply from a request that a newer one replaced is dropped.
                if (msg.arg2 != requestSeq) break;
                // The refresh or load-more indicator is stopped before the data is merged.
                rec.setPullLoadMoreCompleted();
                // arg1 is the page that was asked for, so a good reply moves curPage to it. A page
                // below 1, such as the -1 that leaves the paging fields out of the request, leaves
                // curPage unchanged.
                if (msg.arg1 > 0) curPage = msg.arg1;
                PinJiaBean pinjiabean = (PinJiaBean) msg.obj;
                // Rows from the reply are added as they come, in server order, with no check
                // against rows already present.
                List<PinJiaBean.JsonResultBean.ListBeanXX> list = pinjiabean.getJsonResult().getList();

                // Page 1 starts over. Every other page number, including -1, appends to what is
                // already shown.
                if(msg.arg1==1){
                    mDataList.clear();
                    mDataList.addAll(list);
                }else {
                    mDataList.addAll(list);
                }

                // The adapter keeps this same list object, not a copy; notifyDataSetChanged then
                // rebinds every visible row.
                myAdapter.setmDataList(mDataList);

                break;
        }



    }

    @Override
    public Object getActivityView(Bundle savedInstanceState) {
        // The layout resource id is returned boxed as an Object, as the overridden signature
        // requires.
        return R.layout.activity_commodity_evaluation;
    }


    /**
     * One row per comment of the list that setmDataList hands it. Until the first call it holds
     * its own empty list, so getItemCount is 0 and nothing is drawn.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{

        List<PinJiaBean.JsonResultBean.ListBeanXX> mDataList = new ArrayList<>();
        /**
         * Stores the reference it is given, so later changes to the caller's list appear after the
         * next notify without another call here.
         */
        public void setmDataList(List<PinJiaBean.JsonResultBean.ListBeanXX> mDataList){
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against parent for correct layout params but not attached; AutoUtils.auto
            // then adapts the row's sizes through the AutoLayout library.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_commonity_evaluation_item,parent,false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Each branch below sets its view in both cases because holders are recycled. Without
            // the else branches a reused row would keep the previous comment's avatar, name or
            // picture.
            PinJiaBean.JsonResultBean.ListBeanXX item = mDataList.get(position);
            //get用户头像
            if(item.getHeadimgurl()!=null&&item.getHeadimgurl().length()>0&&!item.getHeadimgurl().equalsIgnoreCase("null")){
                // Glide is given the application context, so the load is tied to the application
                // rather than to this activity's lifecycle.
                Glide.with(getApplicationContext()).load(item.getHeadimgurl()).into(holder.userimage);
            }else {
                holder.userimage.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher));
            }
            //get用户昵称
            if(item.getNickname()!=null && item.getNickname().length() >0 && !item.getNickname().equalsIgnoreCase("null")){
                holder.username.setText(item.getNickname());
            }else {
                // Fixed placeholder text is shown when the nickname is missing, empty or the text
                // "null".
                holder.username.setText("暂无昵称");
            }
            //get商品评论
            holder.message.setText(item.getContent());

            //判断有无图片并填充图片,只填充一张图片
            if(item.getCimg()!=null&&item.getCimg().length()>0&&!item.getCimg().equalsIgnoreCase("null")){
                List<String> list = new ArrayList<>();
                list.add(item.getCimg());
                holder.itemImageAdapter.setDataList(list);
            }else {
                holder.itemImageAdapter.setDataList(new ArrayList<String>());
            }

        }

        @Override
        public int getItemCount() { return mDataList.size(); }

        /**
         * Looks up the row's views once. Each holder owns its own picture grid and
         * ItemImageAdapter, and onBindViewHolder refills that adapter whenever the holder is
         * reused.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            private RecyclerView picrec;
            private TextView message;
            private TextView timeandguige;
            private LinearLayout userlayout;
            private TextView username;
            private CircleImageView userimage;
            ItemImageAdapter itemImageAdapter;

            public MyViewHolder(View itemView) {
                super(itemView);

                picrec = (RecyclerView) itemView.findViewById(R.id.pic_rec);
                message = (TextView) itemView.findViewById(R.id.message);
                timeandguige = (TextView) itemView.findViewById(R.id.time_and_gui_ge);
                userlayout = (LinearLayout) itemView.findViewById(R.id.user_layout);
                username = (TextView) itemView.findViewById(R.id.user_name);
                userimage = (CircleImageView) itemView.findViewById(R.id.user_image);
                // Three columns; with at most one picture per comment only the first cell is ever
                // filled.
                picrec.setLayoutManager(new GridLayoutManager(getApplication(),3));
                // A separate adapter per holder keeps one row's picture list from leaking into
                // another row.
                itemImageAdapter = new ItemImageAdapter();
                picrec.setAdapter(itemImageAdapter);

            }
        }

    }


    /**
     * Shows a list of picture URLs as square cells; a tap opens the picture browser at the tapped
     * index with the whole list.
     */
    class ItemImageAdapter extends RecyclerView.Adapter<ItemImageAdapter.MyViewHolder>{

        public List<String> dataList = new ArrayList<>();
        /**
         * Replaces the list reference and redraws; an empty list leaves the grid with no cells.
         */
        public void setDataList(List<String> dataList){
            this.dataList = dataList;
            notifyDataSetChanged();
        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Cells are built in code with no layout file: a 348 by 348 size and 12 top and left
            // margins, given in design units and converted to pixels by AutoUtils so they scale
            // with the screen.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    AutoUtils.getPercentWidthSize(348),
                    AutoUtils.getPercentHeightSize(348)
            );
            params.topMargin = AutoUtils.getPercentHeightSize(12);
            params.leftMargin = AutoUtils.getPercentHeightSize(12);
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(params);
            // The holder wraps the ImageView itself, which its constructor relies on when it casts
            // the view back.
            return new MyViewHolder(imageView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            PinJiaBean.JsonResultBean.ListBeanXX item = mDataList.get(position);
            // The URL is read from dataList at bind time, so a setDataList call before the rebind
            // takes effect.
            Glide.with(getApplicationContext()).load(dataList.get(position)).into(holder.imageView);
            // position is final so the click listener can capture it. The listener passes the
            // whole dataList, letting the browser start at the tapped picture and page among the
            // others.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageBrowser(dataList,position);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{

            ImageView imageView;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The cell view is the ImageView, so this cast holds for every view that
                // onCreateViewHolder makes.
                imageView = (ImageView) itemView;

            }
        }
    }

    /**
     * Opens ImageBrowseActivity with the given URL list and start index; the list is passed as is.
     */
    private void imageBrowser(List<String> mDataList, int position) {

        ImageBrowseActivity.start(context,mDataList,position);

    }

    /**
     * Both fields are replaced on each call to overTime. Only the copies captured in
     * getPinLunMessage tie a runnable to the request that posted it.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;
    /**
     * Makes a new MyHandler bound to this activity, a tag string and rec, then a MyRunnable with
     * its time field set to 15, and posts it at once. Pairs from earlier calls are not removed
     * here.
     */
    public void overTime(){
        myHandler = new MyHandler();
        myHandler.getInstence(myHandler,CommodityEvaluationActivity.this,
                "CommondityEvaluationActivity",rec,null,null);
        // MyRunnable is an inner class of MyHandler, so it is created through the myHandler
        // instance.
        run = myHandler.new MyRunnable();
        run.time = 15;
        myHandler.post(run);
    }

    /**
     * Starts one request for the given filter, product and page and returns at once. The answer
     * reaches handler later as message 1000, with arg1 the page and arg2 the request number, or as
     * 1001 without them. A page of -1 leaves the page and pageSize fields out. Callers in this
     * class run it on the main thread, where doHandlerMessage also reads requestSeq.
     */
    public void getPinLunMessage(final int types, final int goodsId, final Handler handler, final int page){
        // overTime has to run first, because the two fields copied below are the pair it has just
        // created.
        overTime();
        // Copying the fields into finals keeps this thread's removeCallbacks aimed at its own
        // runnable, even when a later request replaces myHandler and run before this one finishes.
        final MyHandler timeoutHandler = myHandler;
        final MyHandler.MyRunnable timeoutRun = run;
        // Pre-increment, so the first request gets 1. Example: the first load gets 1 and a quick
        // filter switch gets 2; the reply carrying 1 then no longer matches requestSeq and is
        // dropped.
        final int seq = ++requestSeq;

        // A new thread per request; nothing here limits how many run at once or the order in which
        // their replies arrive.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // Body shape:
                            // {"data":{"storeId":…,"username":…,"types":…,"goodsId":…,"page":…,"pageSize":10}}.
                            JSONObject obj = new JSONObject();
                            JSONObject data = new JSONObject();
                            // App.areaId is sent under the key storeId.
                            data.put("storeId", App.areaId);
                            // The username field is sent only when the stored user name is neither
                            // null nor empty.
                            if (!TextUtils.isEmpty(App.getUserName()))
                                data.put("username", App.getUserName());
                            data.put("types",types);
                            data.put("goodsId",goodsId);
                            // When paging fields are sent, each page asks for 10 comments.
                            // Example: page 3 asks for the third block of 10.
                            if(page!=-1){
                                data.put("page",page);
                                data.put("pageSize", 10);
                            }
                            obj.put("data", data);
                            // A blocking call on this worker thread; its result is the raw reply
                            // text, which is parsed next.
                            String result = ServiceCore.doAppRequest("goods/getcommentlist", obj.toString());
                            // This line removes the timeout posted for this request. It is
                            // reached only after doAppRequest returns without throwing.
                            timeoutHandler.removeCallbacks(timeoutRun);

                            // fastjson maps the reply onto PinJiaBean through its setters. If the
                            // text is null or carries no JSON object, the bean is null, so the
                            // getCode call throws and the catch sends 1001.
                            PinJiaBean pinJiaBean = JSON.parseObject(result, PinJiaBean.class);
                            // Only code 0 counts as success; any other code sends 1001 with no
                            // page and no request number.
                            if(pinJiaBean.getCode()==0){
                                // obtainMessage takes a pooled Message that already targets
                                // handler.
                                Message message = handler.obtainMessage();
                                message.arg1 = page;
                                message.arg2 = seq;
                                message.obj = pinJiaBean;
                                message.what = 1000;
                                handler.sendMessage(message);
                            }else {
                                handler.sendEmptyMessage(1001);
                            }


                        } catch (Exception e) {
                            // Any exception, whether from building the JSON, the request, parsing
                            // or sending, ends in a 1001 message so that the indicator still
                            // stops.
                            e.printStackTrace();
                            handler.sendEmptyMessage(1001);
                        }
                    }
                }
        ).start();

    }




    /**
     * Reply envelope that fastjson fills. Code 0 means success, and jsonResult holds the requested
     * page of comments. Getters and setters only, with no logic.
     */
    static class PinJiaBean {

        private JsonResultBean jsonResult;
        private int code;
        private String msg;

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Payload of a reply. This activity reads list from it; the other fields are mapped from
         * the reply along with it.
         */
        public static class JsonResultBean {

            private int comment;
            private String commentUpdatetime;
            private int counts;
            private SupposeBean suppose;
            /**
             * The comments of the requested page, in the order the server sent them; the field
             * stays null if the reply has no list.
             */
            private List<ListBeanXX> list;

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            public String getCommentUpdatetime() {
                return commentUpdatetime;
            }

            public void setCommentUpdatetime(String commentUpdatetime) {
                this.commentUpdatetime = commentUpdatetime;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public SupposeBean getSuppose() {
                return suppose;
            }

            public void setSuppose(SupposeBean suppose) {
                this.suppose = suppose;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            /**
             * A nested block under the key suppose: a count plus a list of product records.
             */
            public static class SupposeBean {

                private int counts;
                private List<ListBeanX> list;

                public int getCounts() {
                    return counts;
                }

                public void setCounts(int counts) {
                    this.counts = counts;
                }

                public List<ListBeanX> getList() {
                    return list;
                }

                public void setList(List<ListBeanX> list) {
                    this.list = list;
                }

                /**
                 * One product record in the form the server sends it; plain data with getters and
                 * setters.
                 */
                public static class ListBeanX {

                    private String activities;
                    private String activityids;
                    private ActivitylistBean activitylist;
                    private String addTime;
                    private int badpost;
                    private String bcode;
                    private int boutique;
                    private int brandId;
                    private int buy;
                    private String buyUpdatetime;
                    private String buyigsImg;
                    private int buyings;
                    private int buyingsNumber;
                    /**
                     * Typed as Object, so whatever JSON value arrives under this key is stored
                     * without being converted to a number.
                     */
                    private Object buyingsPrice;
                    private int canIntegral;
                    private String ccode;
                    private int classifyId;
                    private int click;
                    private int columnId;
                    private int comment;
                    private String commentUpdatetime;
                    private int dummy;
                    private int favorite;
                    private String favoriteUpdatetime;
                    private int follow;
                    private String followUpdatetime;
                    private int goodpost;
                    private int goodrate;
                    private int goods;
                    private int goodsId;
                    private String goodsImg;
                    private String goodsName;
                    private String goodsUrl;
                    private String goodsVideo;
                    private int integral;
                    private String introduce;
                    private int isActivity;
                    private int isExchange;
                    private int isGift;
                    private int isVideoAutoPlay;
                    private int jif;
                    /**
                     * jinhuoPrice and stock are mapped as text, while marketPrice, price,
                     * seckillPrice and shopPrice are mapped as double.
                     */
                    private String jinhuoPrice;
                    private double marketPrice;
                    private int middlepost;
                    private int postage;
                    private double price;
                    /**
                     * Typed as Object, like buyingsPrice, so the JSON value is kept as whatever
                     * fastjson produces for it.
                     */
                    private Object redirecturl;
                    private int sales;
                    private int seckill;
                    private int seckillNumber;
                    private double seckillPrice;
                    private int sellers;
                    private ServiceBean service;
                    private int share;
                    private String shareUpdatetime;
                    private double shopPrice;
                    private int sort;
                    private int status;
                    private int statusx;
                    private String stock;
                    private int storeId;
                    private int style;
                    private TxiangBean txiang;
                    private int type;
                    private String videoUrl;
                    private String viewsUpdatetime;
                    private int xcxid;

                    public String getActivities() {
                        return activities;
                    }

                    public void setActivities(String activities) {
                        this.activities = activities;
                    }

                    public String getActivityids() {
                        return activityids;
                    }

                    public void setActivityids(String activityids) {
                        this.activityids = activityids;
                    }

                    public ActivitylistBean getActivitylist() {
                        return activitylist;
                    }

                    public void setActivitylist(ActivitylistBean activitylist) {
                        this.activitylist = activitylist;
                    }

                    public String getAddTime() {
                        return addTime;
                    }

                    public void setAddTime(String addTime) {
                        this.addTime = addTime;
                    }

                    public int getBadpost() {
                        return badpost;
                    }

                    public void setBadpost(int badpost) {
                        this.badpost = badpost;
                    }

                    public String getBcode() {
                        return bcode;
                    }

                    public void setBcode(String bcode) {
                        this.bcode = bcode;
                    }

                    public int getBoutique() {
                        return boutique;
                    }

                    public void setBoutique(int boutique) {
                        this.boutique = boutique;
                    }

                    public int getBrandId() {
                        return brandId;
                    }

                    public void setBrandId(int brandId) {
                        this.brandId = brandId;
                    }

                    public int getBuy() {
                        return buy;
                    }

                    public void setBuy(int buy) {
                        this.buy = buy;
                    }

                    public String getBuyUpdatetime() {
                        return buyUpdatetime;
                    }

                    public void setBuyUpdatetime(String buyUpdatetime) {
                        this.buyUpdatetime = buyUpdatetime;
                    }

                    public String getBuyigsImg() {
                        return buyigsImg;
                    }

                    public void setBuyigsImg(String buyigsImg) {
                        this.buyigsImg = buyigsImg;
                    }

                    public int getBuyings() {
                        return buyings;
                    }

                    public void setBuyings(int buyings) {
                        this.buyings = buyings;
                    }

                    public int getBuyingsNumber() {
                        return buyingsNumber;
                    }

                    public void setBuyingsNumber(int buyingsNumber) {
                        this.buyingsNumber = buyingsNumber;
                    }

                    public Object getBuyingsPrice() {
                        return buyingsPrice;
                    }

                    public void setBuyingsPrice(Object buyingsPrice) {
                        this.buyingsPrice = buyingsPrice;
                    }

                    public int getCanIntegral() {
                        return canIntegral;
                    }

                    public void setCanIntegral(int canIntegral) {
                        this.canIntegral = canIntegral;
                    }

                    public String getCcode() {
                        return ccode;
                    }

                    public void setCcode(String ccode) {
                        this.ccode = ccode;
                    }

                    public int getClassifyId() {
                        return classifyId;
                    }

                    public void setClassifyId(int classifyId) {
                        this.classifyId = classifyId;
                    }

                    public int getClick() {
                        return click;
                    }

                    public void setClick(int click) {
                        this.click = click;
                    }

                    public int getColumnId() {
                        return columnId;
                    }

                    public void setColumnId(int columnId) {
                        this.columnId = columnId;
                    }

                    public int getComment() {
                        return comment;
                    }

                    public void setComment(int comment) {
                        this.comment = comment;
                    }

                    public String getCommentUpdatetime() {
                        return commentUpdatetime;
                    }

                    public void setCommentUpdatetime(String commentUpdatetime) {
                        this.commentUpdatetime = commentUpdatetime;
                    }

                    public int getDummy() {
                        return dummy;
                    }

                    public void setDummy(int dummy) {
                        this.dummy = dummy;
                    }

                    public int getFavorite() {
                        return favorite;
                    }

                    public void setFavorite(int favorite) {
                        this.favorite = favorite;
                    }

                    public String getFavoriteUpdatetime() {
                        return favoriteUpdatetime;
                    }

                    public void setFavoriteUpdatetime(String favoriteUpdatetime) {
                        this.favoriteUpdatetime = favoriteUpdatetime;
                    }

                    public int getFollow() {
                        return follow;
                    }

                    public void setFollow(int follow) {
                        this.follow = follow;
                    }

                    public String getFollowUpdatetime() {
                        return followUpdatetime;
                    }

                    public void setFollowUpdatetime(String followUpdatetime) {
                        this.followUpdatetime = followUpdatetime;
                    }

                    public int getGoodpost() {
                        return goodpost;
                    }

                    public void setGoodpost(int goodpost) {
                        this.goodpost = goodpost;
                    }

                    public int getGoodrate() {
                        return goodrate;
                    }

                    public void setGoodrate(int goodrate) {
                        this.goodrate = goodrate;
                    }

                    public int getGoods() {
                        return goods;
                    }

                    public void setGoods(int goods) {
                        this.goods = goods;
                    }

                    public int getGoodsId() {
                        return goodsId;
                    }

                    public void setGoodsId(int goodsId) {
                        this.goodsId = goodsId;
                    }

                    public String getGoodsImg() {
                        return goodsImg;
                    }

                    public void setGoodsImg(String goodsImg) {
                        this.goodsImg = goodsImg;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public String getGoodsUrl() {
                        return goodsUrl;
                    }

                    public void setGoodsUrl(String goodsUrl) {
                        this.goodsUrl = goodsUrl;
                    }

                    public String getGoodsVideo() {
                        return goodsVideo;
                    }

                    public void setGoodsVideo(String goodsVideo) {
                        this.goodsVideo = goodsVideo;
                    }

                    public int getIntegral() {
                        return integral;
                    }

                    public void setIntegral(int integral) {
                        this.integral = integral;
                    }

                    public String getIntroduce() {
                        return introduce;
                    }

                    public void setIntroduce(String introduce) {
                        this.introduce = introduce;
                    }

                    public int getIsActivity() {
                        return isActivity;
                    }

                    public void setIsActivity(int isActivity) {
                        this.isActivity = isActivity;
                    }

                    public int getIsExchange() {
                        return isExchange;
                    }

                    public void setIsExchange(int isExchange) {
                        this.isExchange = isExchange;
                    }

                    public int getIsGift() {
                        return isGift;
                    }

                    public void setIsGift(int isGift) {
                        this.isGift = isGift;
                    }

                    public int getIsVideoAutoPlay() {
                        return isVideoAutoPlay;
                    }

                    public void setIsVideoAutoPlay(int isVideoAutoPlay) {
                        this.isVideoAutoPlay = isVideoAutoPlay;
                    }

                    public int getJif() {
                        return jif;
                    }

                    public void setJif(int jif) {
                        this.jif = jif;
                    }

                    public String getJinhuoPrice() {
                        return jinhuoPrice;
                    }

                    public void setJinhuoPrice(String jinhuoPrice) {
                        this.jinhuoPrice = jinhuoPrice;
                    }

                    public double getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(double marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    public int getMiddlepost() {
                        return middlepost;
                    }

                    public void setMiddlepost(int middlepost) {
                        this.middlepost = middlepost;
                    }

                    public int getPostage() {
                        return postage;
                    }

                    public void setPostage(int postage) {
                        this.postage = postage;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public Object getRedirecturl() {
                        return redirecturl;
                    }

                    public void setRedirecturl(Object redirecturl) {
                        this.redirecturl = redirecturl;
                    }

                    public int getSales() {
                        return sales;
                    }

                    public void setSales(int sales) {
                        this.sales = sales;
                    }

                    public int getSeckill() {
                        return seckill;
                    }

                    public void setSeckill(int seckill) {
                        this.seckill = seckill;
                    }

                    public int getSeckillNumber() {
                        return seckillNumber;
                    }

                    public void setSeckillNumber(int seckillNumber) {
                        this.seckillNumber = seckillNumber;
                    }

                    public double getSeckillPrice() {
                        return seckillPrice;
                    }

                    public void setSeckillPrice(double seckillPrice) {
                        this.seckillPrice = seckillPrice;
                    }

                    public int getSellers() {
                        return sellers;
                    }

                    public void setSellers(int sellers) {
                        this.sellers = sellers;
                    }

                    public ServiceBean getService() {
                        return service;
                    }

                    public void setService(ServiceBean service) {
                        this.service = service;
                    }

                    public int getShare() {
                        return share;
                    }

                    public void setShare(int share) {
                        this.share = share;
                    }

                    public String getShareUpdatetime() {
                        return shareUpdatetime;
                    }

                    public void setShareUpdatetime(String shareUpdatetime) {
                        this.shareUpdatetime = shareUpdatetime;
                    }

                    public double getShopPrice() {
                        return shopPrice;
                    }

                    public void setShopPrice(double shopPrice) {
                        this.shopPrice = shopPrice;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public int getStatusx() {
                        return statusx;
                    }

                    public void setStatusx(int statusx) {
                        this.statusx = statusx;
                    }

                    public String getStock() {
                        return stock;
                    }

                    public void setStock(String stock) {
                        this.stock = stock;
                    }

                    public int getStoreId() {
                        return storeId;
                    }

                    public void setStoreId(int storeId) {
                        this.storeId = storeId;
                    }

                    public int getStyle() {
                        return style;
                    }

                    public void setStyle(int style) {
                        this.style = style;
                    }

                    public TxiangBean getTxiang() {
                        return txiang;
                    }

                    public void setTxiang(TxiangBean txiang) {
                        this.txiang = txiang;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getVideoUrl() {
                        return videoUrl;
                    }

                    public void setVideoUrl(String videoUrl) {
                        this.videoUrl = videoUrl;
                    }

                    public String getViewsUpdatetime() {
                        return viewsUpdatetime;
                    }

                    public void setViewsUpdatetime(String viewsUpdatetime) {
                        this.viewsUpdatetime = viewsUpdatetime;
                    }

                    public int getXcxid() {
                        return xcxid;
                    }

                    public void setXcxid(int xcxid) {
                        this.xcxid = xcxid;
                    }

                    /**
                     * A count plus an untyped list; List<?> leaves the element type open, so
                     * fastjson fills it with whatever the JSON holds.
                     */
                    public static class ActivitylistBean {

                        private int counts;
                        private List<?> list;

                        public int getCounts() {
                            return counts;
                        }

                        public void setCounts(int counts) {
                            this.counts = counts;
                        }

                        public List<?> getList() {
                            return list;
                        }

                        public void setList(List<?> list) {
                            this.list = list;
                        }
                    }

                    /**
                     * A count plus a typed list of entries, each with an id, a name, a description
                     * and an image.
                     */
                    public static class ServiceBean {

                        private int counts;
                        private List<ListBean> list;

                        public int getCounts() {
                            return counts;
                        }

                        public void setCounts(int counts) {
                            this.counts = counts;
                        }

                        public List<ListBean> getList() {
                            return list;
                        }

                        public void setList(List<ListBean> list) {
                            this.list = list;
                        }

                        /**
                         * One entry of the service list, mapped field by field from the reply.
                         */
                        public static class ListBean {

                            private String description;
                            private int id;
                            private String image;
                            private String name;

                            public String getDescription() {
                                return description;
                            }

                            public void setDescription(String description) {
                                this.description = description;
                            }

                            public int getId() {
                                return id;
                            }

                            public void setId(int id) {
                                this.id = id;
                            }

                            public String getImage() {
                                return image;
                            }

                            public void setImage(String image) {
                                this.image = image;
                            }

                            public String getName() {
                                return name;
                            }

                            public void setName(String name) {
                                this.name = name;
                            }
                        }
                    }

                    /**
                     * Same shape as ActivitylistBean: a count plus an untyped list.
                     */
                    public static class TxiangBean {

                        private int counts;
                        private List<?> list;

                        public int getCounts() {
                            return counts;
                        }

                        public void setCounts(int counts) {
                            this.counts = counts;
                        }

                        public List<?> getList() {
                            return list;
                        }

                        public void setList(List<?> list) {
                            this.list = list;
                        }
                    }
                }
            }

            /**
             * One comment. MyAdapter reads headimgurl, nickname, content and cimg from it; the
             * other fields are mapped from the reply along with them.
             */
            public static class ListBeanXX {

                private int appid;
                private int articleId;
                private int cardId;
                /**
                 * A single picture URL. The adapter shows it as the only cell of the row's grid
                 * and treats null, empty or the text "null" as no picture.
                 */
                private String cimg;
                private int cimgId;
                private int goodpost;
                private int goodsId;
                private int goodsStar;
                /**
                 * Avatar URL. When it is null, empty or the text "null", the adapter shows the
                 * launcher icon instead.
                 */
                private String headimgurl;
                private int id;
                private int isThumbsup;
                /**
                 * Display name. When it is null, empty or the text "null", the adapter shows fixed
                 * placeholder text.
                 */
                private String nickname;
                private int orderGoodsId;
                private int orderId;
                private String praise;
                private double score;
                private int sellerStar;
                /**
                 * Typed as Object, so any JSON value under this key is kept without conversion.
                 */
                private Object spec;
                private int stars;
                private int status;
                private int storeId;
                private int transportStar;
                private int userId;
                private String userProvince;
                private int xcxid;
                /**
                 * Comment text, set on the row as is; a null value shows as empty text.
                 */
                private String content;
                /**
                 * Kept as the raw text from the reply, with no parsing into a date type.
                 */
                private String addTime;

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public int getAppid() {
                    return appid;
                }

                public void setAppid(int appid) {
                    this.appid = appid;
                }

                public int getArticleId() {
                    return articleId;
                }

                public void setArticleId(int articleId) {
                    this.articleId = articleId;
                }

                public int getCardId() {
                    return cardId;
                }

                public void setCardId(int cardId) {
                    this.cardId = cardId;
                }

                public String getCimg() {
                    return cimg;
                }

                public void setCimg(String cimg) {
                    this.cimg = cimg;
                }

                public int getCimgId() {
                    return cimgId;
                }

                public void setCimgId(int cimgId) {
                    this.cimgId = cimgId;
                }

                public int getGoodpost() {
                    return goodpost;
                }

                public void setGoodpost(int goodpost) {
                    this.goodpost = goodpost;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getGoodsStar() {
                    return goodsStar;
                }

                public void setGoodsStar(int goodsStar) {
                    this.goodsStar = goodsStar;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getIsThumbsup() {
                    return isThumbsup;
                }

                public void setIsThumbsup(int isThumbsup) {
                    this.isThumbsup = isThumbsup;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getOrderGoodsId() {
                    return orderGoodsId;
                }

                public void setOrderGoodsId(int orderGoodsId) {
                    this.orderGoodsId = orderGoodsId;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public String getPraise() {
                    return praise;
                }

                public void setPraise(String praise) {
                    this.praise = praise;
                }

                public double getScore() {
                    return score;
                }

                public void setScore(double score) {
                    this.score = score;
                }

                public int getSellerStar() {
                    return sellerStar;
                }

                public void setSellerStar(int sellerStar) {
                    this.sellerStar = sellerStar;
                }

                public Object getSpec() {
                    return spec;
                }

                public void setSpec(Object spec) {
                    this.spec = spec;
                }

                public int getStars() {
                    return stars;
                }

                public void setStars(int stars) {
                    this.stars = stars;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getStoreId() {
                    return storeId;
                }

                public void setStoreId(int storeId) {
                    this.storeId = storeId;
                }

                public int getTransportStar() {
                    return transportStar;
                }

                public void setTransportStar(int transportStar) {
                    this.transportStar = transportStar;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getUserProvince() {
                    return userProvince;
                }

                public void setUserProvince(String userProvince) {
                    this.userProvince = userProvince;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }
            }
        }
    }
}
