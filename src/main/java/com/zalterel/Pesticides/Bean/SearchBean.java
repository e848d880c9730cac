/*
 * Holds a search result as a tree of plain objects with no logic of their own. The top level
 * carries a numeric code, a message and a JsonResultBean, which in turn holds a count and a list
 * of ListBeanX items. Each ListBeanX describes one goods entry with many scalar fields plus two
 * nested objects: a GspecBean, and a ServiceBean that holds its own count and list of ListBean
 * entries. Every method only reads or writes a single field, so nothing validates, copies or keeps
 * fields consistent with one another. Until a setter runs, numeric fields read 0, booleans false,
 * and references, lists included, null.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

/**
 * Top-level holder: callers reach the items through getJsonResult().getList(), and both steps can
 * return null, since no constructor or initializer creates the nested objects.
 */
public class SearchBean {

    /**
     * Stored exactly as set; the class gives no meaning to particular values, and nothing links
     * code to msg or to whether jsonResult is present.
     */
    private int code;
    private JsonResultBean jsonResult;
    /**
     * Null until setMsg runs; a SearchBean with a code but no message, or the reverse, can be
     * represented.
     */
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

    /**
     * Keeps the given reference, so later changes made through that JsonResultBean are visible
     * here; passing null clears the payload.
     */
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
     * Static nested, so it can be built as new SearchBean.JsonResultBean() without an enclosing
     * SearchBean instance.
     */
    public static class JsonResultBean {

        /**
         * Independent of list.size(): nothing updates counts when the list changes, so counts 50
         * with a list of 10 items returns 50 and 10 as stored.
         */
        private int counts;
        /**
         * Has no initializer, so getList() returns null rather than an empty list until setList is
         * called.
         */
        private List<ListBeanX> list;

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        /**
         * Returns the stored reference itself, so adding to or removing from the returned list
         * changes this object's contents.
         */
        public List<ListBeanX> getList() {
            return list;
        }

        /**
         * Keeps the caller's list object, not a copy; later changes the caller makes to that list
         * show through getList().
         */
        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        /**
         * One goods entry. Its fields are all set independently, and no setter checks ranges, so
         * negative prices or counts are stored as given.
         */
        public static class ListBeanX {

            private String addTime;
            private int badpost;
            private int boutique;
            private int brandId;
            private int buy;
            private String buyUpdatetime;
            private String buyigsImg;
            private int buyings;
            private int buyingsNumber;
            private double buyingsPrice;
            private int canIntegral;
            private String cardStatus;
            private int classifyId;
            private int click;
            private int columnId;
            private int comment;
            private String commentUpdatetime;
            private double commission;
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
            private String goodsVideo;
            private GspecBean gspec;
            private int integral;
            private String introduce;
            private int isExchange;
            private int jif;
            private double jinhuoPrice;
            private double marketPrice;
            private double memberPrice;
            private int middlepost;
            private int postage;
            /**
             * This and the other double prices use binary floating point, so adding 0.1 and 0.2
             * gives 0.30000000000000004; round before displaying or comparing sums.
             */
            private double price;
            private String progress;
            /**
             * Typed Object, so whatever value is assigned is kept as is; readers must check its
             * runtime type before casting, and it may be null.
             */
            private Object redirecturl;
            private int sales;
            private int seckill;
            private int seckillNumber;
            /**
             * Also Object, unlike the double price fields beside it; code comparing it with price
             * must first test it, for example with instanceof Number, and then convert.
             */
            private Object seckillPrice;
            private int sellers;
            private ServiceBean service;
            private int share;
            /**
             * Stored as an int while the other update-time fields are String, so code that formats
             * them together must convert this one separately.
             */
            private int shareUpdatetime;
            private double shopPrice;
            private int sort;
            private int status;
            private int statusx;
            private int storeId;
            private int style;
            private int type;
            private String viewsUpdatetime;
            private int xcxid;
            //主动设置
            private boolean isSelect;
            /**
             * Starts at 0 and changes only through setNumber; no bound is enforced, so a caller
             * that increments or decrements it must apply its own minimum or maximum.
             */
            private int number;


            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            /**
             * Separate from gspec's commission; setting one leaves the other unchanged, so callers
             * must choose which one to read.
             */
            public double getCommission() {
                return commission;
            }

            public void setCommission(double commission) {
                this.commission = commission;
            }

            public String getCardStatus() {
                return cardStatus;
            }

            public void setCardStatus(String cardStatus) {
                this.cardStatus = cardStatus;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }

            public double getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(double memberPrice) {
                this.memberPrice = memberPrice;
            }

            /**
             * Time values such as this one are kept as plain strings; the class does no parsing,
             * so sorting or comparing them depends on the string format the caller supplies.
             */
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

            /**
             * Held alongside buyingsNumber and buyingsPrice; the three are set independently and
             * nothing checks that they agree.
             */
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

            /**
             * An int, so a fractional rate must be rounded or scaled before it is stored here.
             */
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

            /**
             * An int rather than a boolean, so callers test it against specific values; this class
             * treats every int the same.
             */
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

            /**
             * Returns the live ServiceBean or null; a chain such as getService().getList() needs a
             * null check at each step.
             */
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

            public int getShareUpdatetime() {
                return shareUpdatetime;
            }

            public void setShareUpdatetime(int shareUpdatetime) {
                this.shareUpdatetime = shareUpdatetime;
            }

            /**
             * One of several independent price fields; nothing here picks between price,
             * shopPrice, memberPrice, marketPrice or gspec's price, so the caller decides which to
             * show.
             */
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

            /**
             * A separate field from status; setting one never changes the other.
             */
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

            public void setXcxid(int xcxid) {
                this.xcxid = xcxid;
            }

            /**
             * May be null until setGspec runs; GspecBean's price, memberPrice and commission are
             * stored apart from this entry's fields with the same names.
             */
            public GspecBean getGspec() {
                return gspec;
            }

            public void setGspec(GspecBean gspec) {
                this.gspec = gspec;
            }

            /**
             * Holds one specification's text and prices; being static nested, an instance exists
             * without any ListBeanX, and setting the same reference on several entries makes them
             * share it.
             */
            public static class GspecBean {

                private double commission;
                /**
                 * A plain string stored as given; the class neither parses nor splits it.
                 */
                private String gspecInfo;
                private double memberPrice;
                private double price;

                public String getGspecInfo() {
                    return gspecInfo;
                }

                public void setGspecInfo(String gspecInfo) {
                    this.gspecInfo = gspecInfo;
                }

                public double getCommission() {
                    return commission;
                }

                public void setCommission(double commission) {
                    this.commission = commission;
                }

                public double getMemberPrice() {
                    return memberPrice;
                }

                public void setMemberPrice(double memberPrice) {
                    this.memberPrice = memberPrice;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }
            }

            /**
             * Same counts-plus-list shape as JsonResultBean: counts is stored apart from list, and
             * list is null until setList runs.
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

                /**
                 * Returns the stored list itself, not a copy, so changes through the result affect
                 * this ServiceBean.
                 */
                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One entry in the service list; nothing keeps id unique across the list, so
                 * duplicate ids are stored as given.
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

                    /**
                     * Kept as a string; the class neither loads nor checks it.
                     */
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
        }
    }
}
