/*
 * Shows one tab of a timed sale: a paged, pull-to-refresh list of goods, each with a bar for the
 * share already taken, plus a header naming the start hour, a countdown and a scrolling tip line,
 * all filled from the archive/getseckilllist request. A refresh or load-more calls
 * getMiaoShaShopList with curPage. That method posts a runnable through overTime, runs the request
 * on a new thread, parses the reply with fastjson into MiaoShaBean and sends what 1000 with the
 * bean, or what 1001 without it, to mHandler. mHandler runs on the thread that built the view; it
 * updates the header, countdown and hint, replaces dataList for page 1 or appends to it for later
 * pages, and hands the list to MyAdapter. The type given to the constructor goes out with each
 * request. It also decides whether the countdown runs to the end or the start time, and whether
 * tapping an item opens the detail screen.
 */
package com.zalterel.Pesticides.widget.TimeLimitBuy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.MyHandler;
import com.zalterel.Pesticides.util.ToastUtils;
import com.zalterel.Pesticides.widget.common.AutoHorizontalScrollTextView;
import com.zalterel.Pesticides.widget.common.CountDownTimeView;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * A BaseMainView page that holds its own inflated layout as its only added child. All list state
 * lives here and is shared by the listener, the worker threads' messages and the adapter.
 */
public class AreBerserkView extends BaseMainView {

    /**
     * Page of the most recent request: set to 1 by a refresh, raised by one on each load-more, and
     * lowered again when that latest page fails.
     */
    private  int curPage = 1;
    private PullLoadMoreRecyclerView rec;
    private CountDownTimeView countdowntime;
    private TextView nowqiangtv;
    private AutoHorizontalScrollTextView hint;

    /**
     * Rows on screen. After the first successful reply, the adapter holds this same list object,
     * so clear and addAll here change what it shows once it is notified.
     */
    List<MiaoShaBean.JsonResultBean.SeckillBean.ListBeanX.ListBean> dataList = new ArrayList<>();
    MyAdapter myAdapter;
    /**
     * Value 1 means the sale is running: the countdown targets the end time and tapping an item
     * opens the detail screen. Any other value counts to the start time and only shows a toast on
     * tap.
     */
    private int type;
    /**
     * overTime replaces these two fields on every request, so they always refer to the newest
     * request's handler and runnable.
     */
    MyHandler myHandler;
    MyHandler.MyRunnable run;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view, so the
     * widget updates below run there even though the messages come from worker threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                // Ends the refresh or load-more indicator before any early return, so it stops
                // even when the reply has no groups.
                rec.setPullLoadMoreCompleted();
                MiaoShaBean needRefreshBean = (MiaoShaBean) msg.obj;

                // With counts at zero or below, nothing else changes: the list, header and
                // countdown keep their previous state.
                if (needRefreshBean.getJsonResult().getSeckill().getCounts() <= 0) {
                    return;
                }
                // Only the first group in the reply is used, for the header, the countdown, the
                // tip and the rows alike.
                MiaoShaBean.JsonResultBean.SeckillBean.ListBeanX listBeanX = needRefreshBean.getJsonResult().getSeckill().getList().get(0);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                countdowntime.setVisibility(VISIBLE);
                // Offset between the device clock and the server clock in milliseconds;
                // currentTime arrives in seconds, hence the factor 1000. Example: device at 10,000
                // ms and server at 8 s gives 10,000 − 8,000 = 2,000 ms.
                countdowntime.setSetTimeDefferent(System.currentTimeMillis()-listBeanX.getCurrentTime()*1000);
                 try {
                     // SimpleDateFormat parses in the device's default time zone, and getHours
                     // reads the hour in that same zone. A start of "yyyy-MM-dd 14:00:00" puts 14
                     // in front of the header text.
                     Date start = format.parse(listBeanX.getStart());
                     if (type==1){
                         nowqiangtv.setText(start.getHours() + "点正在疯抢");
                         countdowntime.setEndTime(format.parse(listBeanX.getEnd()).getTime());

                     }else {
                         nowqiangtv.setText(start.getHours() + "点即将开抢");
                         countdowntime.setEndTime(format.parse(listBeanX.getStart()).getTime());
                     }

                 }catch (Exception e){
                     e.printStackTrace();
                 }
                // The tip comes from the same first group as the rows.
                hint.setText(needRefreshBean.getJsonResult().getSeckill().getList().get(0).getTips());
                // arg1 carries the requested page: page 1 replaces the rows and any other page is
                // added after them. For example, with 10 rows shown and page 2 bringing 10 more,
                // there are 20.
                if (msg.arg1 == 1) {
                    dataList.clear();
                    dataList.addAll(needRefreshBean.getJsonResult().getSeckill().getList().get(0).getList());

                } else {
                    dataList.addAll(needRefreshBean.getJsonResult().getSeckill().getList().get(0).getList());
                }
                // Passes the shared list and calls notifyDataSetChanged, so both the replace and
                // the append paths redraw all rows.
                myAdapter.setmDataList(dataList);
            } else if (msg.what == 1001) {
                // The failure path also ends the indicator, but leaves the rows, header and
                // countdown as they were.
                rec.setPullLoadMoreCompleted();
                // A failed later page is requested again on the next load-more.
                if (msg.arg1 > 1 && msg.arg1 == curPage) {
                    // Example: curPage is 3 and page 3 fails, so curPage drops to 2, and the next
                    // onLoadMore raises it back to 3. A failure whose page no longer matches
                    // curPage, or a failure of page 1, leaves the counter alone.
                    curPage--;
                }
            }
        }
    };
    private LinearLayout topiclayout;

    public AreBerserkView(Context context, int type) {
        super(context);
        this.type=type;
        // The layout is inflated without a parent and attached by addView at the end of the
        // constructor.
        View view = View.inflate(context, R.layout.view_time_limit_area_berserk, null);
        rec = view.findViewById(R.id.rec);
        countdowntime = view.findViewById(R.id.count_down_time);
        nowqiangtv = view.findViewById(R.id.now_qiang_tv);
        topiclayout = view.findViewById(R.id.topic_layout);
        hint = view.findViewById(R.id.hint);
        // Kept hidden until the first reply with at least one group sets its offset and end time.
        countdowntime.setVisibility(GONE);
        // A grid with one column, so rows fill the full width.
        rec.setGridLayout(1);
        // The listener's methods start requests directly. Refresh and load-more both pass the same
        // fixed 126 and the type captured from the constructor parameter.
        rec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply arrive with arg1 1, which tells the handler to
                // replace the rows instead of appending.
                curPage = 1;
                getMiaoShaShopList(126, type, curPage);
            }

            @Override
            public void onLoadMore() {
                // Raised before the request; if that page fails, the what 1001 branch lowers it
                // again.
                curPage++;
                getMiaoShaShopList(126, type, curPage);
            }
        });
        // The adapter starts with its own empty list until the first successful reply hands it
        // dataList.
        myAdapter = new MyAdapter();
        rec.setAdapter(myAdapter);
        addView(view);
    }

    @Override
    public void onResume() {
        // refresh goes through the onRefresh listener set in the constructor, so each resume
        // reloads from page 1.
        rec.refresh();
        // Shows the pull-to-refresh indicator while the first page loads; setPullLoadMoreCompleted
        // in the handler hides it.
        rec.setRefreshing(true);
    }

    /**
     * Binds rows from whatever list setmDataList last received. As an inner class, it reads the
     * view's type and context directly.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        List<MiaoShaBean.JsonResultBean.SeckillBean.ListBeanX.ListBean> mDataList = new ArrayList<>();

        /**
         * Keeps the given list by reference instead of copying it, then redraws every row.
         */
        public void setmDataList(List<MiaoShaBean.JsonResultBean.SeckillBean.ListBeanX.ListBean> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.adapter_area_berserk_item, parent, false);
            // Applies AutoUtils to each new item view before it is wrapped in a holder.
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Row data is read fresh on every bind, so a recycled holder shows the values of its
            // new position.
            MiaoShaBean.JsonResultBean.SeckillBean.ListBeanX.ListBean data = mDataList.get(position);

            holder.shopname.setText(data.getGoodsName());
            holder.hottv.setText("HOT");
            // Share already taken, as whole percent with integer division: onumber 7 of snumber 20
            // gives 700 / 20 = 35, and 1 of 3 gives 33. An snumber of 0 or below shows 0 instead
            // of dividing.
            holder.pbbuy
                    .setProgress(data.getSnumber() > 0 ? data.getOnumber() * 100 / data.getSnumber() : 0);
            // The same percentage as the bar, followed by a percent sign, e.g. "35%".
            holder.pbpersent
                    .setText(String.format("%s%s", data.getSnumber() > 0 ? data.getOnumber() * 100 / data.getSnumber() : 0, "%"));
            holder.listnum.setText("已抢" + data.getOnumber() + "件");
            // Glide loads the image asynchronously into the recycled ImageView, keyed to the
            // view's context.
            Glide.with(getContext()).load(data.getGoodsImg()).into(holder.shopimg);
            holder.nowprice.setText("¥" + data.getSeckillPrice());
            holder.preprice.setText("¥" + data.getShopPrice());
            // A new listener is set on each bind, replacing the one from the row's previous
            // position, so a tap always uses this row's data.
            holder.begintoqiang.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer view's type decides the action for every row alike, not a value
                    // carried by the row itself.
                    if (type == 1) {
                        Intent intent = new Intent(getContext(), CommodityMiaoShaDetailActivity.class);
                        // The detail screen receives only the goods id, under the key "goodsId".
                        intent.putExtra("goodsId", data.getGoodsId());
                        getContext().startActivity(intent);
                    } else {
                        ToastUtils.showToast(getContext(), "此商品还没开抢哦");
                    }


                }
            });

        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Looks up the row's child views once per created holder, so binding only sets values.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private Button begintoqiang;
            private TextView preprice;
            private TextView nowprice;
            private RelativeLayout pblayout;
            private TextView listnum;
            private TextView pbpersent;
            private ProgressBar pbbuy;
            private TextView shopname;
            private TextView hottv;
            private ImageView shopimg;

            public MyViewHolder(View itemView) {
                super(itemView);
                begintoqiang = itemView.findViewById(R.id.begin_to_qiang);
                preprice = itemView.findViewById(R.id.pre_price);
                // Striking through the old price is done once here, not on each bind, since the
                // paint flag stays with the recycled TextView.
                preprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                nowprice = itemView.findViewById(R.id.now_price);
                pblayout = itemView.findViewById(R.id.pb_layout);
                listnum = itemView.findViewById(R.id.list_num);
                pbpersent = itemView.findViewById(R.id.pb_persent);
                pbbuy = itemView.findViewById(R.id.pb_buy);
                shopname = itemView.findViewById(R.id.shop_name);
                hottv = itemView.findViewById(R.id.hot_tv);
                shopimg = itemView.findViewById(R.id.shop_img);
            }
        }

    }

    /**
     * Creates a fresh MyHandler and runnable for each request and posts the runnable at once. The
     * request thread later removes it once the reply arrives.
     */
    public void overTime(){
        myHandler = new MyHandler();
        // Passes this view's context, a tag string and the list widget to MyHandler; the two null
        // arguments are left as given.
        myHandler.getInstence(myHandler,getContext(),"AreBerserkView",rec,null,null);
        run = myHandler.new MyRunnable();
        // The runnable gets time 30 before it is posted; what it does with that value is up to
        // MyHandler.
        run.time=30;
        myHandler.post(run);
    }

    /**
     * Always returns at once; the result arrives later as a message to mHandler with the page in
     * arg1. The classifyId parameter is not written into the request body.
     */
    public void getMiaoShaShopList(final int classifyId, final int type, final int page) {
        overTime();
        // Copies taken before the thread starts: a later call to overTime replaces the fields.
        // Without these copies, this thread would remove the newer request's runnable instead of
        // its own.
        final MyHandler timeoutHandler = myHandler;
        final MyHandler.MyRunnable timeoutRun = run;
        // Each call starts its own thread, and nothing here waits for or cancels an earlier one.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonobject = new JSONObject();
                    JSONObject dataobject = new JSONObject();

                    // The username is sent only when it is non-null and non-empty; otherwise the
                    // key is left out of the body.
                    if (!TextUtils.isEmpty(App.getUserName())) {
                        dataobject.put("username", App.getUserName());
                    }

                    // Body shape: {"data": {"username"?, "storeId", "type", "page", "pageSize"}},
                    // with storeId taken from App.areaId at the time the thread runs.
                    dataobject.put("storeId", App.areaId);
                    dataobject.put("type",type);
                    // A page of -1 leaves out both page and pageSize; any other value asks for
                    // that page with 10 items per page.
                    if (page != -1) {
                        dataobject.put("page", page);
                        dataobject.put("pageSize", 10);
                    }
                    jsonobject.put("data", dataobject);
                    // Blocking network call on this worker thread; the reply is read as a JSON
                    // string.
                    String post = ServiceCore.doAppRequest("archive/getseckilllist", jsonobject.toString());
                    // Runs only after doAppRequest returns. If that call throws, this line is
                    // skipped and the runnable stays posted.
                    timeoutHandler.removeCallbacks(timeoutRun);
                    LogUtil.i("ExchangeGoodsBean", "post:" + post);
                    // fastjson maps the reply onto MiaoShaBean by property name; names it does not
                    // know are skipped, and missing ones keep their defaults.
                    MiaoShaBean miaoShaBean = JSON.parseObject(post, MiaoShaBean.class);
                    // Only code 0 forwards the parsed bean. Any other code, like any exception
                    // thrown above, sends what 1001 with the page in arg1 and no bean.
                    if (miaoShaBean.getCode() == 0) {
                        // obtainMessage reuses a pooled Message bound to mHandler, so sendMessage
                        // delivers it on the handler's thread.
                        Message message = mHandler.obtainMessage();
                        message.arg1 = page;
                        message.obj = miaoShaBean;
                        message.what = 1000;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.obtainMessage(1001, page, 0).sendToTarget();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.obtainMessage(1001, page, 0).sendToTarget();
                }
            }
        }).start();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }
    /**
     * Mirrors the reply of archive/getseckilllist. It is static, so fastjson can construct it
     * without an AreBerserkView instance, and the same holds for each nested bean below.
     */
    public static class MiaoShaBean {

        /**
         * 0 is the only value the request thread treats as success.
         */
        private int code;
        private JsonResultBean jsonResult;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public JsonResultBean getJsonResult() {
            return jsonResult;
        }

        public void setJsonResult(JsonResultBean jsonResult) {
            this.jsonResult = jsonResult;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Wrapper around the seckill object; the handler reads nothing else from it.
         */
        public static class JsonResultBean {

            private SeckillBean seckill;

            public SeckillBean getSeckill() {
                return seckill;
            }

            public void setSeckill(SeckillBean seckill) {
                this.seckill = seckill;
            }

            /**
             * The handler checks counts before reading list, so a reply with counts above zero
             * must also carry a non-empty list.
             */
            public static class SeckillBean {

                /**
                 * Zero or below makes the handler return right after ending the indicator.
                 */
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
                 * One group of goods sharing a start and end time. Only the first group of a reply
                 * is ever shown.
                 */
                public static class ListBeanX {

                    private String addTime;
                    private int counts;
                    private String end;
                    private int going;
                    /**
                     * Declared Object, so fastjson keeps whatever JSON value arrives here,
                     * whatever its type.
                     */
                    private Object name;
                    private int seckillId;
                    private String start;
                    private int status;
                    private int storeId;
                    private String time;
                    private String tips;
                    private int type;
                    private int xcxid;
                    /**
                     * Server time in seconds; the handler multiplies it by 1000 before comparing
                     * it with the device clock.
                     */
                    private long currentTime;
                    private List<ListBean> list;

                    /**
                     * fastjson fills the private fields through these public setters, matched by
                     * property name.
                     */
                    public void setCurrentTime(long currentTime) {
                        this.currentTime = currentTime;
                    }

                    public long getCurrentTime() {
                        return currentTime;
                    }

                    public String getAddTime() {
                        return addTime;
                    }

                    public void setAddTime(String addTime) {
                        this.addTime = addTime;
                    }

                    public int getCounts() {
                        return counts;
                    }

                    public void setCounts(int counts) {
                        this.counts = counts;
                    }

                    /**
                     * Must match the pattern yyyy-MM-dd HH:mm:ss; in type 1 it becomes the
                     * countdown's end time.
                     */
                    public String getEnd() {
                        return end;
                    }

                    public void setEnd(String end) {
                        this.end = end;
                    }

                    public int getGoing() {
                        return going;
                    }

                    public void setGoing(int going) {
                        this.going = going;
                    }

                    public Object getName() {
                        return name;
                    }

                    public void setName(Object name) {
                        this.name = name;
                    }

                    public int getSeckillId() {
                        return seckillId;
                    }

                    public void setSeckillId(int seckillId) {
                        this.seckillId = seckillId;
                    }

                    /**
                     * Same pattern as end. It gives the header hour in both modes and the
                     * countdown target when type is not 1.
                     */
                    public String getStart() {
                        return start;
                    }

                    public void setStart(String start) {
                        this.start = start;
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

                    public String getTime() {
                        return time;
                    }

                    public void setTime(String time) {
                        this.time = time;
                    }

                    /**
                     * Shown in the scrolling hint line above the list.
                     */
                    public String getTips() {
                        return tips;
                    }

                    public void setTips(String tips) {
                        this.tips = tips;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public int getXcxid() {
                        return xcxid;
                    }

                    public void setXcxid(int xcxid) {
                        this.xcxid = xcxid;
                    }

                    /**
                     * The rows of this group: page 1 replaces the list with them, and later pages
                     * append them.
                     */
                    public List<ListBean> getList() {
                        return list;
                    }

                    public void setList(List<ListBean> list) {
                        this.list = list;
                    }

                    /**
                     * One row. The adapter reads only the name, image, counts, both prices and the
                     * goods id; the other fields are parsed and kept but not shown.
                     */
                    public static class ListBean {

                        private String addTime;
                        private int badpost;
                        private int boutique;
                        private int brandId;
                        private int buy;
                        private String buyUpdatetime;
                        private String buyigsImg;
                        private int buyings;
                        private int buyingsNumber;
                        /**
                         * Object-typed like name above, so any JSON value, including null, is
                         * accepted.
                         */
                        private Object buyingsPrice;
                        private int canIntegral;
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
                        private int going;
                        private int goodpost;
                        private int goodrate;
                        private int goods;
                        /**
                         * Sent to the detail screen as the "goodsId" extra when a type 1 row is
                         * tapped.
                         */
                        private int goodsId;
                        private String goodsImg;
                        private String goodsName;
                        private int integral;
                        private String introduce;
                        private int isExchange;
                        private int jif;
                        private double jinhuoPrice;
                        private double marketPrice;
                        private int middlepost;
                        /**
                         * Numerator of the taken share and the count in the "已抢…件" text.
                         */
                        private int onumber;
                        private int postage;
                        private String progress;
                        private Object redirecturl;
                        private int sales;
                        private int seckill;
                        private String seckillEnd;
                        private int seckillId;
                        private int seckillNumber;
                        /**
                         * Shown after "¥" as the sale price; a double prints in Java's default
                         * form, e.g. 9.9 or 10.0.
                         */
                        private double seckillPrice;
                        private String seckillStart;
                        private int seckillStatus;
                        private int segoodsId;
                        private int sellers;
                        private String service;
                        private int share;
                        private int shareUpdatetime;
                        /**
                         * Shown after "¥" with a strike-through, as set in the holder.
                         */
                        private double shopPrice;
                        /**
                         * Denominator of the taken share; 0 or below makes the row show 0%.
                         */
                        private int snumber;
                        private int sort;
                        private int status;
                        private int statusx;
                        private int storeId;
                        private int style;
                        private String tips;
                        private Object txiang;
                        private int type;
                        private String viewsUpdatetime;
                        private int xcxid;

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

                        public int getGoing() {
                            return going;
                        }

                        public void setGoing(int going) {
                            this.going = going;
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

                        /**
                         * Read only when a type 1 row is tapped, to build the detail screen
                         * intent.
                         */
                        public int getGoodsId() {
                            return goodsId;
                        }

                        public void setGoodsId(int goodsId) {
                            this.goodsId = goodsId;
                        }

                        /**
                         * Loaded by Glide into the row image each time the row is bound.
                         */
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

                        public int getIsExchange() {
                            return isExchange;
                        }

                        public void setIsExchange(int isExchange) {
                            this.isExchange = isExchange;
                        }

                        public int getJif() {
                            return jif;
                        }

                        public void setJif(int jif) {
                            this.jif = jif;
                        }

                        public double getJinhuoPrice() {
                            return jinhuoPrice;
                        }

                        public void setJinhuoPrice(double jinhuoPrice) {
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

                        /**
                         * Read twice per bind: once for the bar, once for the count text.
                         */
                        public int getOnumber() {
                            return onumber;
                        }

                        public void setOnumber(int onumber) {
                            this.onumber = onumber;
                        }

                        public int getPostage() {
                            return postage;
                        }

                        public void setPostage(int postage) {
                            this.postage = postage;
                        }

                        public String getProgress() {
                            return progress;
                        }

                        public void setProgress(String progress) {
                            this.progress = progress;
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

                        public String getSeckillEnd() {
                            return seckillEnd;
                        }

                        public void setSeckillEnd(String seckillEnd) {
                            this.seckillEnd = seckillEnd;
                        }

                        public int getSeckillId() {
                            return seckillId;
                        }

                        public void setSeckillId(int seckillId) {
                            this.seckillId = seckillId;
                        }

                        public int getSeckillNumber() {
                            return seckillNumber;
                        }

                        public void setSeckillNumber(int seckillNumber) {
                            this.seckillNumber = seckillNumber;
                        }

                        /**
                         * Read once per bind for the sale price text.
                         */
                        public double getSeckillPrice() {
                            return seckillPrice;
                        }

                        public void setSeckillPrice(double seckillPrice) {
                            this.seckillPrice = seckillPrice;
                        }

                        public String getSeckillStart() {
                            return seckillStart;
                        }

                        public void setSeckillStart(String seckillStart) {
                            this.seckillStart = seckillStart;
                        }

                        public int getSeckillStatus() {
                            return seckillStatus;
                        }

                        public void setSeckillStatus(int seckillStatus) {
                            this.seckillStatus = seckillStatus;
                        }

                        public int getSegoodsId() {
                            return segoodsId;
                        }

                        public void setSegoodsId(int segoodsId) {
                            this.segoodsId = segoodsId;
                        }

                        public int getSellers() {
                            return sellers;
                        }

                        public void setSellers(int sellers) {
                            this.sellers = sellers;
                        }

                        public String getService() {
                            return service;
                        }

                        public void setService(String service) {
                            this.service = service;
                        }

                        public int getShare() {
                            return share;
                        }

                        public void setShare(int share) {
                            this.share = share;
                        }

                        public int getShareUpdatetime() {
                            return shareUpdatetime;
                        }

                        public void setShareUpdatetime(int shareUpdatetime) {
                            this.shareUpdatetime = shareUpdatetime;
                        }

                        /**
                         * Read once per bind for the struck-through price text.
                         */
                        public double getShopPrice() {
                            return shopPrice;
                        }

                        public void setShopPrice(double shopPrice) {
                            this.shopPrice = shopPrice;
                        }

                        /**
                         * Checked before use, so a zero value never reaches the division in
                         * onBindViewHolder.
                         */
                        public int getSnumber() {
                            return snumber;
                        }

                        public void setSnumber(int snumber) {
                            this.snumber = snumber;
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

                        /**
                         * Same name as the group's tips, but the hint line reads only the group's
                         * value.
                         */
                        public String getTips() {
                            return tips;
                        }

                        public void setTips(String tips) {
                            this.tips = tips;
                        }

                        public Object getTxiang() {
                            return txiang;
                        }

                        public void setTxiang(Object txiang) {
                            this.txiang = txiang;
                        }

                        public int getType() {
                            return type;
                        }

                        public void setType(int type) {
                            this.type = type;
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

                        /**
                         * Last setter of the row bean. As with the others, fastjson calls it by
                         * property name while parsing each element of the group's list.
                         */
                        public void setXcxid(int xcxid) {
                            this.xcxid = xcxid;
                        }
                    }
                }
            }
        }
    }

}
