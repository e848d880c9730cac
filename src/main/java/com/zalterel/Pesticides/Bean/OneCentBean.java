/*
 * Holds a response as a three-level tree of mutable value objects. The outer object carries a
 * status code, a time value, a message and one result holder; the result holder carries a count
 * and a list of item records; each item record may point to one coupon record. Nothing here
 * parses, validates or computes: every method only reads or replaces one field, so data goes in
 * through the setters and comes out through the getters. All four classes implement Serializable,
 * so a filled tree can be written and read back as one unit; no call order is required, and any
 * field not yet set reads as 0, 0.0 or null.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * Getters hand back the stored objects themselves, so changing a returned result holder or list
 * also changes this response. No serialVersionUID is declared, so the JVM derives one from the
 * class shape; adding, removing or retyping a field here or in a nested class makes previously
 * serialized copies fail to read with InvalidClassException.
 */
public class OneCentBean implements Serializable {

    /**
     * Copied as given; the class attaches no meaning to any value, and an unset code reads as 0,
     * which callers cannot tell apart from an explicit 0.
     */
    private int code;
    /**
     * Held as a 32-bit int, so it holds values only up to 2147483647; any wider number must be
     * narrowed before it reaches the setter.
     */
    private int currentTime;
    /**
     * Null until setJsonResult is called, so callers reading counts or list through it must check
     * for null first or get a NullPointerException.
     */
    private JsonResultBean jsonResult;
    /**
     * Null when never set; the class supplies no default text.
     */
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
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
     * Static nested, so it can be created without an outer instance and serialized on its own.
     * counts and list are independent fields and nothing keeps them in step: for example, counts
     * may read 20 while the list holds 10 items, so callers must pick whichever one they actually
     * mean.
     */
    public static class JsonResultBean implements Serializable {

        private int counts;
        /**
         * At serialization time this must hold a Serializable List implementation, such as
         * ArrayList, or writing fails with NotSerializableException; null elements are kept as
         * they are, since nothing filters them.
         */
        private List<ListBean> list;

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        /**
         * Returns the stored list itself, not a copy, so edits by the caller show up here; it is
         * null if the setter was never called.
         */
        public List<ListBean> getList() {
            return list;
        }

        /**
         * Keeps the caller's reference, so later changes the caller makes to that list are seen
         * here, and passing null clears it.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One item record whose fields are all independent; the class enforces no relation between
         * them, such as price against marketPrice or sales against seckillNumber.
         */
        public static class ListBean implements Serializable{

            /**
             * Null when the item carries no coupon; each item holds at most one.
             */
            private CouponBean coupon;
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
            /**
             * The Object-typed fields in this record accept any value, so callers must test with
             * instanceof or cast before use. For Java serialization to succeed, the runtime value
             * must itself be Serializable, for example a String or Integer.
             */
            private Object goodsUrl;
            private Object goodsVideo;
            private String gspec;
            private int gspecId;
            private int integral;
            private String introduce;
            /**
             * The is-prefixed fields are plain ints, not booleans, so any int is accepted. Code
             * that treats them as flags must choose its own test, and the choices disagree: a
             * value of 2 passes != 0 but fails == 1.
             */
            private int isActivity;
            private int isDistribute;
            private int isExchange;
            private int isGift;
            private int isMemberPrice;
            private int isSetmeal;
            private int isVideoAutoPlay;
            private int jif;
            /**
             * A String, while marketPrice and price are doubles and memberPrice is an int.
             * Comparing them means calling Double.parseDouble on this field, which throws
             * NumberFormatException on non-numeric text and NullPointerException when it is null.
             */
            private String jinhuoPrice;
            /**
             * Doubles store binary fractions, so 0.1 + 0.2 yields 0.30000000000000004; summing or
             * comparing prices for display needs rounding or BigDecimal.
             */
            private double marketPrice;
            private Object memberLevel;
            /**
             * An int, so a decimal amount narrowed into it loses its fraction: 9.99 cast to int
             * gives 9.
             */
            private int memberPrice;
            private int middlepost;
            private int postage;
            /**
             * Independent of marketPrice; nothing checks which is larger, so any discount worked
             * out from the two can come out negative.
             */
            private double price;
            private Object redirecturl;
            private int sales;
            private int seckill;
            private int seckillNumber;
            private Object seckillPrice;

            public CouponBean getCoupon() {
                return coupon;
            }

            public void setCoupon(CouponBean coupon) {
                this.coupon = coupon;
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

            public Object getGoodsUrl() {
                return goodsUrl;
            }

            public void setGoodsUrl(Object goodsUrl) {
                this.goodsUrl = goodsUrl;
            }

            public Object getGoodsVideo() {
                return goodsVideo;
            }

            public void setGoodsVideo(Object goodsVideo) {
                this.goodsVideo = goodsVideo;
            }

            public String getGspec() {
                return gspec;
            }

            public void setGspec(String gspec) {
                this.gspec = gspec;
            }

            public int getGspecId() {
                return gspecId;
            }

            public void setGspecId(int gspecId) {
                this.gspecId = gspecId;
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

            public int getIsDistribute() {
                return isDistribute;
            }

            public void setIsDistribute(int isDistribute) {
                this.isDistribute = isDistribute;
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

            public int getIsMemberPrice() {
                return isMemberPrice;
            }

            public void setIsMemberPrice(int isMemberPrice) {
                this.isMemberPrice = isMemberPrice;
            }

            public int getIsSetmeal() {
                return isSetmeal;
            }

            public void setIsSetmeal(int isSetmeal) {
                this.isSetmeal = isSetmeal;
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

            public Object getMemberLevel() {
                return memberLevel;
            }

            public void setMemberLevel(Object memberLevel) {
                this.memberLevel = memberLevel;
            }

            public int getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(int memberPrice) {
                this.memberPrice = memberPrice;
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

            /**
             * Coupon record attached to one item. Its goodsId is a separate copy, and nothing
             * checks it against the owning item's goodsId.
             */
            public static class CouponBean implements Serializable{

                private int activityCount;
                private int activityIssueId;
                private int alreadyJoinCount;
                /**
                 * Like cardId below, typed as Object, so the same instanceof check and
                 * Serializable runtime value are needed as for the item record's Object fields.
                 */
                private Object backgroundPicUrl;
                private String beginTime;
                /**
                 * Stored separately from beginTime; neither is derived from the other, so the two
                 * can disagree if only one setter is called.
                 */
                private int beginTimestamp;
                private String brandName;
                private Object cardId;
                private String cardStatus;
                private String cardStatusTitle;
                private String cardType;
                private String cardTypeName;
                private String description;
                /**
                 * Because the field is named getLimit, its accessors become getGetLimit and
                 * setGetLimit. Under JavaBeans naming the property is therefore getLimit, which
                 * matters to any tool that maps properties by accessor name.
                 */
                private int getLimit;
                private int goodsId;
                private int index;
                private int isAccept;
                private int isActivateMemberCard;
                private int isGet;
                private int isOpenWxCard;
                private int issueNumber;
                private int issueStatus;
                private int issueYear;
                private int leastCost;
                private int memberCardId;
                private int progress;
                /**
                 * Kept alongside the int progress but not computed from it, so the string can be
                 * stale or in any format the supplier chose.
                 */
                private String progressRate;
                private int receiveCount;

                /**
                 * These accessors sit above the couponId field they use; Java resolves field names
                 * across the whole class body, so the order has no effect. couponId reads null
                 * until set.
                 */
                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                private String couponId;

                /**
                 * Stored, not computed: nothing derives it from issueNumber and receiveCount. For
                 * example, issueNumber 100 and receiveCount 30 can sit beside any remain value,
                 * not necessarily 70.
                 */
                private int remain;

                public int getRemain() {
                    return remain;
                }

                public void setRemain(int remain) {
                    this.remain = remain;
                }

                public int getActivityCount() {
                    return activityCount;
                }

                public void setActivityCount(int activityCount) {
                    this.activityCount = activityCount;
                }

                public int getActivityIssueId() {
                    return activityIssueId;
                }

                public void setActivityIssueId(int activityIssueId) {
                    this.activityIssueId = activityIssueId;
                }

                public int getAlreadyJoinCount() {
                    return alreadyJoinCount;
                }

                public void setAlreadyJoinCount(int alreadyJoinCount) {
                    this.alreadyJoinCount = alreadyJoinCount;
                }

                public Object getBackgroundPicUrl() {
                    return backgroundPicUrl;
                }

                public void setBackgroundPicUrl(Object backgroundPicUrl) {
                    this.backgroundPicUrl = backgroundPicUrl;
                }

                public String getBeginTime() {
                    return beginTime;
                }

                public void setBeginTime(String beginTime) {
                    this.beginTime = beginTime;
                }

                public int getBeginTimestamp() {
                    return beginTimestamp;
                }

                public void setBeginTimestamp(int beginTimestamp) {
                    this.beginTimestamp = beginTimestamp;
                }

                public String getBrandName() {
                    return brandName;
                }

                public void setBrandName(String brandName) {
                    this.brandName = brandName;
                }

                public Object getCardId() {
                    return cardId;
                }

                public void setCardId(Object cardId) {
                    this.cardId = cardId;
                }

                public String getCardStatus() {
                    return cardStatus;
                }

                public void setCardStatus(String cardStatus) {
                    this.cardStatus = cardStatus;
                }

                public String getCardStatusTitle() {
                    return cardStatusTitle;
                }

                public void setCardStatusTitle(String cardStatusTitle) {
                    this.cardStatusTitle = cardStatusTitle;
                }

                public String getCardType() {
                    return cardType;
                }

                public void setCardType(String cardType) {
                    this.cardType = cardType;
                }

                public String getCardTypeName() {
                    return cardTypeName;
                }

                public void setCardTypeName(String cardTypeName) {
                    this.cardTypeName = cardTypeName;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                /**
                 * Returns the per-coupon value held in the field named getLimit, not any computed
                 * limit; it reads 0 when unset.
                 */
                public int getGetLimit() {
                    return getLimit;
                }

                public void setGetLimit(int getLimit) {
                    this.getLimit = getLimit;
                }

                public int getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(int goodsId) {
                    this.goodsId = goodsId;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }

                public int getIsAccept() {
                    return isAccept;
                }

                public void setIsAccept(int isAccept) {
                    this.isAccept = isAccept;
                }

                public int getIsActivateMemberCard() {
                    return isActivateMemberCard;
                }

                public void setIsActivateMemberCard(int isActivateMemberCard) {
                    this.isActivateMemberCard = isActivateMemberCard;
                }

                public int getIsGet() {
                    return isGet;
                }

                public void setIsGet(int isGet) {
                    this.isGet = isGet;
                }

                public int getIsOpenWxCard() {
                    return isOpenWxCard;
                }

                public void setIsOpenWxCard(int isOpenWxCard) {
                    this.isOpenWxCard = isOpenWxCard;
                }

                public int getIssueNumber() {
                    return issueNumber;
                }

                public void setIssueNumber(int issueNumber) {
                    this.issueNumber = issueNumber;
                }

                public int getIssueStatus() {
                    return issueStatus;
                }

                public void setIssueStatus(int issueStatus) {
                    this.issueStatus = issueStatus;
                }

                public int getIssueYear() {
                    return issueYear;
                }

                public void setIssueYear(int issueYear) {
                    this.issueYear = issueYear;
                }

                public int getLeastCost() {
                    return leastCost;
                }

                public void setLeastCost(int leastCost) {
                    this.leastCost = leastCost;
                }

                public int getMemberCardId() {
                    return memberCardId;
                }

                public void setMemberCardId(int memberCardId) {
                    this.memberCardId = memberCardId;
                }

                public int getProgress() {
                    return progress;
                }

                public void setProgress(int progress) {
                    this.progress = progress;
                }

                public String getProgressRate() {
                    return progressRate;
                }

                public void setProgressRate(String progressRate) {
                    this.progressRate = progressRate;
                }

                public int getReceiveCount() {
                    return receiveCount;
                }

                /**
                 * Like every setter here, accepts any int including negatives; no check ties it to
                 * getLimit, issueNumber or remain.
                 */
                public void setReceiveCount(int receiveCount) {
                    this.receiveCount = receiveCount;
                }
            }
        }
    }
}
