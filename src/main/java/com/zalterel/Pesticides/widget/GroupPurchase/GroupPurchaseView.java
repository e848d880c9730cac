/*
 * Shows one channel of goods as a list that can be pulled to refresh and pushed to load more,
 * inside a RelativeLayout. The constructor builds a one-column PullLoadMoreRecyclerView and asks
 * for page 1 at once. Refresh resets curPage to 1, and load-more raises it before calling
 * getGroupBuy. getGroupBuy sends the request from a new thread and posts the parsed GroupTopBean,
 * or a failure, to mHandler. For page 1 mHandler replaces mDataList, for later pages it appends,
 * and then it hands the list to MyAdapter, which binds each good and opens a detail screen chosen
 * by the good's flags.
 */
package com.zalterel.Pesticides.widget.GroupPurchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zalterel.Pesticides.util.LogUtil;
import com.zalterel.Pesticides.util.RecyclerViewNoBugLinearLayoutManager;
import com.zalterel.Pesticides.widget.common.CircleImageView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupPurchaseView extends RelativeLayout {

    private static final String TAG = "GroupPurchaseView";
    /**
     * The list widget that holds every row. It is created in the constructor before the listener
     * or the first request, so mHandler can rely on it being set when any reply arrives.
     */
    PullLoadMoreRecyclerView mRec;
    MyAdapter myAdapter;
    /**
     * The page most recently asked for, starting at 1. The refresh and load-more callbacks both
     * read and write it on the view's thread. mHandler only steps it back by one after a failure,
     * and never below 1.
     */
    private int curPage = 1;
    /**
     * Holds every good from all pages loaded so far, in arrival order. After the first successful
     * reply, MyAdapter holds this same list object, so the clear and addAll calls in mHandler
     * change what the adapter sees. notifyDataSetChanged is what makes the rows redraw.
     */
    List<GroupTopBean.JsonResultBean.GroupBean.ListBeanX> mDataList
            = new ArrayList<>();
    /**
     * This Handler is built with no Looper argument, so it runs on the thread that constructed the
     * view. The worker thread in getGroupBuy posts its results here, so the list and adapter are
     * only changed on that thread. A message with what 0 carries a parsed GroupTopBean in obj and
     * the requested page in arg1. A message with what 1 means the request failed; this method then
     * ends the loading state and steps curPage back after a failed load-more.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each reply is applied in the order it arrives. arg1, the page the reply was for,
            // decides between replace and append; curPage is not consulted here.
            if (msg.what == 0) {
                // The loading state ends before the list is touched, so the indicator stops even
                // if reading the reply below throws.
                mRec.setPullLoadMoreCompleted();
                GroupTopBean object = (GroupTopBean) msg.obj;
                // Page 1 covers both the first load from the constructor and every refresh,
                // because onRefresh sets curPage to 1. For example, a refresh reply with 10 goods
                // leaves exactly those 10 in the list, and a later page-2 reply with 10 more makes
                // 20.
                if (msg.arg1 == 1) {
                    mDataList.clear();
                    // After a fresh first page, push loading is turned on again. A list that had
                    // run out of pages can then be pushed for page 2.
                    mRec.setPushRefreshEnable(true);
                    mDataList.addAll(object.getJsonResult().getGroup().getList());
                } else {
                    // Swipe refresh stays on so the list can still be refreshed after more pages
                    // arrive.
                    mRec.setSwipeRefreshEnable(true);
                    mDataList.addAll(object.getJsonResult().getGroup().getList());
                }
                // The end of the data is detected only by an empty page, not by the counts field.
                // For example, if page 3 comes back with an empty list, hasMore becomes false, and
                // the next push does not ask for page 4. A non-empty reply turns it back on, so a
                // refresh makes more pages reachable again.
                if (object.getJsonResult().getGroup().getList().isEmpty()) {
                    mRec.setHasMore(false);
                } else {
                    mRec.setHasMore(true);
                }
                // This passes the shared list and calls notifyDataSetChanged, so every row is
                // rebound whether goods were replaced or appended.
                myAdapter.setmDataList(mDataList);
            } else if (msg.what == 1) {
                mRec.setPullLoadMoreCompleted();
                // The failure message carries no page number, so the step back relies on curPage
                // still holding the page that failed. For example, a failed load of page 3 leaves
                // curPage at 2, and a failed refresh leaves it at 1.
                if (curPage > 1) {
                    curPage--;
                }
            }
        }
    };
    /**
     * The channel id that every request of this view sends as channelid. The listener below uses
     * the constructor parameter, which has the same value.
     */
    private int type;

    /**
     * type is fixed for the life of the view. To show another channel, build a new view.
     */
    public GroupPurchaseView(Context context, int type) {
        super(context);
        this.type = type;
        // The list is built with this view's context, and the adapter's Glide and startActivity
        // calls use that same context.
        mRec = new PullLoadMoreRecyclerView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The top gap is 30 design units, scaled by AutoUtils to the screen height, and leaves
        // room above the list inside this RelativeLayout.
        params.topMargin = AutoUtils.getPercentHeightSize(30);
        mRec.setLayoutParams(params);
        // One column, so each good takes a full-width row.
        mRec.setGridLayout(1);
        addView(mRec);
        myAdapter = new MyAdapter();
        mRec.setAdapter(myAdapter);
        // Both callbacks post to the same mHandler and share curPage. A reply is told apart only
        // by the page number it carries back in arg1.
        mRec.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the reply take the replace branch in mHandler, so old pages
                // are dropped rather than added to.
                curPage = 1;
                getGroupBuy(type, curPage, mHandler);
            }

            @Override
            public void onLoadMore() {
                // curPage moves forward before the request is made. When the reply is a failure
                // the handler moves it back, so the next load-more asks for the same page again.
                curPage++;
                getGroupBuy(type, curPage, mHandler);
            }
        });
        // The first load runs during construction with curPage 1, so the list starts empty and
        // fills through the page-1 branch of mHandler.
        getGroupBuy(type, curPage, mHandler);
    }

    /**
     * Static and stateless. The caller's Handler is the only link back, and the call returns at
     * once. Each call starts its own thread, and earlier requests are not cancelled, so
     * overlapping calls can reply in any order.
     */
    public static void getGroupBuy(final int channelId, final int page, final Handler mHandler) {
        // The network request and JSON parsing run on this worker thread. Their results reach the
        // list only through messages to mHandler, which runs on the view's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The outer object exists only to wrap the fields under the data key that the
                // request body uses.
                JSONObject object = new JSONObject();
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The body sent is {"data":{"storeId":…,"channelid":channelId,"page":page}}. For
                    // example, loading the second page of channel 3 sends "channelid":3,"page":2.
                    jsonObject.put("storeId", App.areaId);
                    jsonObject.put("channelid", channelId);
                    jsonObject.put("page", page);
                    object.put("data", jsonObject);
                    // This call runs on the worker thread and waits for the reply text, which is
                    // then parsed below.
                    String content = ServiceCore.doAppRequest("goods/getgoodschannel", object.toString());
                    // The log shows the request body that was sent, not the reply.
                    LogUtil.i("ExchangeGoodsBean", "getgoodschannel:" + object.toString());
                    // fastjson fills GroupTopBean by matching JSON keys to its setters. Keys with
                    // no matching field are skipped.
                    GroupTopBean obj = JSON.parseObject(content, GroupTopBean.class);
                    // Only code 0 counts as success. Any other code, with whatever msg came back,
                    // is reported as the same plain failure.
                    if (obj.getCode() == 0) {
                        Message message = mHandler.obtainMessage();
                        message.what = 0;
                        // The page goes back in arg1 so mHandler can tell a first page from a
                        // later one. obtainMessage ties the message to this handler.
                        message.arg1 = page;
                        message.obj = obj;
                        mHandler.sendMessage(message);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    // Every exception on the worker thread ends here: building the JSON, the
                    // request, parsing, or a NullPointerException when no bean was produced. Each
                    // one is turned into failure message 1, so the list still leaves its loading
                    // state.
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(1);
                }
            }
        }).start();
    }

    /**
     * Mirrors the reply: code, msg and jsonResult.group with counts and a list of goods. fastjson
     * creates it through the implicit no-argument constructor and the setters. Only code and
     * group.list are read in this file.
     */
    static class GroupTopBean {

        /**
         * 0 means success to getGroupBuy; every other value sends failure message 1.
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
         * Only wraps group, the part of jsonResult that mHandler reads.
         */
        public static class JsonResultBean {

            private GroupBean group;

            public GroupBean getGroup() {
                return group;
            }

            public void setGroup(GroupBean group) {
                this.group = group;
            }

            /**
             * list holds one page of goods, and its emptiness decides hasMore in mHandler. counts
             * is parsed but nothing in this file reads it.
             */
            public static class GroupBean {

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
                 * One good as the server sends it. MyAdapter reads buyigsImg, buyingsPrice,
                 * shopPrice, buyings, seckill, goodsId, service and txiang; the other fields are
                 * only carried.
                 */
                public static class ListBeanX {

                    /**
                     * Declared as Object, so fastjson stores whatever JSON value arrives, such as
                     * a nested object, a string, a number or null, without a fixed type.
                     */
                    private Object activities;
                    private String addTime;
                    private int badpost;
                    private String bcode;
                    private int boutique;
                    private int brandId;
                    /**
                     * buyings set to 1 sends a tap to the group detail screen. That check comes
                     * before seckill.
                     */
                    private int buy;
                    private String buyUpdatetime;
                    private String buyigsImg;
                    private int buyings;
                    private int buyingsNumber;
                    /**
                     * Shown in the row as the current price, as text of the form "¥ " followed by
                     * the double.
                     */
                    private double buyingsPrice;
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
                    private int isVideoAutoPlay;
                    private int jif;
                    private double jinhuoPrice;
                    private double marketPrice;
                    private int middlepost;
                    private int postage;
                    private double price;
                    private Object redirecturl;
                    private int sales;
                    /**
                     * seckill set to 1 sends a tap to the seckill detail screen, but only when
                     * buyings is not 1.
                     */
                    private int seckill;
                    private int seckillNumber;
                    /**
                     * Declared as Object like activities and redirecturl, so its JSON type is not
                     * fixed here.
                     */
                    private Object seckillPrice;
                    private int sellers;
                    private ServiceBean service;
                    private int share;
                    private String shareUpdatetime;
                    private double shopPrice;
                    private int sort;
                    private int status;
                    private int statusx;
                    /**
                     * Kept as text, not as a number, so it holds the JSON value in string form.
                     */
                    private String stock;
                    private int storeId;
                    private int style;
                    private TxiangBean txiang;
                    private int type;
                    private String videoUrl;
                    private String viewsUpdatetime;
                    private int xcxid;

                    public Object getActivities() {
                        return activities;
                    }

                    public void setActivities(Object activities) {
                        this.activities = activities;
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

                    public double getBuyingsPrice() {
                        return buyingsPrice;
                    }

                    public void setBuyingsPrice(double buyingsPrice) {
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

                    public Object getSeckillPrice() {
                        return seckillPrice;
                    }

                    public void setSeckillPrice(Object seckillPrice) {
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
                     * The good's services. Each entry's name becomes one grey tag in the row's
                     * horizontal typeRec list.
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
                     * The avatars for a good. counts must be exactly 3 for the row to load the
                     * first three URLs of list into image1 to image3.
                     */
                    public static class TxiangBean {

                        private int counts;
                        private List<String> list;

                        public int getCounts() {
                            return counts;
                        }

                        public void setCounts(int counts) {
                            this.counts = counts;
                        }

                        public List<String> getList() {
                            return list;
                        }

                        public void setList(List<String> list) {
                            this.list = list;
                        }
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it can use the enclosing view's getContext() to load images with Glide
     * and to start detail screens.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        /**
         * Starts empty so getItemCount returns 0 before the first reply. setmDataList then
         * replaces it with the view's shared list.
         */
        List<GroupTopBean.JsonResultBean.GroupBean.ListBeanX> mDataList
                = new ArrayList<>();

        /**
         * The list is kept by reference, not copied, so later changes by the caller show up at the
         * next notify.
         */
        public void setmDataList(List<GroupTopBean.JsonResultBean.GroupBean.ListBeanX> mDataList) {
            this.mDataList = mDataList;
            notifyDataSetChanged();
        }

        /**
         * Inflating with the parent and false gives the row layout params from the parent without
         * attaching it. AutoUtils.auto then scales the row's sizes to the screen.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_group_purchase_item, parent, false);
            AutoUtils.auto(view);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.MyViewHolder holder, int position) {
            // position comes from RecyclerView and stays below getItemCount, which is the size of
            // this same list.
            GroupTopBean.JsonResultBean.GroupBean.ListBeanX goodsBean = mDataList.get(position);
            // Each bind loads the good's image into the reused ImageView, which replaces whatever
            // a recycled holder showed before.
            Glide.with(getContext()).load(goodsBean.getBuyigsImg()).into(holder.image);

            // A double is joined into the string as Java prints it. For example, 12.5 shows as "¥
            // 12.5", and 10.0 shows as "¥ 10.0", not "¥ 10".
            holder.curprice.setText("¥ " + goodsBean.getBuyingsPrice());
            // The second price is drawn struck through, because MyViewHolder sets that flag on
            // this text view's paint.
            holder.preprice.setText("¥ " + goodsBean.getShopPrice());
            // A new listener is set on every bind and holds this position's goodsBean. A recycled
            // row therefore always opens the good it currently shows.
            holder.gotuan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in order, so a good with buyings 1 and seckill 1 opens the
                    // group screen. A good with buyings 0 and seckill 1 opens the seckill screen,
                    // and a good with neither flag set to 1 opens the plain detail screen. Each
                    // screen gets the same goodsId extra.
                    if (goodsBean.getBuyings()==1){
                        Intent intent = new Intent(getContext(), CommodityGroupDetailActivity.class);
                        intent.putExtra("goodsId", goodsBean.getGoodsId());
                        getContext().startActivity(intent);
                    }else if (goodsBean.getSeckill()==1){
                        Intent intent = new Intent(getContext(), CommodityMiaoShaDetailActivity.class);
                        intent.putExtra("goodsId", goodsBean.getGoodsId());
                        getContext().startActivity(intent);
                    }else {
                        Intent intent = new Intent(getContext(), CommodityDetail2Activity.class);
                        intent.putExtra("goodsId", goodsBean.getGoodsId());
                        getContext().startActivity(intent);
                    }
                }
            });

            // The row's tag adapter gets this good's service list by reference and redraws all its
            // tags.
            holder.itemAdapter.setBeanList(goodsBean.getService().getList());
            // Each branch sets all three avatars, so a recycled row never keeps avatars from a
            // good shown in it earlier.
            if (goodsBean.getTxiang() != null) {
                // The three avatars are loaded only when the server reports exactly 3 of them; any
                // other count, or no txiang, clears image1 to image3.
                if (goodsBean.getTxiang().getCounts() == 3) {
                    Glide.with(getContext()).load(goodsBean.getTxiang().getList().get(0)).into(holder.image1);
                    Glide.with(getContext()).load(goodsBean.getTxiang().getList().get(1)).into(holder.image2);
                    Glide.with(getContext()).load(goodsBean.getTxiang().getList().get(2)).into(holder.image3);
                } else {
                    clearAvatars(holder);
                }
            } else {
                clearAvatars(holder);
            }

        }

        /**
         * Loading a null model through Glide clears the ImageView, which empties the avatar slots
         * for goods without exactly three avatars.
         */
        private void clearAvatars(MyAdapter.MyViewHolder holder) {
            Glide.with(getContext()).load((String) null).into(holder.image1);
            Glide.with(getContext()).load((String) null).into(holder.image2);
            Glide.with(getContext()).load((String) null).into(holder.image3);
        }

        /**
         * Counts whatever list was last set, so the number of rows follows the shared list after
         * each notify.
         */
        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        /**
         * Looks up its views once, when it is created, and prepares the tag list. onBindViewHolder
         * then only fills in data.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView image;
            private TextView curprice;
            private TextView preprice;
            private RecyclerView typeRec;
            private CircleImageView image3;
            private CircleImageView image2;
            private CircleImageView image1;
            private TextView gotuan;
            /**
             * One tag adapter per row holder, created once and reused across binds through
             * setBeanList.
             */
            ItemAdapter itemAdapter;

            public MyViewHolder(View itemView) {
                super(itemView);
                gotuan = itemView.findViewById(R.id.go_tuan);
                preprice = itemView.findViewById(R.id.pre_price);
                // setFlags replaces the paint's whole flag set with the strike-through flag alone.
                preprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                curprice = itemView.findViewById(R.id.cur_price);
                typeRec = itemView.findViewById(R.id.typeRec);
                // typeRec scrolls sideways, so a good's service tags sit on one line and can be
                // scrolled.
                LinearLayoutManager layoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                typeRec.setLayoutManager(layoutManager);
                image = itemView.findViewById(R.id.image);
                itemAdapter = new ItemAdapter();
                image3 = itemView.findViewById(R.id.image3);
                image2 = itemView.findViewById(R.id.image2);
                image1 = itemView.findViewById(R.id.image1);
                typeRec.setAdapter(itemAdapter);
            }
        }

        /**
         * Shows each service entry's name as a small rounded grey label. The views are built in
         * code, without a layout file.
         */
        class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyItemViewHolder> {

            /**
             * Starts empty so a holder shows no tags before its first bind.
             */
            List<GroupTopBean.JsonResultBean.GroupBean.ListBeanX.ServiceBean.ListBean> beanList
                    = new ArrayList<>();

            /**
             * Stores the given list by reference and redraws all tags.
             */
            public void setBeanList(List<GroupTopBean.JsonResultBean.GroupBean.ListBeanX.ServiceBean.ListBean> beanList) {
                this.beanList = beanList;
                notifyDataSetChanged();
            }

            @Override
            public MyItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each tag is as wide as its text and 60 design units tall, scaled to the screen
                // height.
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, AutoUtils.getPercentHeightSize(60));
                TextView view = new TextView(getContext());
                view.setTextColor(Color.parseColor("#666666"));
                // The text size is 39 design units, scaled by width and applied in raw pixels, so
                // it follows the same scaling as the rest of the layout rather than sp.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(39));
                view.setBackgroundResource(R.drawable.grey_shape_11px);
                view.setGravity(Gravity.CENTER);
                view.setPadding(AutoUtils.getPercentWidthSize(36),
                        AutoUtils.getPercentHeightSize(3),
                        AutoUtils.getPercentWidthSize(36),
                        AutoUtils.getPercentHeightSize(3));
                // The 24-unit gap to the next tag is scaled by height, not by width.
                params.rightMargin = AutoUtils.getPercentHeightSize(24);
                view.setLayoutParams(params);
                return new MyItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(MyItemViewHolder holder, int position) {
                // Only the name of the service entry is shown; description, id and image are not
                // read.
                GroupTopBean.JsonResultBean.GroupBean.ListBeanX.ServiceBean.ListBean bean = beanList.get(position);
                holder.tv.setText(bean.getName());
            }

            @Override
            public int getItemCount() {
                return beanList.size();
            }

            class MyItemViewHolder extends RecyclerView.ViewHolder {
                TextView tv;

                public MyItemViewHolder(View itemView) {
                    super(itemView);
                    // The cast holds because onCreateViewHolder always makes the item view a
                    // TextView.
                    tv = (TextView) itemView;
                }
            }
        }
    }
}
