/*
 * Holds one goods record as a tree of mutable objects. The top level carries a code, a msg and a
 * JsonResultBean, which holds the goods itself, three int fields and an OpenBean list of entries
 * with nicknames, end times and order ids. The goods node fans out into nested holders for
 * attributes, images, comments, gspec rows, a two-level spec list, seckill and group timing, the
 * store and a coupon. Every nested class is static, so each can be built on its own with its
 * implicit no-argument constructor and filled through setters that store their argument unchanged.
 * No class here checks values, derives one field from another, or overrides equals or hashCode, so
 * two instances with equal contents are still unequal under equals.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

/**
 * A new instance holds code 0 and null jsonResult and msg, so a reader walking
 * getJsonResult().getGoods() must null-check both levels; a stored 0 cannot be told apart from a
 * code that was never set.
 */
public class GoodsDetail {

    private int code;
    private JsonResultBean jsonResult;
    /**
     * Null when never set, not an empty string, so string methods called on getMsg() need a null
     * check first.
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
     * A separate class from Good.JsonResultBean with the same simple name; inside GoodsDetail the
     * bare name resolves to this one, while code that sees both classes must qualify them.
     */
    public static class JsonResultBean {

        private GoodsBean goods;
        /**
         * userGroupId, allowBuys and isGet are plain ints with no range check, so any int can be
         * stored and a reader decides which values mean yes; unset ones read as 0.
         */
        private int userGroupId;
        private int allowBuys;
        private int isGet;
        /**
         * Written with its full nested path, though within JsonResultBean the bare name OpenBean
         * resolves to the same member class.
         */
        private GoodsDetail.JsonResultBean.OpenBean open;

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public int getUserGroupId() {
            return userGroupId;
        }

        public void setUserGroupId(int userGroupId) {
            this.userGroupId = userGroupId;
        }

        public int getAllowBuys() {
            return allowBuys;
        }

        public void setAllowBuys(int allowBuys) {
            this.allowBuys = allowBuys;
        }

        public int getIsGet() {
            return isGet;
        }

        public void setIsGet(int isGet) {
            this.isGet = isGet;
        }

        public GoodsDetail.JsonResultBean.OpenBean getOpen() {
            return open;
        }

        public void setOpen(GoodsDetail.JsonResultBean.OpenBean open) {
            this.open = open;
        }

        /**
         * The goods record itself: scalar names, prices, counts and flags sit beside references to
         * the nested holders declared inside it. Each reference field (coupon, gattr, gimg,
         * goodsComment, group, gspec, seckillinfo, spec, store) starts null, so walking into one
         * needs a null check first.
         */
        public static class GoodsBean {

            /**
             * isFavorite, boutique, isGift, isMemberPrice and seckill are ints, not booleans:
             * their setters accept any int, and a record that never set them reads 0 for each.
             */
            private int isFavorite;
            private int boutique;
            private String buy;
            private int buyings;
            private double buyingsPrice;
            /**
             * This int and goodsComment.getCounts() are separate fields; nothing here keeps them
             * equal.
             */
            private int comment;
            private CouponBean coupon;
            private GattrBean gattr;
            private GimgBean gimg;
            private GoodsCommentBean goodsComment;
            /**
             * An int caps ids at 2147483647; turning a String id into this field with
             * Integer.parseInt throws NumberFormatException on non-digit text.
             */
            private int goodsId;
            private String goodsImg;
            private String goodsName;
            private GroupBean group;
            private GspecBean gspec;
            /**
             * integral is a String while jif is an int; the two are set separately and nothing
             * here links or converts them.
             */
            private String integral;
            private String introduce;
            private int isGift;
            private int isMemberPrice;
            private int jif;
            /**
             * Prices use three types here: marketPrice, shopPrice, seckillPrice and buyingsPrice
             * are doubles, memberPrice is an int and price is a String, so comparing or adding
             * them means converting to one type first.
             */
            private double marketPrice;
            /**
             * setMemberPrice takes an int, so a caller holding 12.5 must cast, and the cast
             * truncates toward zero: (int) 12.5 stores 12 and (int) -12.5 stores -12.
             */
            private int memberPrice;
            private int postage;
            private String price;
            /**
             * An int flag here, but a double in GspecBean.ListBeanXXX under the same name, so code
             * moving values between them cannot share one accessor type.
             */
            private int seckill;
            private double seckillPrice;
            private SeckillinfoBean seckillinfo;
            private int sellers;
            /**
             * Doubles carry binary rounding: summing 0.1 and 0.2 yields 0.30000000000000004, so an
             * == test of a computed total against a literal can be false; round or format before
             * showing or comparing.
             */
            private double shopPrice;
            private SpecBean spec;
            private StoreBean store;
            /**
             * storeId is a String set apart from the store reference; nothing checks that it
             * matches any field of the StoreBean held in store.
             */
            private String storeId;

            /**
             * The accessors below are one-line pass-throughs: none copies, trims or checks, so
             * setX(null) stores null and getX() returns it, and a List passed to a setter is the
             * same object the getter later hands back.
             */
            public int getIsFavorite() {
                return isFavorite;
            }

            public void setIsFavorite(int isFavorite) {
                this.isFavorite = isFavorite;
            }

            public int getBoutique() {
                return boutique;
            }

            public void setBoutique(int boutique) {
                this.boutique = boutique;
            }

            public String getBuy() {
                return buy;
            }

            public void setBuy(String buy) {
                this.buy = buy;
            }

            public int getBuyings() {
                return buyings;
            }

            public void setBuyings(int buyings) {
                this.buyings = buyings;
            }

            public double getBuyingsPrice() {
                return buyingsPrice;
            }

            public void setBuyingsPrice(double buyingsPrice) {
                this.buyingsPrice = buyingsPrice;
            }

            public int getComment() {
                return comment;
            }

            public void setComment(int comment) {
                this.comment = comment;
            }

            /**
             * Returns null when no coupon was set; callers must check before reading its total or
             * alreadyJoinCount.
             */
            public CouponBean getCoupon() {
                return coupon;
            }

            public void setCoupon(CouponBean coupon) {
                this.coupon = coupon;
            }

            public GattrBean getGattr() {
                return gattr;
            }

            public void setGattr(GattrBean gattr) {
                this.gattr = gattr;
            }

            public GimgBean getGimg() {
                return gimg;
            }

            public void setGimg(GimgBean gimg) {
                this.gimg = gimg;
            }

            /**
             * May return null, and a non-null result may still hold a null list, so two checks are
             * needed before iterating comments.
             */
            public GoodsCommentBean getGoodsComment() {
                return goodsComment;
            }

            public void setGoodsComment(GoodsCommentBean goodsComment) {
                this.goodsComment = goodsComment;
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

            public GroupBean getGroup() {
                return group;
            }

            public void setGroup(GroupBean group) {
                this.group = group;
            }

            /**
             * Returns the holder, not the rows; getGspec().getList() is where the
             * per-specification prices and stocks sit, and either level may be null.
             */
            public GspecBean getGspec() {
                return gspec;
            }

            public void setGspec(GspecBean gspec) {
                this.gspec = gspec;
            }

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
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

            public int getJif() {
                return jif;
            }

            public void setJif(int jif) {
                this.jif = jif;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public int getMemberPrice() {
                return memberPrice;
            }

            public void setMemberPrice(int memberPrice) {
                this.memberPrice = memberPrice;
            }

            public int getPostage() {
                return postage;
            }

            public void setPostage(int postage) {
                this.postage = postage;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public int getSeckill() {
                return seckill;
            }

            public void setSeckill(int seckill) {
                this.seckill = seckill;
            }

            public double getSeckillPrice() {
                return seckillPrice;
            }

            public void setSeckillPrice(double seckillPrice) {
                this.seckillPrice = seckillPrice;
            }

            /**
             * Returns the timing holder as stored; the int seckill flag above is a separate field
             * and nothing ties the two to being set together.
             */
            public SeckillinfoBean getSeckillinfo() {
                return seckillinfo;
            }

            public void setSeckillinfo(SeckillinfoBean seckillinfo) {
                this.seckillinfo = seckillinfo;
            }

            public int getSellers() {
                return sellers;
            }

            public void setSellers(int sellers) {
                this.sellers = sellers;
            }

            public double getShopPrice() {
                return shopPrice;
            }

            public void setShopPrice(double shopPrice) {
                this.shopPrice = shopPrice;
            }

            public SpecBean getSpec() {
                return spec;
            }

            public void setSpec(SpecBean spec) {
                this.spec = spec;
            }

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            /** The one-cent draw this goods is offered in: its rules text, places, joins so far and state. */
            public static class CouponBean {
                private String couponId;
                private String description;
                /**
                 * total and alreadyJoinCount are set independently and never compared here, so
                 * total 10 with alreadyJoinCount 12 is stored as given; a reader computing places
                 * left as total minus alreadyJoinCount would get -2.
                 */
                private int total;
                private int alreadyJoinCount;
                /**
                 * Held as a String, so status checks need equals rather than ==, and a null status
                 * makes cardStatus.equals(...) throw NullPointerException; calling equals on a
                 * literal avoids that.
                 */
                private String cardStatus;

                public String getCouponId() {
                    return couponId;
                }

                public void setCouponId(String couponId) {
                    this.couponId = couponId;
                }

                public String getDescription() {
                    return description;
                }

                public void setDescription(String description) {
                    this.description = description;
                }

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public int getAlreadyJoinCount() {
                    return alreadyJoinCount;
                }

                public void setAlreadyJoinCount(int alreadyJoinCount) {
                    this.alreadyJoinCount = alreadyJoinCount;
                }

                public String getCardStatus() {
                    return cardStatus;
                }

                public void setCardStatus(String cardStatus) {
                    this.cardStatus = cardStatus;
                }
            }

            /**
             * Wraps one list of attribute name/value pairs; the list starts null, may be empty,
             * and keeps whatever order the supplied List has.
             */
            public static class GattrBean {

                private List<GoodsDetail.JsonResultBean.GoodsBean.GattrBean.ListBean> list;

                public List<GoodsDetail.JsonResultBean.GoodsBean.GattrBean.ListBean> getList() {
                    return list;
                }

                public void setList(List<GoodsDetail.JsonResultBean.GoodsBean.GattrBean.ListBean> list) {
                    this.list = list;
                }

                public static class ListBean {

                    /**
                     * Both parts are free text; nothing here prevents two entries with the same
                     * attrName, so a lookup by name has to decide whether the first or last match
                     * wins.
                     */
                    private String attrName;
                    private String attrValue;

                    public String getAttrName() {
                        return attrName;
                    }

                    public void setAttrName(String attrName) {
                        this.attrName = attrName;
                    }

                    public String getAttrValue() {
                        return attrValue;
                    }

                    public void setAttrValue(String attrValue) {
                        this.attrValue = attrValue;
                    }
                }
            }

            /**
             * Wraps the list of goods images, one img String per entry; a null list (never set)
             * and an empty one must both be handled by readers.
             */
            public static class GimgBean {

                private List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> list;

                public List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> getList() {
                    return list;
                }

                public void setList(List<GoodsDetail.JsonResultBean.GoodsBean.GimgBean.ListBeanX> list) {
                    this.list = list;
                }

                /**
                 * Not the same class as GoodsCommentBean.ListBeanX or
                 * Good.JsonResultBean.ListBeanX despite the shared simple name; GimgBean's
                 * qualified field type picks this one.
                 */
                public static class ListBeanX {

                    private String img;

                    public String getImg() {
                        return img;
                    }

                    public void setImg(String img) {
                        this.img = img;
                    }
                }
            }

            /**
             * counts and list are set separately, so counts need not equal list.size(): counts 25
             * with three entries in the list is stored as is, and code showing a total should
             * decide which of the two it reads.
             */
            public static class GoodsCommentBean {

                private int counts;
                /**
                 * The bare ListBeanX resolves to the member class declared below, because
                 * GimgBean.ListBeanX is not in scope inside GoodsCommentBean.
                 */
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
                 * One comment entry: author nickname and head image, text, time and its own list
                 * of pictures as ImgBean objects declared just inside it.
                 */
                public static class ListBeanX {

                    /**
                     * Stored as text and never parsed here, so sorting entries by addTime compares
                     * strings character by character unless the caller parses them first.
                     */
                    private String addTime;
                    private String content;
                    private String headimgurl;
                    /**
                     * Named list like the others but holding ImgBean, the nested picture class; it
                     * is null for a comment whose pictures were never set.
                     */
                    private List<ImgBean> list;
                    private String nickname;

                    /** One picture of the comment. */
                    public static class ImgBean {
                        private String img;

                        public String getImg() {
                            return img;
                        }

                        public void setImg(String img) {
                            this.img = img;
                        }
                    }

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

                    public String getHeadimgurl() {
                        return headimgurl;
                    }

                    public void setHeadimgurl(String headimgurl) {
                        this.headimgurl = headimgurl;
                    }

                    public List<ImgBean> getList() {
                        return list;
                    }

                    public void setList(List<ImgBean> list) {
                        this.list = list;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }
                }
            }

            /**
             * Wraps the rows of ListBeanXXX, each one specification with its own prices and stock
             * counts; the list may be null or empty.
             */
            public static class GspecBean {

                private List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> list;

                public List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> getList() {
                    return list;
                }

                public void setList(List<GoodsDetail.JsonResultBean.GoodsBean.GspecBean.ListBeanXXX> list) {
                    this.list = list;
                }

                /**
                 * One specification row: attriPids and gspecInfo describe it as text, price,
                 * buying and seckill are doubles, memberPrice an int, and exstock, buyingStock and
                 * seckillStock are int stocks; no field is derived from another.
                 */
                public static class ListBeanXXX {

                    /**
                     * Kept as one String; nothing here splits it or checks it against the ids in
                     * SpecBean's option entries.
                     */
                    private String attriPids;
                    private double buying;
                    private int buyingStock;
                    private String ccode;
                    private String commission;
                    /**
                     * Stock values are plain ints with no lower bound enforced, so a negative
                     * count is stored as given, and the three stocks are not summed or compared
                     * here.
                     */
                    private int exstock;
                    private String gspecId;
                    private String gspecInfo;
                    private int memberPrice;
                    private double price;
                    /**
                     * A double here, while GoodsBean has an int field with the same name, so
                     * moving a value from this field to that one needs a cast that drops the
                     * fraction.
                     */
                    private double seckill;
                    private int seckillStock;

                    public String getAttriPids() {
                        return attriPids;
                    }

                    public void setAttriPids(String attriPids) {
                        this.attriPids = attriPids;
                    }

                    public double getBuying() {
                        return buying;
                    }

                    public void setBuying(double buying) {
                        this.buying = buying;
                    }

                    public int getBuyingStock() {
                        return buyingStock;
                    }

                    public void setBuyingStock(int buyingStock) {
                        this.buyingStock = buyingStock;
                    }

                    public String getCcode() {
                        return ccode;
                    }

                    public void setCcode(String ccode) {
                        this.ccode = ccode;
                    }

                    public String getCommission() {
                        return commission;
                    }

                    public void setCommission(String commission) {
                        this.commission = commission;
                    }

                    public int getExstock() {
                        return exstock;
                    }

                    public void setExstock(int exstock) {
                        this.exstock = exstock;
                    }

                    public String getGspecId() {
                        return gspecId;
                    }

                    public void setGspecId(String gspecId) {
                        this.gspecId = gspecId;
                    }

                    public String getGspecInfo() {
                        return gspecInfo;
                    }

                    public void setGspecInfo(String gspecInfo) {
                        this.gspecInfo = gspecInfo;
                    }

                    public int getMemberPrice() {
                        return memberPrice;
                    }

                    public void setMemberPrice(int memberPrice) {
                        this.memberPrice = memberPrice;
                    }

                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public double getSeckill() {
                        return seckill;
                    }

                    public void setSeckill(double seckill) {
                        this.seckill = seckill;
                    }

                    public int getSeckillStock() {
                        return seckillStock;
                    }

                    public void setSeckillStock(int seckillStock) {
                        this.seckillStock = seckillStock;
                    }
                }
            }

            /**
             * Seckill timing, held twice: start and end as text, startTime and endTime as longs,
             * plus a stored currentTime. Nothing keeps the text and number forms in agreement, and
             * going is a separate int rather than something computed from the times.
             */
            public static class SeckillinfoBean {

                /**
                 * A stored value, not a clock read; it stays fixed after setCurrentTime, so any
                 * elapsed or remaining time worked out from it goes stale while the object is
                 * held.
                 */
                private long currentTime;
                private String end;
                /**
                 * onumber and snumber also appear in GroupBean under the same names and types; the
                 * two holders are separate classes and share no data.
                 */
                private int onumber;
                private int snumber;
                private String start;
                private long startTime;
                private long endTime;
                private int going;

                public long getCurrentTime() {
                    return currentTime;
                }

                public void setCurrentTime(long currentTime) {
                    this.currentTime = currentTime;
                }

                public String getEnd() {
                    return end;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public int getOnumber() {
                    return onumber;
                }

                public void setOnumber(int onumber) {
                    this.onumber = onumber;
                }

                public int getSnumber() {
                    return snumber;
                }

                public void setSnumber(int snumber) {
                    this.snumber = snumber;
                }

                public String getStart() {
                    return start;
                }

                public void setStart(String start) {
                    this.start = start;
                }

                public long getStartTime() {
                    return startTime;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public long getEndTime() {
                    return endTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public int getGoing() {
                    return going;
                }

                public void setGoing(int going) {
                    this.going = going;
                }
            }

            /**
             * A two-level option tree: list holds named groups (ListBeanXXXXXX), each holding its
             * own list of options (ListBeanXXXXX) with id, image, price and value. counts is set
             * separately and need not match the number of groups or options.
             */
            public static class SpecBean {

                private int counts;
                /**
                 * The bare name resolves to SpecBean's own member class declared below.
                 */
                private List<ListBeanXXXXXX> list;

                public int getCounts() {
                    return counts;
                }

                public void setCounts(int counts) {
                    this.counts = counts;
                }

                public List<ListBeanXXXXXX> getList() {
                    return list;
                }

                public void setList(List<ListBeanXXXXXX> list) {
                    this.list = list;
                }

                /**
                 * One named group of options; name and list are independent fields, so a group
                 * with a name but a null list is possible.
                 */
                public static class ListBeanXXXXXX {

                    private List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> list;
                    private String name;

                    public List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> getList() {
                        return list;
                    }

                    public void setList(List<GoodsDetail.JsonResultBean.GoodsBean.SpecBean.ListBeanXXXXXX.ListBeanXXXXX> list) {
                        this.list = list;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    /**
                     * One option whose four fields are all Strings. Its price is text, while a
                     * ListBeanXXX row holds price as a double, so matching an option to a row's
                     * price means parsing.
                     */
                    public static class ListBeanXXXXX {

                        private String id;
                        private String image;
                        private String price;
                        private String value;

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getImage() {
                            return image;
                        }

                        public void setImage(String image) {
                            this.image = image;
                        }

                        public String getPrice() {
                            return price;
                        }

                        public void setPrice(String price) {
                            this.price = price;
                        }

                        public String getValue() {
                            return value;
                        }

                        public void setValue(String value) {
                            this.value = value;
                        }
                    }
                }
            }

            /**
             * Store details, all held as Strings, including the coordinates and star values.
             * Double.parseDouble(lat) turns "30.5" into 30.5 but throws NumberFormatException on
             * non-numeric text and NullPointerException when lat is null.
             */
            public static class StoreBean {

                private String title;
                private String lat;
                private String lng;
                private String logoUrl;
                private String nickname;
                /**
                 * sellerStar, stars and transportStar are text too, so comparing them needs
                 * parsing; as strings, "10" sorts before "9".
                 */
                private String sellerStar;
                private String stars;
                private String transportStar;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getLat() {
                    return lat;
                }

                public void setLat(String lat) {
                    this.lat = lat;
                }

                public String getLng() {
                    return lng;
                }

                public void setLng(String lng) {
                    this.lng = lng;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }

                public void setLogoUrl(String logoUrl) {
                    this.logoUrl = logoUrl;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getSellerStar() {
                    return sellerStar;
                }

                public void setSellerStar(String sellerStar) {
                    this.sellerStar = sellerStar;
                }

                public String getStars() {
                    return stars;
                }

                public void setStars(String stars) {
                    this.stars = stars;
                }

                public String getTransportStar() {
                    return transportStar;
                }

                public void setTransportStar(String transportStar) {
                    this.transportStar = transportStar;
                }
            }

            /**
             * Holds end as text with two ints, onumber and snumber; unlike SeckillinfoBean it has
             * no numeric timestamps, so no time arithmetic is possible without parsing end.
             */
            public static class GroupBean {

                private String end;
                private int onumber;
                private int snumber;

                public String getEnd() {
                    return end;
                }

                public void setEnd(String end) {
                    this.end = end;
                }

                public int getOnumber() {
                    return onumber;
                }

                public void setOnumber(int onumber) {
                    this.onumber = onumber;
                }

                public int getSnumber() {
                    return snumber;
                }

                public void setSnumber(int snumber) {
                    this.snumber = snumber;
                }
            }
        }

        /**
         * counts is a String here, while GoodsCommentBean and SpecBean keep counts as an int;
         * Integer.parseInt(counts) converts "3" to 3 and throws NumberFormatException on null or
         * non-digit text.
         */
        public static class OpenBean {

            private String counts;
            private List<GoodsDetail.JsonResultBean.OpenBean.ListBean> list;

            public String getCounts() {
                return counts;
            }

            public void setCounts(String counts) {
                this.counts = counts;
            }

            public List<GoodsDetail.JsonResultBean.OpenBean.ListBean> getList() {
                return list;
            }

            public void setList(List<GoodsDetail.JsonResultBean.OpenBean.ListBean> list) {
                this.list = list;
            }

            /**
             * One entry in the open list: nickname and head image as text, endTime and remain as
             * text, an int orderId and an int isFounder flag whose values are not checked.
             */
            public static class ListBean {

                /**
                 * A String here, while SeckillinfoBean.endTime is a long under the same name, so
                 * code handling both cannot treat them alike.
                 */
                private String endTime;
                private String headimgurl;
                private int isFounder;
                private String nickname;
                /**
                 * An int, so order ids above 2147483647 cannot be held; passing a long to
                 * setOrderId needs a cast, which wraps out-of-range values.
                 */
                private int orderId;
                private String remain;

                public String getEndTime() {
                    return endTime;
                }

                public void setEndTime(String endTime) {
                    this.endTime = endTime;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
                }

                public int getIsFounder() {
                    return isFounder;
                }

                public void setIsFounder(int isFounder) {
                    this.isFounder = isFounder;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                /**
                 * Returns null when never set; remain is text and nothing here recomputes it from
                 * endTime.
                 */
                public String getRemain() {
                    return remain;
                }

                public void setRemain(String remain) {
                    this.remain = remain;
                }
            }
        }
    }
}
