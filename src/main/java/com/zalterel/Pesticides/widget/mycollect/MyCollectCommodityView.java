/*
 * Shows the current user's collected goods as a two-column grid with pull-to-refresh and
 * load-more. The static getMyCollectGood starts one thread per page request. It posts the parsed
 * response to the view's handler as message 100 carrying the page number, or as message 101 on any
 * failure. The handler merges each page into mDataList and passes that list to MyAdapter, which
 * binds name, image, price and a checkbox for each item. MyAdapter also keeps a parallel list of
 * selection states. Tapping an active item opens one of three detail screens chosen by its flags,
 * and onDestroy stops any further handler updates.
 */
package com.zalterel.Pesticides.widget.mycollect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zalterel.Pesticides.R;
import com.zalterel.Pesticides.ac.shop.CommodityDetail2Activity;
import com.zalterel.Pesticides.ac.shop.CommodityGroupDetailActivity;
import com.zalterel.Pesticides.ac.shop.CommodityMiaoShaDetailActivity;
import com.zalterel.Pesticides.application.App;
import com.zalterel.Pesticides.core.ServiceCore;
import com.zalterel.Pesticides.util.Utils;
import com.zalterel.Pesticides.widget.main_tab.BaseMainView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Of the BaseMainView lifecycle hooks, only onDestroy does any work here. Loading is driven by the
 * constructor and the pull listener.
 */
public class MyCollectCommodityView extends BaseMainView {
    /**
     * Holds the page most recently requested. It starts at 1, is reset to 1 on refresh, is
     * incremented before each load-more request and is decremented on failure while it is above 1.
     * The request thread never reads this field; it receives the page as an argument.
     */
    private int curPage = 1;
    /**
     * Holds the items shown so far, in page order. Once page 1 arrives, this field points at the
     * list parsed from that response, and later pages are appended to it. The adapter holds the
     * same reference, so both sides see appends.
     */
    List<FaverateGood.JsonResultBean.ListBean> mDataList = new ArrayList<FaverateGood.JsonResultBean.ListBean>();
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Responses can arrive after onDestroy because the request thread keeps running. Once
            // alive is false, every message is dropped, so nothing touches the list or adapter after
            // teardown.
            if(alive == false)
                return;

            switch (msg.what) {
                case 100: // 页面数据加载成功
                    // Only responses whose code is 0 reach this branch, so jsonResult was present
                    // in the parsed text.
                    FaverateGood faverateGood = (FaverateGood) msg.obj;
                    // For page 1, the old list is emptied and the field adopts the response's
                    // list, so setmDataList sees a new reference and resets every checkbox. For
                    // later pages, items are appended to the same list, so existing checks survive
                    // and only new positions are padded. Example: 10 items are loaded and 3 are
                    // checked, then page 2 brings 10 more. The 3 checks remain and indexes 10 to
                    // 19 get -1.
                    if(msg.arg1==1) {
                        mDataList.clear();
                        mDataList = faverateGood.getJsonResult().getList();
                    }else
                        mDataList.addAll(faverateGood.getJsonResult().getList());
                    // Ends whichever indicator started the request, refresh or load-more.
                    mRec.setPullLoadMoreCompleted();
                    // This passes the shared list reference rather than a copy and triggers a full
                    // rebind. Each call also pads the adapter's selection list with -1 so it has
                    // one entry per item, starting over when a new list is passed.
                    myAdapter.setmDataList(mDataList);
                    break;
                case 101: // 页面数据加载失败
                    // On failure the page counter is rolled back and the loading indicator is
                    // completed so the same page can be requested again.
                    int ret = msg.arg1;
                    // Example: a failed load-more for page 3 sets curPage back to 2, so the next
                    // load-more asks for page 3 again. A failed page 1 leaves curPage at 1.
                    if(curPage > 1)
                        curPage--;
                    mRec.setPullLoadMoreCompleted();
                    break;
            }
        }
    };

    /**
     * Cleared by onDestroy and checked first in handleMessage. No shown code sets it back to true,
     * so a destroyed view stays inert.
     */
    boolean alive = true;
    /**
     * Created in the constructor and added as this view's only child. It hosts the grid and its
     * pull gestures.
     */
    PullLoadMoreRecyclerView mRec;
    /**
     * Built once in the constructor. setmDataList swaps its data in place, so the same instance
     * serves every page.
     */
    MyAdapter myAdapter;

    public MyCollectCommodityView(Context context) {
        super(context);

        // Builds the list in code rather than from a layout: a PullLoadMoreRecyclerView that fills
        // the parent, uses this view's adapter and lays out two columns.
        mRec = new PullLoadMoreRecyclerView(getContext());
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        mRec.setLayoutParams(param);
        addView(mRec);
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);
        mRec.setGridLayout(2);
        // Refresh restarts from page 1. Load-more increments curPage before the request, which is
        // why the handler's failure branch has to undo that increment.
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                curPage = 1;
                getMyCollectGood(curPage, mHandler);
            }

            @Override
            public void onLoadMore() {
                curPage++;
                getMyCollectGood(curPage, mHandler);
            }
        });

        // Requests the first page as soon as the view is constructed, without waiting for
        // onResume.
        getMyCollectGood(curPage, mHandler);
    }


    @Override
    public void onDestroy() {
        // Only sets a flag. A request that is already running still finishes and posts its
        // message, and the handler then drops that message.
        alive = false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * Static, so it needs no view instance, and results reach the caller only through the handler
     * passed in. Each call starts its own thread and returns at once.
     */
    public static void getMyCollectGood(int currPage, Handler handle){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The request body wraps the inner object under the key "data" after
                    // Utils.encodeJsonParam has processed it. The inner object carries the store
                    // id, the user name and the page number.
                    JSONObject jParams = new JSONObject();

                    JSONObject obj = new JSONObject();
                    obj.put("storeId", App.areaId);
                    obj.put("username", App.getUserName());
                    obj.put("page", currPage);

                    jParams.put("data", Utils.encodeJsonParam(obj));


                    // This is a blocking network call, which is why it runs off the caller's
                    // thread. The response text goes straight to fastjson.
                    String ret = ServiceCore.doAppRequest("goods/getmyfavorite", jParams.toString());


                    // If parsing throws, or yields null so that getCode throws, the catch block
                    // takes over and message 101 is sent. A parsed response with any code other
                    // than 0 also ends in 101.
                    FaverateGood faverateGood = JSON.parseObject(ret, FaverateGood.class);
                    if (faverateGood.getCode() == 0) { // 获取数据成功

                        Message msg = handle.obtainMessage();
                        msg.what = 100;
                        msg.obj = faverateGood;
                        // arg1 tells the handler which page this response belongs to, so it can
                        // replace the list for page 1 and append for any other page.
                        msg.arg1 = currPage;
                        handle.sendMessage(msg);
                        // Returning here keeps the success path from also sending message 101
                        // below.
                        return;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached on a nonzero code or on any exception. sendEmptyMessage leaves arg1 at
                // 0, and the failure branch reads only curPage.
                handle.sendEmptyMessage(101);
            }
        }).start();
    }



    /**
     * Binds each ListBean to a grid cell. It tracks checkbox state in mSelectIdList, where index i
     * holds 1 if item i is checked and -1 otherwise. Binding assumes mSelectIdList has at least as
     * many entries as mDataList, and setmDataList keeps that true.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder>{
        /**
         * Changing this value through setSlect triggers a full rebind of every cell.
         */
        public int slect;
        List<Integer> mSelectIdList = new ArrayList<Integer>();
        List<FaverateGood.JsonResultBean.ListBean> mDataList = new ArrayList<FaverateGood.JsonResultBean.ListBean>();

        public int getSlect() {
            return slect;
        }

        /**
         * Returns the live selection list, not a copy. Callers see later checkbox changes, and
         * their own edits affect the next bind.
         */
        public List<Integer> getmSelectIdList() {
            return mSelectIdList;
        }

        public void setSlect(int slect) {
            this.slect = slect;
            notifyDataSetChanged();
        }

        /**
         * The list is held by reference, not copied. Selection entries are reset when a different
         * list is passed, and one -1 is appended for every entry not yet covered.
         */
        public void setmDataList(List<FaverateGood.JsonResultBean.ListBean> mDataList) {
            // This is a reference comparison, not an equals check. Passing the same list object
            // after appending keeps every existing selection.
            if(this.mDataList != mDataList)
                mSelectIdList.clear();
            this.mDataList = mDataList;

            // Example: the same list grows from 10 to 20 items, so ten -1 entries are added at
            // indexes 10 to 19. If the list shrinks, the extra entries stay at the end.
            while(mSelectIdList.size() < mDataList.size())
                mSelectIdList.add(-1);

            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_collect_good_item, parent, false);
            // Applies the autolayout library's size scaling to the inflated item before its views
            // are looked up.
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // position indexes both mDataList and mSelectIdList, so the two lists must stay
            // aligned.
            FaverateGood.JsonResultBean.ListBean listBean = mDataList.get(position);
            holder.goodname.setText(listBean.getGoodsName());
            Glide.with(getContext()).load(listBean.getGoodsImg()).into(holder.image);

            // The new listener is set before setChecked for a reason. A recycled holder still
            // carries the listener from its previous position, so setting the checked state first
            // would fire that old listener and overwrite another item's entry. With this order,
            // setChecked only writes back the value it has just read.
            holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked)
                        mSelectIdList.set(position,1);
                    else
                        mSelectIdList.set(position,-1);

                }
            });
            holder.select.setChecked(mSelectIdList.get(position) == 1);

            // Shows the raw double after the currency sign. Example: 12.0 is shown as "¥ 12.0".
            holder.price.setText("¥ " + listBean.getShopPrice());

            // Only entries with status 1 get a click handler and hide the img_overdate marker.
            // Every other status shows the marker and has its click handler cleared.
            if(listBean.getStatus()==1){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // seckill is tested before buyings, so an item with both flags set to 1
                        // opens the seckill screen. Only a value of exactly 1 picks a special
                        // screen; any other values fall through to the regular detail screen.
                        if(listBean.getSeckill() == 1){//是否是秒杀商品
                            Intent intent = new Intent(holder.itemView.getContext(), CommodityMiaoShaDetailActivity.class);
                            // All three branches pass the item's id under the same key, "goodsId".
                            intent.putExtra("goodsId", listBean.getGoodsId());
                            getContext().startActivity(intent);
                        }else if(listBean.getBuyings() == 1){
                            Intent intent = new Intent(getContext(), CommodityGroupDetailActivity.class);
                            intent.putExtra("goodsId", listBean.getGoodsId());
                            getContext().startActivity(intent);
                        }else{
                            Intent intent = new Intent(getContext(), CommodityDetail2Activity.class);
                            intent.putExtra("goodsId", listBean.getGoodsId());
                            getContext().startActivity(intent);
                        }

                    }
                });
                holder.img_overdate.setVisibility(GONE);
            }else {
                // Cleared explicitly because the holder may have been recycled from an active
                // item. Its old listener would otherwise still open that other item.
                holder.itemView.setOnClickListener(null);
                holder.img_overdate.setVisibility(VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the data list, not the selection list. Binding therefore relies on
            // setmDataList having padded mSelectIdList to at least this size.
            return mDataList.size();
        }

        /**
         * Looks up the cell's views once per inflated layout, so that each bind reuses them.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView price;
            private TextView goodname;
            private ImageView image;
            private CheckBox select;
            /**
             * Shown for every item whose status is not 1 and hidden for active items.
             */
            ImageView img_overdate;

            public MyViewHolder(View view) {
                super(view);
                price = (TextView) view.findViewById(R.id.price);
                goodname = (TextView) view.findViewById(R.id.good_name);
                image = (ImageView) view.findViewById(R.id.image);
                select = (CheckBox) view.findViewById(R.id.select);
                img_overdate = (ImageView) view.findViewById(R.id.img_overdate);

            }
        }
    }

    // Response of goods/getmyfavorite
    static class FaverateGood {

        /**
         * Holds counts and the page's list, of which the handler reads only the list.
         */
        private JsonResultBean jsonResult;
        /**
         * 0 is the only value getMyCollectGood treats as success; any other value leads to message
         * 101.
         */
        private int code;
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
         * Filled by fastjson, which matches JSON keys to these setter names.
         */
        public static class JsonResultBean {

            /**
             * Parsed but not consulted for paging. Load-more continues by page number alone.
             */
            private int counts;
            /**
             * One page of items. The handler appends it to mDataList or, for page 1, adopts it
             * directly as mDataList.
             */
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

            // One collected goods entry
            public static class ListBean {

                /**
                 * Each field maps to a JSON key through its setter. Numeric keys that are absent
                 * stay 0, and absent strings stay null. The adapter reads seven of these fields:
                 * goodsId, goodsName, goodsImg, shopPrice, status, seckill and buyings.
                 */
                private int type;
                private int goodsId;
                private String goodsName;
                private int shareUpdatetime;
                private int buy;
                private int brandId;
                private int userId;
                private int classifyId;
                private int sellers;
                /**
                 * Prices are doubles; shopPrice is the one shown in the cell.
                 */
                private double shopPrice;
                private double marketPrice;
                private double jinhuoPrice;
                private int goods;
                private int integral;
                private int canIntegral;
                private String introduce;
                private int sales;
                private int click;
                private int columnId;
                private int postage;
                private int sort;
                private int style;
                private String addTime;
                /**
                 * Compared with 1 to send a tap to the seckill detail screen.
                 */
                private int seckill;
                /**
                 * Only the value 1 makes the cell clickable and hides its img_overdate marker.
                 */
                private int status;
                private int favorite;
                private int favoriteId;
                private int share;
                /**
                 * Passed straight to Glide as the cell image source.
                 */
                private String goodsImg;
                private int favoriteTime;
                private String service;
                private int comment;
                private int xcxid;
                private int isExchange;
                private int statusx;
                /**
                 * Compared with 1 to send a tap to the group detail screen, but only when seckill
                 * is not 1.
                 */
                private int buyings;
                private double seckillPrice;
                private String nickname;
                private String headimgurl;
                private int jif;
                /**
                 * Typed as Object, so fastjson keeps whatever JSON value arrives here without a
                 * fixed type.
                 */
                private Object txiang;
                private int storeId;
                private int boutique;
                private int dummy;
                private String buyUpdatetime;
                private String favoriteUpdatetime;
                private String viewsUpdatetime;
                private String commentUpdatetime;
                private double buyingsPrice;
                private int follow;
                private String followUpdatetime;
                /**
                 * Typed as Object for the same reason as txiang. Nothing in this view reads it.
                 */
                private Object redirecturl;
                private int middlepost;
                private int badpost;
                private int goodpost;
                private int goodrate;
                private int seckillNumber;
                private String buyigsImg;
                private int buyingsNumber;
                private String userProvince;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                /**
                 * Sent as the goodsId extra whichever detail screen opens.
                 */
                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public int getShareUpdatetime() {
                    return shareUpdatetime;
                }

                public void setShareUpdatetime(int shareUpdatetime) {
                    this.shareUpdatetime = shareUpdatetime;
                }

                public int getBuy() {
                    return buy;
                }

                public void setBuy(int buy) {
                    this.buy = buy;
                }

                public int getBrandId() {
                    return brandId;
                }

                public void setBrandId(int brandId) {
                    this.brandId = brandId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getClassifyId() {
                    return classifyId;
                }

                public void setClassifyId(int classifyId) {
                    this.classifyId = classifyId;
                }

                public int getSellers() {
                    return sellers;
                }

                public void setSellers(int sellers) {
                    this.sellers = sellers;
                }

                /**
                 * Read once per bind for the price text.
                 */
                public double getShopPrice() {
                    return shopPrice;
                }

                public void setShopPrice(double shopPrice) {
                    this.shopPrice = shopPrice;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getJinhuoPrice() {
                    return jinhuoPrice;
                }

                public void setJinhuoPrice(double jinhuoPrice) {
                    this.jinhuoPrice = jinhuoPrice;
                }

                public int getGoods() {
                    return goods;
                }

                public void setGoods(int goods) {
                    this.goods = goods;
                }

                public int getIntegral() {
                    return integral;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public int getCanIntegral() {
                    return canIntegral;
                }

                public void setCanIntegral(int canIntegral) {
                    this.canIntegral = canIntegral;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public int getSales() {
                    return sales;
                }

                public void setSales(int sales) {
                    this.sales = sales;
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

                public int getPostage() {
                    return postage;
                }

                public void setPostage(int postage) {
                    this.postage = postage;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getStyle() {
                    return style;
                }

                public void setStyle(int style) {
                    this.style = style;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                /**
                 * Read only inside the click listener, when a tap happens, not during binding.
                 */
                public int getSeckill() {
                    return seckill;
                }

                public void setSeckill(int seckill) {
                    this.seckill = seckill;
                }

                /**
                 * Read on every bind to decide between the click handler and the marker.
                 */
                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getFavorite() {
                    return favorite;
                }

                public void setFavorite(int favorite) {
                    this.favorite = favorite;
                }

                public int getFavoriteId() {
                    return favoriteId;
                }

                public void setFavoriteId(int favoriteId) {
                    this.favoriteId = favoriteId;
                }

                public int getShare() {
                    return share;
                }

                public void setShare(int share) {
                    this.share = share;
                }

                /**
                 * The result goes directly to Glide's load call.
                 */
                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public int getFavoriteTime() {
                    return favoriteTime;
                }

                public void setFavoriteTime(int favoriteTime) {
                    this.favoriteTime = favoriteTime;
                }

                public String getService() {
                    return service;
                }

                public void setService(String service) {
                    this.service = service;
                }

                public int getComment() {
                    return comment;
                }

                public void setComment(int comment) {
                    this.comment = comment;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }

                public int getIsExchange() {
                    return isExchange;
                }

                public void setIsExchange(int isExchange) {
                    this.isExchange = isExchange;
                }

                public int getStatusx() {
                    return statusx;
                }

                public void setStatusx(int statusx) {
                    this.statusx = statusx;
                }

                /**
                 * Read only when getSeckill is not 1.
                 */
                public int getBuyings() {
                    return buyings;
                }

                public void setBuyings(int buyings) {
                    this.buyings = buyings;
                }

                public double getSeckillPrice() {
                    return seckillPrice;
                }

                public void setSeckillPrice(double seckillPrice) {
                    this.seckillPrice = seckillPrice;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
                }

                public int getJif() {
                    return jif;
                }

                public void setJif(int jif) {
                    this.jif = jif;
                }

                public Object getTxiang() {
                    return txiang;
                }

                public void setTxiang(Object txiang) {
                    this.txiang = txiang;
                }

                public int getStoreId() {
                    return storeId;
                }

                public void setStoreId(int storeId) {
                    this.storeId = storeId;
                }

                public int getBoutique() {
                    return boutique;
                }

                public void setBoutique(int boutique) {
                    this.boutique = boutique;
                }

                public int getDummy() {
                    return dummy;
                }

                public void setDummy(int dummy) {
                    this.dummy = dummy;
                }

                public String getBuyUpdatetime() {
                    return buyUpdatetime;
                }

                public void setBuyUpdatetime(String buyUpdatetime) {
                    this.buyUpdatetime = buyUpdatetime;
                }

                public String getFavoriteUpdatetime() {
                    return favoriteUpdatetime;
                }

                public void setFavoriteUpdatetime(String favoriteUpdatetime) {
                    this.favoriteUpdatetime = favoriteUpdatetime;
                }

                public String getViewsUpdatetime() {
                    return viewsUpdatetime;
                }

                public void setViewsUpdatetime(String viewsUpdatetime) {
                    this.viewsUpdatetime = viewsUpdatetime;
                }

                public String getCommentUpdatetime() {
                    return commentUpdatetime;
                }

                public void setCommentUpdatetime(String commentUpdatetime) {
                    this.commentUpdatetime = commentUpdatetime;
                }

                public double getBuyingsPrice() {
                    return buyingsPrice;
                }

                public void setBuyingsPrice(double buyingsPrice) {
                    this.buyingsPrice = buyingsPrice;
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

                public Object getRedirecturl() {
                    return redirecturl;
                }

                public void setRedirecturl(Object redirecturl) {
                    this.redirecturl = redirecturl;
                }

                public int getMiddlepost() {
                    return middlepost;
                }

                public void setMiddlepost(int middlepost) {
                    this.middlepost = middlepost;
                }

                public int getBadpost() {
                    return badpost;
                }

                public void setBadpost(int badpost) {
                    this.badpost = badpost;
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

                public int getSeckillNumber() {
                    return seckillNumber;
                }

                public void setSeckillNumber(int seckillNumber) {
                    this.seckillNumber = seckillNumber;
                }

                public String getBuyigsImg() {
                    return buyigsImg;
                }

                public void setBuyigsImg(String buyigsImg) {
                    this.buyigsImg = buyigsImg;
                }

                public int getBuyingsNumber() {
                    return buyingsNumber;
                }

                public void setBuyingsNumber(int buyingsNumber) {
                    this.buyingsNumber = buyingsNumber;
                }

                public String getUserProvince() {
                    return userProvince;
                }

                public void setUserProvince(String userProvince) {
                    this.userProvince = userProvince;
                }
            }
        }
    }
}
