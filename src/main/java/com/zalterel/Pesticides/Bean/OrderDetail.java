/*
 * Maps one order-detail JSON response onto plain Java objects that the rest of the program reads
 * through getters. An outer envelope carries an integer code, a message and a time value, and
 * wraps a JsonResultBean. That bean holds the order's own fields plus nested beans for the
 * delivery user, SeckillBean, the pickup point, the delivery store, trace entries, the virtual
 * money list, goods lines, buyings, and a payment settlement object typed from ComfineOrderBean.
 * The @SerializedName annotations show that Gson binds these fields, writing each JSON key into
 * the field of the same or annotated name. Every method is a plain getter or setter with no
 * checks, so nothing here validates, derives or reconciles one field against another. Every class
 * implements Serializable, so the decoded tree can also be passed on through Java serialization.
 */
package com.zalterel.Pesticides.Bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Gson writes straight into the private fields by reflection and never calls
 * these setters, so logic added to a setter would not run during decoding. The implicit
 * no-argument constructor leaves every field at its Java default until the JSON supplies a value.
 */
public class OrderDetail implements Serializable{

    /**
     * Numeric status of the response. As a primitive int, it stays 0 both when the key is missing
     * and when the JSON gives null, so 0 cannot be told apart from an absent value. A fractional
     * number such as 1.5, or any value above 2147483647, makes Gson throw instead of truncating;
     * 1.0 and a quoted "1" both bind as 1.
     */
    private int code;
    /**
     * The int range rule applies here too. A value of 1700000000000 does not fit in 32 bits, so
     * Gson aborts the whole parse instead of storing a clipped number. The JSON must keep this
     * value between -2147483648 and 2147483647.
     */
    private int currentTime;
    /**
     * Payload object. It stays null when the key is absent or the JSON gives null, so calls
     * chained as getJsonResult().getX() need a null check first.
     */
    private JsonResultBean jsonResult;
    /**
     * Message text. If the JSON sends a number here, Gson stores its literal text, so 200 becomes
     * "200". If it sends an object or an array, decoding fails.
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
     * The order record. Each field's Java type decides what its JSON key may hold. Int fields take
     * only whole numbers or numeric strings, double fields take any number, String fields take
     * text or numbers, and Object fields take anything. Nested bean fields need a JSON object of
     * matching shape, and an array or string in their place fails the whole parse. Because the
     * class is static, Gson can build it without an enclosing OrderDetail.
     */
    public static class JsonResultBean implements Serializable{

        /**
         * Typed as Object, so Gson keeps whatever JSON value arrives. With default settings, null
         * stays null, a number becomes a Double, a string a String, an object a Map and an array a
         * List. For example, "activities": 3 reads back as the Double 3.0, so casting the getter's
         * result to Integer throws ClassCastException. Every other Object field in this file
         * follows the same rule.
         */
        private Object activities;
        private Object cashMoney;
        /**
         * A double, unlike int money fields such as couponMoney, userMoney and integralMoney, so
         * fractions survive. The value 19.9 binds here, but the same 19.9 sent to one of those int
         * fields fails the parse.
         */
        private double goodsAmount;
        /**
         * Whole-number count. Gson accepts 4 or 4.0, and a missing key leaves 0.
         */
        private int untreated;
        /**
         * Fields named is... in this class are ints, not booleans. JSON 0 or 1 binds, but JSON
         * true or false makes Gson fail, because an int field cannot read a boolean. A missing key
         * reads as 0.
         */
        private int isIntegral;
        private Object cardCode;
        /**
         * Whole-number total held as an int, alongside isIntegral and giveIntegral. No code here
         * links these three values.
         */
        private int totalIntegral;
        private int isActivateCard;
        /**
         * Status int. No value range is enforced here; any whole number in int range is stored as
         * received.
         */
        private int caseStatus;
        /**
         * Phone text is stored exactly as the JSON string gives it. A leading zero or plus sign
         * survives only when the server sends the value quoted, because a bare JSON number is
         * turned into its numeric literal.
         */
        private String tel;
        private Object invoiceTitle;
        /**
         * Free-form address text. The separate province, city, district and town fields below
         * carry codes and names independently, and nothing combines them into this string.
         */
        private String address;
        /**
         * Order number kept as text, while orderId below is an int. Digit strings longer than 10
         * digits, or with leading zeros, are therefore kept whole here but would overflow or lose
         * their zeros in an int field.
         */
        private String orderNumber;
        /**
         * Int state flag. Its meaning is not defined here, and absent keys read as 0.
         */
        private int state;
        /**
         * Int id of the terminal. Zero means either a real zero or a missing key.
         */
        private int terminalId;
        private Object cashType;
        private String logisticsComcodex;
        private Object moneyName;
        /**
         * Int payment code. A fractional or boolean JSON value makes the parse fail.
         */
        private int payment;
        /**
         * Held as a String. If the JSON sends a structured object or array for this key, Gson
         * cannot read it as text and the whole decode fails.
         */
        private String couponDetail;
        /**
         * Int money field, so it accepts whole amounts only: 5 or 5.0 binds as 5, while 5.5 throws
         * during parsing. The same applies to couponMoney, integralMoney and promotionMoney.
         */
        private int userMoney;
        private String ip;
        /**
         * Int status held alongside the text orderStatusDesc. No code here keeps the two in step,
         * so each shows only what the JSON sent for it.
         */
        private int orderStatus;
        private Object cashRate;
        /**
         * Text field, unlike moneyName beside it, which is an Object that may hold any JSON type.
         */
        private String moneyCode;
        private int valid;
        /**
         * A count that is independent of couponMoney and couponDetail. Nothing here checks that
         * they agree.
         */
        private int couponCount;
        /**
         * Int order type stored as received, defaulting to 0.
         */
        private int orderType;
        private int isMemberCard;
        private Object bankType;
        /**
         * Int money field that follows the whole-number rule above.
         */
        private int integralMoney;
        /**
         * Int code for the province, with provinceName stored separately as text. The code and the
         * name are parsed independently and are never cross-checked.
         */
        private int province;
        private int giveIntegral;
        private int isTo;
        /**
         * Int order id, limited to the 32-bit range. Compare orderNumber, which keeps any text.
         */
        private int orderId;
        /**
         * An int time value, while shippingTime and payTime below are Strings. Times in this bean
         * arrive in two representations, and the JSON must match whichever type each field
         * declares.
         */
        private int deliveryTime;
        /**
         * Text type tag, held beside feeType, which is also text.
         */
        private String tradeType;
        private String consignee;
        private String orderExpress;
        /**
         * Order total as a double. Binary floating point cannot hold most decimal fractions
         * exactly: adding 0.1 and 0.2 gives 0.30000000000000004. Sums built from these amounts
         * therefore need rounding before they are shown or compared.
         */
        private double orderAmount;
        private Object deviceType;
        private int mainStoreId;
        private String logisticsNumberx;
        /**
         * An int, so a fractional rate such as 6.5 from the JSON fails the parse, while 6 or 6.0
         * binds.
         */
        private int exchangeRate;
        /**
         * Double price field that keeps fractions.
         */
        private double fcPrice;
        private Object taxpayer;
        private String feeType;
        private int isPromotion;
        /**
         * Object rather than a time type, so its runtime class depends on what the JSON sends. A
         * number arrives as Double and text as String.
         */
        private Object lastTime;
        /**
         * Text time value, stored verbatim without any date parsing.
         */
        private String shippingTime;
        private int couponMoney;
        private String payTime;
        /**
         * Reuses a nested bean type declared under ComfineOrderBean, so the settlement JSON must
         * match that class's field layout. Java serialization of this order also requires that
         * type to be Serializable, or writing the tree throws NotSerializableException.
         */
        private ComfineOrderBean.JsonResultBean.PaymentSettlementBean paymentSettlement;
        private String pickupPwd;
        /**
         * Null unless the JSON has a seckill object. Callers must check it before reading its
         * start or end values.
         */
        private SeckillBean seckill;
        /**
         * Pickup or delivery point. It is null when absent and needs a JSON object shaped like
         * DeliveryPoiBean.
         */
        private DeliveryPoiBean deliveryPoi;
        private Object toDetail;
        /**
         * The store record. Its location and id keys reuse names found on this order, but the
         * values land in its own X-suffixed fields, so the two sets never overwrite each other.
         */
        private DeliveryStoreBean deliveryStore;
        /**
         * Trace wrapper. The JSON must give an object with counts and list, not a bare array, or
         * decoding fails.
         */
        private OrderTraceBean orderTrace;
        /**
         * Despite its name, this is a wrapper bean, not a List. The JSON must therefore be an
         * object holding counts and list; a plain array at this key fails the parse.
         */
        private VirtualMoneyListBean virtualMoneyList;
        /**
         * Goods wrapper with the same object-not-array rule. Its list holds one ListBanX entry per
         * JSON element. Correction: each element becomes a ListBeanX.
         */
        private OrderGoodsBean orderGoods;
        /**
         * Object here, but an int under the same key in ListBeanXX. The two beans accept different
         * JSON for one key name, so a change on one side does not carry over to the other.
         */
        private Object decimalDigits;
        /**
         * Order comment text; null when absent.
         */
        private String comment;
        /**
         * Order-level int status. Trace entries also carry their own payStatus and shippingStatus,
         * and nothing ties the order's values to the last entry.
         */
        private int payStatus;
        /**
         * Int operator id, 0 when missing.
         */
        private int operatorId;
        private int wxId;
        private int yjing;
        /**
         * Another int flag: 0 or 1 binds, while a JSON boolean fails.
         */
        private int isOffline;
        /**
         * Order-level shipping status. Each goods line in ListBeanX has its own shippingStatus,
         * which may differ.
         */
        private int shippingStatus;
        /**
         * Int time value, subject to the 32-bit range limit described for currentTime.
         */
        private int confirmTime;
        private int isRecharge;
        private int confirmStatus;
        /**
         * These four ids pair with the to/from name fields below. Ids are ints, and an absent one
         * reads as 0.
         */
        private int toUserId;
        private int toStoreId;
        private int fromUserId;
        private int fromStoreId;
        /**
         * Only toStoreName is a String. toUserName, fromStoreName and fromUserName are Object, so
         * their runtime class depends on the JSON and callers must check it before casting.
         */
        private String toStoreName;
        private Object toUserName;
        private Object fromStoreName;
        private Object fromUserName;
        /**
         * Text status shown beside orderStatus. Goods lines carry their own orderStatusDesc as
         * well.
         */
        private String orderStatusDesc;
        /**
         * Int status, independent of the others.
         */
        private int serviceStatus;
        private int isBuyings;
        private int isCommon;
        private int isSeckill;
        /**
         * Order ids on both sides are ints, but the matching fromOrderNumber and toOrderNumber are
         * Object. Ids and numbers for the same linked order can therefore arrive in different
         * forms.
         */
        private int fromOrderId;
        private int toOrderId;
        private Object fromOrderNumber;
        /**
         * Stored count, separate from orderGoods.counts and the size of its list. Nothing here
         * recomputes or compares them.
         */
        private int goodsTotal;
        private String storeLogoUrl;
        /**
         * Int flag; JSON true or false fails, and 1 or 0 binds.
         */
        private int isDelete;
        private int isFrom;
        private String storeName;
        private int isProxy;
        private int isRefund;
        /**
         * Text here, but the same key is an int in DeliveryPoiBean and DeliveryStoreBean. A
         * formatted date string sent to those two beans would fail the parse.
         */
        private String addTime;
        private Object toOrderNumber;
        private int isUpgrade;
        private int isInvoice;
        /**
         * City, district and town are int codes, each paired with a separate name string. Sending
         * a non-numeric code fails the parse, and a missing code reads as 0.
         */
        private int city;
        private String cityName;
        private int district;
        private String districtName;
        private String logisticsx;
        private String provinceName;
        private String townName;
        private int town;
        /**
         * Delivery user object. It is null when absent, so check it before reading the phone or
         * head URL.
         */
        private DeliveryUserBean deliveryUser;
        /**
         * Int id of the address, separate from the address text.
         */
        private int addressId;
        /**
         * Int card id. BuyingsBean maps the same JSON key into an Object field instead.
         */
        private int cardId;
        /**
         * guidePrice and promotersPrice are doubles, but promotionMoney is an int. A fractional
         * promotion amount would fail to parse even though the two prices accept one.
         */
        private double guidePrice;
        private String integralText;
        /**
         * Named like the is... flags but typed Object. Its value may arrive as a Double, a String,
         * a Boolean or null.
         */
        private Object isRead;
        /**
         * Int id, stored beside moneyType and moneyName, which is an Object.
         */
        private int moneyId;
        private int moneyType;
        /**
         * Int parent id, 0 when missing.
         */
        private int parentId;
        private double promotersPrice;
        private int promotionMoney;
        private Object readTime;
        /**
         * Object, so a long numeric id sent as a bare number becomes a Double. Doubles keep
         * integer precision only up to 9007199254740992, so sending the id as a string is what
         * keeps its digits whole.
         */
        private Object transactionId;
        private int userId;
        /**
         * Bound from the key xcxid. Several nested beans bind the same key into their own xcxidX
         * or xcxid fields, and each class keeps its own copy.
         */
        private int xcxid;

        /**
         * The delivery user. Static and Serializable like the other nested beans, so Gson can
         * build it and it travels with the order when serialized.
         */
        public static class DeliveryUserBean implements Serializable{

            private String headUrl;
            private String phone;
            /**
             * Object, so tags may arrive as a List, a Map, a String or null, depending on the
             * JSON.
             */
            private Object tags;
            /**
             * Reads the JSON key toUserName into toUserNameX, and Gson writes it back under
             * toUserName. The outer bean's own toUserName is a separate Object field in another
             * class, so the two never clash.
             */
            @SerializedName("toUserName")
            private String toUserNameX;

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public Object getTags() {
                return tags;
            }

            public void setTags(Object tags) {
                this.tags = tags;
            }

            public String getToUserNameX() {
                return toUserNameX;
            }

            public void setToUserNameX(String toUserNameX) {
                this.toUserNameX = toUserNameX;
            }
        }

        public String getTownName() {
            return townName;
        }

        public void setTownName(String townName) {
            this.townName = townName;
        }

        public int getTown() {
            return town;
        }

        public void setTown(int town) {
            this.town = town;
        }

        public String getLogisticsx() {
            return logisticsx;
        }

        public void setLogisticsx(String logisticsx) {
            this.logisticsx = logisticsx;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getCity() {
            return city;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public int getDistrict() {
            return district;
        }

        public void setDistrict(int district) {
            this.district = district;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public int getCardId() {
            return cardId;
        }

        public void setCardId(int cardId) {
            this.cardId = cardId;
        }

        public double getGuidePrice() {
            return guidePrice;
        }

        public void setGuidePrice(double guidePrice) {
            this.guidePrice = guidePrice;
        }

        public String getIntegralText() {
            return integralText;
        }

        public void setIntegralText(String integralText) {
            this.integralText = integralText;
        }

        public Object getIsRead() {
            return isRead;
        }

        public void setIsRead(Object isRead) {
            this.isRead = isRead;
        }

        public int getMoneyId() {
            return moneyId;
        }

        public void setMoneyId(int moneyId) {
            this.moneyId = moneyId;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(int moneyType) {
            this.moneyType = moneyType;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public double getPromotersPrice() {
            return promotersPrice;
        }

        public void setPromotersPrice(double promotersPrice) {
            this.promotersPrice = promotersPrice;
        }

        public int getPromotionMoney() {
            return promotionMoney;
        }

        public void setPromotionMoney(int promotionMoney) {
            this.promotionMoney = promotionMoney;
        }

        public Object getReadTime() {
            return readTime;
        }

        public void setReadTime(Object readTime) {
            this.readTime = readTime;
        }

        public Object getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(Object transactionId) {
            this.transactionId = transactionId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getXcxid() {
            return xcxid;
        }

        public void setXcxid(int xcxid) {
            this.xcxid = xcxid;
        }

        public Object getActivities() {
            return activities;
        }

        public void setActivities(Object activities) {
            this.activities = activities;
        }

        public Object getCashMoney() {
            return cashMoney;
        }

        public void setCashMoney(Object cashMoney) {
            this.cashMoney = cashMoney;
        }

        public double getGoodsAmount() {
            return goodsAmount;
        }

        public void setGoodsAmount(double goodsAmount) {
            this.goodsAmount = goodsAmount;
        }

        public int getUntreated() {
            return untreated;
        }

        public void setUntreated(int untreated) {
            this.untreated = untreated;
        }

        public int getIsIntegral() {
            return isIntegral;
        }

        public void setIsIntegral(int isIntegral) {
            this.isIntegral = isIntegral;
        }

        public Object getCardCode() {
            return cardCode;
        }

        public void setCardCode(Object cardCode) {
            this.cardCode = cardCode;
        }

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(int totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public int getIsActivateCard() {
            return isActivateCard;
        }

        public void setIsActivateCard(int isActivateCard) {
            this.isActivateCard = isActivateCard;
        }

        public int getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(int caseStatus) {
            this.caseStatus = caseStatus;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public Object getInvoiceTitle() {
            return invoiceTitle;
        }

        public void setInvoiceTitle(Object invoiceTitle) {
            this.invoiceTitle = invoiceTitle;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getTerminalId() {
            return terminalId;
        }

        public void setTerminalId(int terminalId) {
            this.terminalId = terminalId;
        }

        public Object getCashType() {
            return cashType;
        }

        public void setCashType(Object cashType) {
            this.cashType = cashType;
        }

        public String getLogisticsComcodex() {
            return logisticsComcodex;
        }

        public void setLogisticsComcodex(String logisticsComcodex) {
            this.logisticsComcodex = logisticsComcodex;
        }

        public Object getMoneyName() {
            return moneyName;
        }

        public void setMoneyName(Object moneyName) {
            this.moneyName = moneyName;
        }

        public int getPayment() {
            return payment;
        }

        public void setPayment(int payment) {
            this.payment = payment;
        }

        public String getCouponDetail() {
            return couponDetail;
        }

        public void setCouponDetail(String couponDetail) {
            this.couponDetail = couponDetail;
        }

        public int getUserMoney() {
            return userMoney;
        }

        public void setUserMoney(int userMoney) {
            this.userMoney = userMoney;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public Object getCashRate() {
            return cashRate;
        }

        public void setCashRate(Object cashRate) {
            this.cashRate = cashRate;
        }

        public String getMoneyCode() {
            return moneyCode;
        }

        public void setMoneyCode(String moneyCode) {
            this.moneyCode = moneyCode;
        }

        public int getValid() {
            return valid;
        }

        public void setValid(int valid) {
            this.valid = valid;
        }

        /**
         * Returns the stored nested object itself, so changes made through it show up in this
         * order bean.
         */
        public DeliveryUserBean getDeliveryUser() {
            return deliveryUser;
        }

        public void setDeliveryUser(DeliveryUserBean deliveryUser) {
            this.deliveryUser = deliveryUser;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public int getIsMemberCard() {
            return isMemberCard;
        }

        public void setIsMemberCard(int isMemberCard) {
            this.isMemberCard = isMemberCard;
        }

        public Object getBankType() {
            return bankType;
        }

        public void setBankType(Object bankType) {
            this.bankType = bankType;
        }

        public int getIntegralMoney() {
            return integralMoney;
        }

        public void setIntegralMoney(int integralMoney) {
            this.integralMoney = integralMoney;
        }

        public int getProvince() {
            return province;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public int getGiveIntegral() {
            return giveIntegral;
        }

        public void setGiveIntegral(int giveIntegral) {
            this.giveIntegral = giveIntegral;
        }

        public int getIsTo() {
            return isTo;
        }

        public void setIsTo(int isTo) {
            this.isTo = isTo;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public int getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(int deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getOrderExpress() {
            return orderExpress;
        }

        public void setOrderExpress(String orderExpress) {
            this.orderExpress = orderExpress;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public Object getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(Object deviceType) {
            this.deviceType = deviceType;
        }

        public int getMainStoreId() {
            return mainStoreId;
        }

        public void setMainStoreId(int mainStoreId) {
            this.mainStoreId = mainStoreId;
        }

        public String getLogisticsNumberx() {
            return logisticsNumberx;
        }

        public void setLogisticsNumberx(String logisticsNumberx) {
            this.logisticsNumberx = logisticsNumberx;
        }

        public int getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(int exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public double getFcPrice() {
            return fcPrice;
        }

        public void setFcPrice(double fcPrice) {
            this.fcPrice = fcPrice;
        }

        public Object getTaxpayer() {
            return taxpayer;
        }

        public void setTaxpayer(Object taxpayer) {
            this.taxpayer = taxpayer;
        }

        public String getFeeType() {
            return feeType;
        }

        public void setFeeType(String feeType) {
            this.feeType = feeType;
        }

        public int getIsPromotion() {
            return isPromotion;
        }

        public void setIsPromotion(int isPromotion) {
            this.isPromotion = isPromotion;
        }

        public Object getLastTime() {
            return lastTime;
        }

        public void setLastTime(Object lastTime) {
            this.lastTime = lastTime;
        }

        public String getShippingTime() {
            return shippingTime;
        }

        public void setShippingTime(String shippingTime) {
            this.shippingTime = shippingTime;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        /**
         * Getter and setter use the ComfineOrderBean nested type, so code that calls them depends
         * on that class too.
         */
        public ComfineOrderBean.JsonResultBean.PaymentSettlementBean getPaymentSettlement() {
            return paymentSettlement;
        }

        public void setPaymentSettlement(ComfineOrderBean.JsonResultBean.PaymentSettlementBean paymentSettlement) {
            this.paymentSettlement = paymentSettlement;
        }

        public String getPickupPwd() {
            return pickupPwd;
        }

        public void setPickupPwd(String pickupPwd) {
            this.pickupPwd = pickupPwd;
        }

        public SeckillBean getSeckill() {
            return seckill;
        }

        public void setSeckill(SeckillBean seckill) {
            this.seckill = seckill;
        }

        public DeliveryPoiBean getDeliveryPoi() {
            return deliveryPoi;
        }

        public void setDeliveryPoi(DeliveryPoiBean deliveryPoi) {
            this.deliveryPoi = deliveryPoi;
        }

        public Object getToDetail() {
            return toDetail;
        }

        public void setToDetail(Object toDetail) {
            this.toDetail = toDetail;
        }

        public DeliveryStoreBean getDeliveryStore() {
            return deliveryStore;
        }

        public void setDeliveryStore(DeliveryStoreBean deliveryStore) {
            this.deliveryStore = deliveryStore;
        }

        public OrderTraceBean getOrderTrace() {
            return orderTrace;
        }

        public void setOrderTrace(OrderTraceBean orderTrace) {
            this.orderTrace = orderTrace;
        }

        public VirtualMoneyListBean getVirtualMoneyList() {
            return virtualMoneyList;
        }

        public void setVirtualMoneyList(VirtualMoneyListBean virtualMoneyList) {
            this.virtualMoneyList = virtualMoneyList;
        }

        public OrderGoodsBean getOrderGoods() {
            return orderGoods;
        }

        public void setOrderGoods(OrderGoodsBean orderGoods) {
            this.orderGoods = orderGoods;
        }

        public Object getDecimalDigits() {
            return decimalDigits;
        }

        public void setDecimalDigits(Object decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public int getOperatorId() {
            return operatorId;
        }

        public void setOperatorId(int operatorId) {
            this.operatorId = operatorId;
        }

        public int getWxId() {
            return wxId;
        }

        public void setWxId(int wxId) {
            this.wxId = wxId;
        }

        public int getYjing() {
            return yjing;
        }

        public void setYjing(int yjing) {
            this.yjing = yjing;
        }

        public int getIsOffline() {
            return isOffline;
        }

        public void setIsOffline(int isOffline) {
            this.isOffline = isOffline;
        }

        public int getShippingStatus() {
            return shippingStatus;
        }

        public void setShippingStatus(int shippingStatus) {
            this.shippingStatus = shippingStatus;
        }

        public int getConfirmTime() {
            return confirmTime;
        }

        public void setConfirmTime(int confirmTime) {
            this.confirmTime = confirmTime;
        }

        public int getIsRecharge() {
            return isRecharge;
        }

        public void setIsRecharge(int isRecharge) {
            this.isRecharge = isRecharge;
        }

        public int getConfirmStatus() {
            return confirmStatus;
        }

        public void setConfirmStatus(int confirmStatus) {
            this.confirmStatus = confirmStatus;
        }

        public int getToUserId() {
            return toUserId;
        }

        public void setToUserId(int toUserId) {
            this.toUserId = toUserId;
        }

        public int getToStoreId() {
            return toStoreId;
        }

        public void setToStoreId(int toStoreId) {
            this.toStoreId = toStoreId;
        }

        public int getFromUserId() {
            return fromUserId;
        }

        public void setFromUserId(int fromUserId) {
            this.fromUserId = fromUserId;
        }

        public int getFromStoreId() {
            return fromStoreId;
        }

        public void setFromStoreId(int fromStoreId) {
            this.fromStoreId = fromStoreId;
        }

        public String getToStoreName() {
            return toStoreName;
        }

        public void setToStoreName(String toStoreName) {
            this.toStoreName = toStoreName;
        }

        public Object getToUserName() {
            return toUserName;
        }

        public void setToUserName(Object toUserName) {
            this.toUserName = toUserName;
        }

        public Object getFromStoreName() {
            return fromStoreName;
        }

        public void setFromStoreName(Object fromStoreName) {
            this.fromStoreName = fromStoreName;
        }

        public Object getFromUserName() {
            return fromUserName;
        }

        public void setFromUserName(Object fromUserName) {
            this.fromUserName = fromUserName;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public int getServiceStatus() {
            return serviceStatus;
        }

        public void setServiceStatus(int serviceStatus) {
            this.serviceStatus = serviceStatus;
        }

        public int getIsBuyings() {
            return isBuyings;
        }

        public void setIsBuyings(int isBuyings) {
            this.isBuyings = isBuyings;
        }

        public int getIsCommon() {
            return isCommon;
        }

        public void setIsCommon(int isCommon) {
            this.isCommon = isCommon;
        }

        public int getIsSeckill() {
            return isSeckill;
        }

        public void setIsSeckill(int isSeckill) {
            this.isSeckill = isSeckill;
        }

        public int getFromOrderId() {
            return fromOrderId;
        }

        public void setFromOrderId(int fromOrderId) {
            this.fromOrderId = fromOrderId;
        }

        public int getToOrderId() {
            return toOrderId;
        }

        public void setToOrderId(int toOrderId) {
            this.toOrderId = toOrderId;
        }

        public Object getFromOrderNumber() {
            return fromOrderNumber;
        }

        public void setFromOrderNumber(Object fromOrderNumber) {
            this.fromOrderNumber = fromOrderNumber;
        }

        public int getGoodsTotal() {
            return goodsTotal;
        }

        public void setGoodsTotal(int goodsTotal) {
            this.goodsTotal = goodsTotal;
        }

        public String getStoreLogoUrl() {
            return storeLogoUrl;
        }

        public void setStoreLogoUrl(String storeLogoUrl) {
            this.storeLogoUrl = storeLogoUrl;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public int getIsFrom() {
            return isFrom;
        }

        public void setIsFrom(int isFrom) {
            this.isFrom = isFrom;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public int getIsProxy() {
            return isProxy;
        }

        public void setIsProxy(int isProxy) {
            this.isProxy = isProxy;
        }

        public int getIsRefund() {
            return isRefund;
        }

        public void setIsRefund(int isRefund) {
            this.isRefund = isRefund;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public Object getToOrderNumber() {
            return toOrderNumber;
        }

        public void setToOrderNumber(Object toOrderNumber) {
            this.toOrderNumber = toOrderNumber;
        }

        public int getIsUpgrade() {
            return isUpgrade;
        }

        public void setIsUpgrade(int isUpgrade) {
            this.isUpgrade = isUpgrade;
        }

        public int getIsInvoice() {
            return isInvoice;
        }

        public void setIsInvoice(int isInvoice) {
            this.isInvoice = isInvoice;
        }

        /**
         * Seckill section. It carries start and end both as text and as int times, plus beginDate
         * and endDate. No code here keeps these forms consistent, so each holds only what the JSON
         * gave.
         */
        public static class SeckillBean implements Serializable{

            private String start;
            /**
             * Int status value; nothing derives it from the times below.
             */
            private int going;
            private int status;
            /**
             * A separate copy of a key that also appears on the OrderDetail envelope. The two
             * values are parsed independently and are not compared.
             */
            private int currentTime;
            /**
             * onumber and snumber are independent ints. No code relates one to the other.
             */
            private int onumber;
            /**
             * Binds the JSON key addTime. Gson throws if two fields in one class claim the same
             * key, so adding a plain addTime field here would break decoding of every response.
             */
            @SerializedName("addTime")
            private String addTimeX;
            /**
             * Text time value, held apart from the int fields.
             */
            private String time;
            private int storeId;
            private String end;
            private int snumber;
            private String name;
            /**
             * int fields, so they follow the 32-bit range rule. A value above 2147483647 fails the
             * whole parse.
             */
            private int endTime;
            private int startTime;
            /**
             * Display text, stored as received.
             */
            private String tips;
            private int seckillId;
            private int endDate;
            private int beginDate;
            /**
             * An int here, while DeliveryPoiBean declares a String field of the same name. The
             * JSON for each must match its own declared type.
             */
            private int type;
            /**
             * Held as a String even if the server sends a number, which Gson turns into its
             * literal text.
             */
            private String progress;

            /**
             * Binds the JSON key xcxid; the clash rule described for addTimeX applies here too.
             */
            @SerializedName("xcxid")
            private int xcxidX;

            /**
             * Accessor names follow the Java field, not the JSON key, so callers use getXcxidX
             * even though the key is xcxid.
             */
            public int getXcxidX() {
                return xcxidX;
            }

            public void setXcxidX(int xcxidX) {
                this.xcxidX = xcxidX;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }

            public int getGoing() {
                return going;
            }

            public void setGoing(int going) {
                this.going = going;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getCurrentTime() {
                return currentTime;
            }

            public void setCurrentTime(int currentTime) {
                this.currentTime = currentTime;
            }

            public int getOnumber() {
                return onumber;
            }

            public void setOnumber(int onumber) {
                this.onumber = onumber;
            }

            public String getAddTimeX() {
                return addTimeX;
            }

            public void setAddTimeX(String addTimeX) {
                this.addTimeX = addTimeX;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public int getSnumber() {
                return snumber;
            }

            public void setSnumber(int snumber) {
                this.snumber = snumber;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public int getSeckillId() {
                return seckillId;
            }

            public void setSeckillId(int seckillId) {
                this.seckillId = seckillId;
            }

            public int getEndDate() {
                return endDate;
            }

            public void setEndDate(int endDate) {
                this.endDate = endDate;
            }

            public int getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(int beginDate) {
                this.beginDate = beginDate;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getProgress() {
                return progress;
            }

            public void setProgress(String progress) {
                this.progress = progress;
            }
        }

        /**
         * Delivery point with coordinates and classification codes. Its ints, doubles and Strings
         * follow the same Gson binding rules as the order bean.
         */
        public static class DeliveryPoiBean implements Serializable{

            /**
             * A code held as text, so any leading zeros are kept when the JSON sends it quoted.
             */
            private String adcode;
            /**
             * An int here, so the addTime value for this object must be numeric or a numeric
             * string. Formatted text fails the parse.
             */
            @SerializedName("addTime")
            private int addTimeX;
            private String addr;
            private int areaId;
            private String citycode;
            private int columnId;
            /**
             * columnIds is an Object, while columnId is an int and columnPstr a String. All three
             * are parsed independently.
             */
            private Object columnIds;
            private String columnPstr;
            /**
             * latitude and longitude are doubles named in full here, while DeliveryStoreBean uses
             * lat and lng. Each class binds only its own key names.
             */
            private double latitude;
            private int level;
            private double longitude;
            private String name;
            /**
             * Int offset type, stored as received.
             */
            private int offsetType;
            private int poiId;
            private int sort;
            private int staffId;
            /**
             * Int status of this point, independent of the order's statuses.
             */
            private int status;
            private int storeId;
            /**
             * A text type with a separate typecode string. Neither one is checked against the
             * other.
             */
            private String type;
            private String typecode;
            /**
             * Binds the JSON key xcxid into xcxidX for this point.
             */
            @SerializedName("xcxid")
            private int xcxidX;

            public String getAdcode() {
                return adcode;
            }

            public void setAdcode(String adcode) {
                this.adcode = adcode;
            }

            public int getAddTimeX() {
                return addTimeX;
            }

            public void setAddTimeX(int addTimeX) {
                this.addTimeX = addTimeX;
            }

            public String getAddr() {
                return addr;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public int getAreaId() {
                return areaId;
            }

            public void setAreaId(int areaId) {
                this.areaId = areaId;
            }

            public String getCitycode() {
                return citycode;
            }

            public void setCitycode(String citycode) {
                this.citycode = citycode;
            }

            public int getColumnId() {
                return columnId;
            }

            public void setColumnId(int columnId) {
                this.columnId = columnId;
            }

            public Object getColumnIds() {
                return columnIds;
            }

            public void setColumnIds(Object columnIds) {
                this.columnIds = columnIds;
            }

            public String getColumnPstr() {
                return columnPstr;
            }

            public void setColumnPstr(String columnPstr) {
                this.columnPstr = columnPstr;
            }

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOffsetType() {
                return offsetType;
            }

            public void setOffsetType(int offsetType) {
                this.offsetType = offsetType;
            }

            public int getPoiId() {
                return poiId;
            }

            public void setPoiId(int poiId) {
                this.poiId = poiId;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getStaffId() {
                return staffId;
            }

            public void setStaffId(int staffId) {
                this.staffId = staffId;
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

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypecode() {
                return typecode;
            }

            public void setTypecode(String typecode) {
                this.typecode = typecode;
            }

            public int getXcxidX() {
                return xcxidX;
            }

            public void setXcxidX(int xcxidX) {
                this.xcxidX = xcxidX;
            }
        }

        public static class DeliveryStoreBean implements Serializable{

            private String logoUrl;
            private int businessMode;
            private int appointmentOrdering;
            private int reservationNum;
            /**
             * The rating-like fields transportStar, score, goodsStar, stars, sellerStar and praise
             * are Object, so each may be a Double, a String, a Map or null. Numeric use requires
             * checking the type first.
             */
            private Object transportStar;
            private int reservationDistance;
            private String reservationTitle;
            private Object score;
            /**
             * Int flag: 0 or 1 binds, and a JSON boolean fails.
             */
            private int isAutoConfirm;
            private String loginip;
            private String storePwd;
            private int level;
            /**
             * Int role code held beside the text roleName and the int roleId, with no cross-check
             * among them.
             */
            private int roleType;
            /**
             * Int range value. A fractional distance from the JSON fails the parse.
             */
            private int expressRange;
            private String address;
            private Object recommend;
            private Object goodsStar;
            private Object stars;
            /**
             * The lineup, delivery and reservation counters and durations are all ints. Every one
             * of them must be a whole number in the JSON.
             */
            private int lineupMinutes;
            private String storeUser;
            private int lineupOrdering;
            private int deliveryMinutes;
            /**
             * The four regulation fields are Object and hold whatever JSON type arrives.
             */
            private Object regulationOne;
            /**
             * Binds districtName, and the annotated fields that follow do the same for their own
             * keys. Gson rejects a class in which two fields claim one key, so a new field must
             * not reuse any of these key names.
             */
            @SerializedName("districtName")
            private String districtNameX;
            @SerializedName("provinceName")
            private String provinceNameX;
            private Object averagePrice;
            private int sort;
            private int assortmentId;
            private int lineupNum;
            private Object openWeek;
            /**
             * The district, city, province and town codes here are ints, with their names held as
             * Strings. This mirrors the order bean, but the values are stored separately.
             */
            @SerializedName("district")
            private int districtX;
            private int deliveryDistance;
            private String remarks;
            private Object notice;
            private Object sellerStar;
            /**
             * Store title text, independent of nickname and storeUser.
             */
            private String title;
            @SerializedName("city")
            private int cityX;
            @SerializedName("cityName")
            private String cityNameX;
            private String tel;
            private Object regulationFour;
            private Object praise;
            private int deliveryNum;
            private int deliveryOrdering;
            @SerializedName("xcxid")
            private int xcxidX;
            private int logintime;
            private int pid;
            /**
             * Longitude as a double, keyed lng. It pairs with lat below, and neither value is
             * range-checked.
             */
            private double lng;
            private int storeId;
            private int franchiseMode;
            private int canDelivery;
            @SerializedName("province")
            private int provinceX;
            private Object regulationThree;
            private int lineupDistance;
            private String videoUrl;
            /**
             * Opening-hours text, while openWeek is an Object, so the two can arrive in unrelated
             * formats.
             */
            private String openTime;
            private Object regulationTwo;
            private int isActivity;
            private double lat;
            private String picUrl;
            private String nickname;
            /**
             * canDelivery, canLineup and canReservation are ints. Any whole number is stored, not
             * only 0 or 1.
             */
            private int canReservation;
            private int lineupWaiting;
            private int favoriteNum;
            /**
             * Binds the key state into stateX for the store, separate from the order's state
             * field.
             */
            @SerializedName("state")
            private int stateX;
            private String roleName;
            /**
             * Object, bound from the activities key, so it can hold a list, a map or a scalar.
             */
            @SerializedName("activities")
            private Object activitiesX;
            /**
             * Int, unlike the String addTime on the order, so this key must be numeric inside the
             * store object.
             */
            @SerializedName("addTime")
            private int addTimeX;
            private int roleId;
            private int canLineup;
            @SerializedName("town")
            private int townX;
            @SerializedName("townName")
            private String townNameX;
            /**
             * Binds the key userId into userIdX. The order's own userId is held separately.
             */
            @SerializedName("userId")
            private int userIdX;

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public int getBusinessMode() {
                return businessMode;
            }

            public void setBusinessMode(int businessMode) {
                this.businessMode = businessMode;
            }

            public int getAppointmentOrdering() {
                return appointmentOrdering;
            }

            public void setAppointmentOrdering(int appointmentOrdering) {
                this.appointmentOrdering = appointmentOrdering;
            }

            public int getReservationNum() {
                return reservationNum;
            }

            public void setReservationNum(int reservationNum) {
                this.reservationNum = reservationNum;
            }

            public Object getTransportStar() {
                return transportStar;
            }

            public void setTransportStar(Object transportStar) {
                this.transportStar = transportStar;
            }

            public int getReservationDistance() {
                return reservationDistance;
            }

            public void setReservationDistance(int reservationDistance) {
                this.reservationDistance = reservationDistance;
            }

            public String getReservationTitle() {
                return reservationTitle;
            }

            public void setReservationTitle(String reservationTitle) {
                this.reservationTitle = reservationTitle;
            }

            public Object getScore() {
                return score;
            }

            public void setScore(Object score) {
                this.score = score;
            }

            public int getIsAutoConfirm() {
                return isAutoConfirm;
            }

            public void setIsAutoConfirm(int isAutoConfirm) {
                this.isAutoConfirm = isAutoConfirm;
            }

            public String getLoginip() {
                return loginip;
            }

            public void setLoginip(String loginip) {
                this.loginip = loginip;
            }

            public String getStorePwd() {
                return storePwd;
            }

            public void setStorePwd(String storePwd) {
                this.storePwd = storePwd;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getRoleType() {
                return roleType;
            }

            public void setRoleType(int roleType) {
                this.roleType = roleType;
            }

            public int getExpressRange() {
                return expressRange;
            }

            public void setExpressRange(int expressRange) {
                this.expressRange = expressRange;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public Object getRecommend() {
                return recommend;
            }

            public void setRecommend(Object recommend) {
                this.recommend = recommend;
            }

            public Object getGoodsStar() {
                return goodsStar;
            }

            public void setGoodsStar(Object goodsStar) {
                this.goodsStar = goodsStar;
            }

            public Object getStars() {
                return stars;
            }

            public void setStars(Object stars) {
                this.stars = stars;
            }

            public int getLineupMinutes() {
                return lineupMinutes;
            }

            public void setLineupMinutes(int lineupMinutes) {
                this.lineupMinutes = lineupMinutes;
            }

            public String getStoreUser() {
                return storeUser;
            }

            public void setStoreUser(String storeUser) {
                this.storeUser = storeUser;
            }

            public int getLineupOrdering() {
                return lineupOrdering;
            }

            public void setLineupOrdering(int lineupOrdering) {
                this.lineupOrdering = lineupOrdering;
            }

            public int getDeliveryMinutes() {
                return deliveryMinutes;
            }

            public void setDeliveryMinutes(int deliveryMinutes) {
                this.deliveryMinutes = deliveryMinutes;
            }

            public Object getRegulationOne() {
                return regulationOne;
            }

            public void setRegulationOne(Object regulationOne) {
                this.regulationOne = regulationOne;
            }

            public String getDistrictNameX() {
                return districtNameX;
            }

            public void setDistrictNameX(String districtNameX) {
                this.districtNameX = districtNameX;
            }

            public String getProvinceNameX() {
                return provinceNameX;
            }

            public void setProvinceNameX(String provinceNameX) {
                this.provinceNameX = provinceNameX;
            }

            public Object getAveragePrice() {
                return averagePrice;
            }

            public void setAveragePrice(Object averagePrice) {
                this.averagePrice = averagePrice;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getAssortmentId() {
                return assortmentId;
            }

            public void setAssortmentId(int assortmentId) {
                this.assortmentId = assortmentId;
            }

            public int getLineupNum() {
                return lineupNum;
            }

            public void setLineupNum(int lineupNum) {
                this.lineupNum = lineupNum;
            }

            public Object getOpenWeek() {
                return openWeek;
            }

            public void setOpenWeek(Object openWeek) {
                this.openWeek = openWeek;
            }

            public int getDistrictX() {
                return districtX;
            }

            public void setDistrictX(int districtX) {
                this.districtX = districtX;
            }

            public int getDeliveryDistance() {
                return deliveryDistance;
            }

            public void setDeliveryDistance(int deliveryDistance) {
                this.deliveryDistance = deliveryDistance;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public Object getNotice() {
                return notice;
            }

            public void setNotice(Object notice) {
                this.notice = notice;
            }

            public Object getSellerStar() {
                return sellerStar;
            }

            public void setSellerStar(Object sellerStar) {
                this.sellerStar = sellerStar;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getCityX() {
                return cityX;
            }

            public void setCityX(int cityX) {
                this.cityX = cityX;
            }

            public String getCityNameX() {
                return cityNameX;
            }

            public void setCityNameX(String cityNameX) {
                this.cityNameX = cityNameX;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public Object getRegulationFour() {
                return regulationFour;
            }

            public void setRegulationFour(Object regulationFour) {
                this.regulationFour = regulationFour;
            }

            public Object getPraise() {
                return praise;
            }

            public void setPraise(Object praise) {
                this.praise = praise;
            }

            public int getDeliveryNum() {
                return deliveryNum;
            }

            public void setDeliveryNum(int deliveryNum) {
                this.deliveryNum = deliveryNum;
            }

            public int getDeliveryOrdering() {
                return deliveryOrdering;
            }

            public void setDeliveryOrdering(int deliveryOrdering) {
                this.deliveryOrdering = deliveryOrdering;
            }

            public int getXcxidX() {
                return xcxidX;
            }

            public void setXcxidX(int xcxidX) {
                this.xcxidX = xcxidX;
            }

            public int getLogintime() {
                return logintime;
            }

            public void setLogintime(int logintime) {
                this.logintime = logintime;
            }

            public int getPid() {
                return pid;
            }

            public void setPid(int pid) {
                this.pid = pid;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public int getFranchiseMode() {
                return franchiseMode;
            }

            public void setFranchiseMode(int franchiseMode) {
                this.franchiseMode = franchiseMode;
            }

            public int getCanDelivery() {
                return canDelivery;
            }

            public void setCanDelivery(int canDelivery) {
                this.canDelivery = canDelivery;
            }

            public int getProvinceX() {
                return provinceX;
            }

            public void setProvinceX(int provinceX) {
                this.provinceX = provinceX;
            }

            public Object getRegulationThree() {
                return regulationThree;
            }

            public void setRegulationThree(Object regulationThree) {
                this.regulationThree = regulationThree;
            }

            public int getLineupDistance() {
                return lineupDistance;
            }

            public void setLineupDistance(int lineupDistance) {
                this.lineupDistance = lineupDistance;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public String getOpenTime() {
                return openTime;
            }

            public void setOpenTime(String openTime) {
                this.openTime = openTime;
            }

            public Object getRegulationTwo() {
                return regulationTwo;
            }

            public void setRegulationTwo(Object regulationTwo) {
                this.regulationTwo = regulationTwo;
            }

            public int getIsActivity() {
                return isActivity;
            }

            public void setIsActivity(int isActivity) {
                this.isActivity = isActivity;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public int getCanReservation() {
                return canReservation;
            }

            public void setCanReservation(int canReservation) {
                this.canReservation = canReservation;
            }

            public int getLineupWaiting() {
                return lineupWaiting;
            }

            public void setLineupWaiting(int lineupWaiting) {
                this.lineupWaiting = lineupWaiting;
            }

            public int getFavoriteNum() {
                return favoriteNum;
            }

            public void setFavoriteNum(int favoriteNum) {
                this.favoriteNum = favoriteNum;
            }

            public int getStateX() {
                return stateX;
            }

            public void setStateX(int stateX) {
                this.stateX = stateX;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public Object getActivitiesX() {
                return activitiesX;
            }

            public void setActivitiesX(Object activitiesX) {
                this.activitiesX = activitiesX;
            }

            public int getAddTimeX() {
                return addTimeX;
            }

            public void setAddTimeX(int addTimeX) {
                this.addTimeX = addTimeX;
            }

            public int getRoleId() {
                return roleId;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public int getCanLineup() {
                return canLineup;
            }

            public void setCanLineup(int canLineup) {
                this.canLineup = canLineup;
            }

            public int getTownX() {
                return townX;
            }

            public void setTownX(int townX) {
                this.townX = townX;
            }

            public String getTownNameX() {
                return townNameX;
            }

            public void setTownNameX(String townNameX) {
                this.townNameX = townNameX;
            }

            public int getUserIdX() {
                return userIdX;
            }

            public void setUserIdX(int userIdX) {
                this.userIdX = userIdX;
            }
        }

        /**
         * Trace wrapper holding a count and the entries. It has no logic of its own.
         */
        public static class OrderTraceBean implements Serializable{

            /**
             * The count arrives in the JSON, not from the list. Nothing keeps counts equal to
             * list.size(), so counts can be 3 while the list holds 2 entries or is null.
             */
            private int counts;
            /**
             * Null when the key is absent or null, so check it before iterating. A JSON empty
             * array gives an empty list instead.
             */
            private List<ListBean> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through it changes
             * this bean.
             */
            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One trace step. Each entry carries its own orderId, payStatus and shippingStatus,
             * which need not match the order-level values.
             */
            public static class ListBean implements Serializable{

                private int shippingStatus;
                /**
                 * Note text, stored as received.
                 */
                private String actionNote;
                private int orderId;
                /**
                 * Text time, stored verbatim and never parsed into a date here.
                 */
                private String addTime;
                private int xcxid;
                private int actionId;
                private int payStatus;

                public int getShippingStatus() {
                    return shippingStatus;
                }

                public void setShippingStatus(int shippingStatus) {
                    this.shippingStatus = shippingStatus;
                }

                public String getActionNote() {
                    return actionNote;
                }

                public void setActionNote(String actionNote) {
                    this.actionNote = actionNote;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }

                public int getActionId() {
                    return actionId;
                }

                public void setActionId(int actionId) {
                    this.actionId = actionId;
                }

                public int getPayStatus() {
                    return payStatus;
                }

                public void setPayStatus(int payStatus) {
                    this.payStatus = payStatus;
                }
            }
        }

        /**
         * Virtual money wrapper with the same separate-count rule as the trace wrapper. Its list
         * field holds ListBeanXX entries.
         */
        public static class VirtualMoneyListBean implements Serializable{

            private int counts;
            private List<ListBeanXX> list;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            /**
             * One virtual money entry. Every numeric field is an int, so fractional rates or
             * amounts from the JSON fail the parse.
             */
            public static class ListBeanXX implements Serializable{

                /**
                 * Rate fields rechangeRate, exchangeRate and fixedRate are all ints. For example,
                 * 10 binds while 0.1 throws.
                 */
                private int rechangeRate;
                private String addTime;
                /**
                 * canTransaction and canCash are ints; a JSON boolean fails.
                 */
                private int canTransaction;
                private int moneyType;
                private int exchangeRate;
                private int sort;
                private int storeId;
                private String tips;
                private int canCash;
                /**
                 * A String here, while the order bean's moneyName is an Object.
                 */
                private String moneyName;
                /**
                 * An int here. The order bean keeps a field of the same name as an Object, so only
                 * this one is guaranteed numeric.
                 */
                private int decimalDigits;
                private int moneyId;
                private int fixedRate;
                private int xcxid;

                public int getRechangeRate() {
                    return rechangeRate;
                }

                public void setRechangeRate(int rechangeRate) {
                    this.rechangeRate = rechangeRate;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getCanTransaction() {
                    return canTransaction;
                }

                public void setCanTransaction(int canTransaction) {
                    this.canTransaction = canTransaction;
                }

                public int getMoneyType() {
                    return moneyType;
                }

                public void setMoneyType(int moneyType) {
                    this.moneyType = moneyType;
                }

                public int getExchangeRate() {
                    return exchangeRate;
                }

                public void setExchangeRate(int exchangeRate) {
                    this.exchangeRate = exchangeRate;
                }

                public int getSort() {
                    return sort;
                }

                public void setSort(int sort) {
                    this.sort = sort;
                }

                public int getStoreId() {
                    return storeId;
                }

                public void setStoreId(int storeId) {
                    this.storeId = storeId;
                }

                public String getTips() {
                    return tips;
                }

                public void setTips(String tips) {
                    this.tips = tips;
                }

                public int getCanCash() {
                    return canCash;
                }

                public void setCanCash(int canCash) {
                    this.canCash = canCash;
                }

                public String getMoneyName() {
                    return moneyName;
                }

                public void setMoneyName(String moneyName) {
                    this.moneyName = moneyName;
                }

                public int getDecimalDigits() {
                    return decimalDigits;
                }

                public void setDecimalDigits(int decimalDigits) {
                    this.decimalDigits = decimalDigits;
                }

                public int getMoneyId() {
                    return moneyId;
                }

                public void setMoneyId(int moneyId) {
                    this.moneyId = moneyId;
                }

                public int getFixedRate() {
                    return fixedRate;
                }

                public void setFixedRate(int fixedRate) {
                    this.fixedRate = fixedRate;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }
            }
        }

        /**
         * Goods wrapper. Its counts is separate from the list size and from the order's
         * goodsTotal.
         */
        public static class OrderGoodsBean implements Serializable{

            private int counts;
            /**
             * Goods lines; null when the key is absent, so check it before looping.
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
             * One goods line. Prices are doubles and quantities and ids are ints. Each line
             * carries its own shipping, logistics and buyings fields, independent of the
             * order-level ones.
             */
            public static class ListBeanX implements Serializable{

                private int goodsId;
                private int shippingStatus;
                private int userGroupId;
                /**
                 * Double price field, kept as received.
                 */
                private double jinhuoPrice;
                private String goodsName;
                /**
                 * The spec and attribute fields gspecInfo, gspecIds, attriPid and attriId are
                 * Strings. Lists of ids therefore arrive as text, and nothing here splits them.
                 */
                private String gspecInfo;
                private int express;
                /**
                 * Int id, stored beside the text spec fields with no cross-check.
                 */
                private int gspecId;
                private int orderId;
                private int storeId;
                private String gspecIds;
                private int classifyId;
                private String goodsImg;
                private int userId;
                private String classifyName;
                private String addTime;
                /**
                 * integral and useIntegral are ints, so fractional point values fail the parse.
                 */
                private int integral;
                private int xcxid;
                private String orderStatusDesc;
                /**
                 * bcode and ccode are Object and may hold any JSON type.
                 */
                private Object bcode;
                /**
                 * Int quantity. Nothing here derives amount from price and number: a line with
                 * price 12.5 and number 2 shows whatever amount the JSON sent, which need not be
                 * 25.0.
                 */
                private int number;
                private int pid;
                /**
                 * Int postage. A fractional postage from the JSON fails the parse.
                 */
                private int goodsPostage;
                private int orderGoodsId;
                /**
                 * Int flag; a JSON boolean fails.
                 */
                private int isGift;
                private int buyingsId;
                private int buyingsNumber;
                private Object userCardCode;
                /**
                 * Name used as it stands. It binds only to the JSON key statex.
                 */
                private int statex;
                /**
                 * logisticsComcode, logistics and logisticsNumber are Objects here, while the
                 * order bean's similarly named logisticsComcodex, logisticsx and logisticsNumberx
                 * are Strings. The keys differ, so each binds separately.
                 */
                private Object logisticsComcode;
                /**
                 * marketPrice, memberPrice and shopPrice are doubles, and nothing here chooses
                 * among them.
                 */
                private double marketPrice;
                private double memberPrice;
                private double shopPrice;
                private int couponId;
                private int promoters;
                private Object logistics;
                private String attriPid;
                private int useIntegral;
                private Object logisticsNumber;
                /**
                 * Line amount as a double, subject to the same decimal rounding caveat as
                 * orderAmount.
                 */
                private double amount;
                private double price;
                private String attriId;
                /**
                 * buyingsState, buyingsId, buyingsNumber and buyingsRemain are ints for this line,
                 * separate from the order's buyings bean.
                 */
                private int buyingsState;
                private Object ccode;
                private int seckillId;
                /**
                 * Per-line text times, stored apart from the order's payTime and shippingTime.
                 */
                private String payTime;
                private int guide;
                private int buyingsRemain;
                private String shippingTime;
                private int isExchange;
                /**
                 * Free text for the line; null when absent.
                 */
                private String message;

                /**
                 * Getter order differs from field order. Gson binds fields by name, so neither
                 * order affects decoding.
                 */
                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }

                public int getShippingStatus() {
                    return shippingStatus;
                }

                public void setShippingStatus(int shippingStatus) {
                    this.shippingStatus = shippingStatus;
                }

                public int getUserGroupId() {
                    return userGroupId;
                }

                public void setUserGroupId(int userGroupId) {
                    this.userGroupId = userGroupId;
                }

                public double getJinhuoPrice() {
                    return jinhuoPrice;
                }

                public void setJinhuoPrice(double jinhuoPrice) {
                    this.jinhuoPrice = jinhuoPrice;
                }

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

                public String getGspecInfo() {
                    return gspecInfo;
                }

                public void setGspecInfo(String gspecInfo) {
                    this.gspecInfo = gspecInfo;
                }

                public int getExpress() {
                    return express;
                }

                public void setExpress(int express) {
                    this.express = express;
                }

                public int getGspecId() {
                    return gspecId;
                }

                public void setGspecId(int gspecId) {
                    this.gspecId = gspecId;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public int getStoreId() {
                    return storeId;
                }

                public void setStoreId(int storeId) {
                    this.storeId = storeId;
                }

                public String getGspecIds() {
                    return gspecIds;
                }

                public void setGspecIds(String gspecIds) {
                    this.gspecIds = gspecIds;
                }

                public int getClassifyId() {
                    return classifyId;
                }

                public void setClassifyId(int classifyId) {
                    this.classifyId = classifyId;
                }

                public String getGoodsImg() {
                    return goodsImg;
                }

                public void setGoodsImg(String goodsImg) {
                    this.goodsImg = goodsImg;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public String getClassifyName() {
                    return classifyName;
                }

                public void setClassifyName(String classifyName) {
                    this.classifyName = classifyName;
                }

                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public int getIntegral() {
                    return integral;
                }

                public void setIntegral(int integral) {
                    this.integral = integral;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }

                public String getOrderStatusDesc() {
                    return orderStatusDesc;
                }

                public void setOrderStatusDesc(String orderStatusDesc) {
                    this.orderStatusDesc = orderStatusDesc;
                }

                public Object getBcode() {
                    return bcode;
                }

                public void setBcode(Object bcode) {
                    this.bcode = bcode;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
                    this.number = number;
                }

                public int getPid() {
                    return pid;
                }

                public void setPid(int pid) {
                    this.pid = pid;
                }

                public int getGoodsPostage() {
                    return goodsPostage;
                }

                public void setGoodsPostage(int goodsPostage) {
                    this.goodsPostage = goodsPostage;
                }

                public int getOrderGoodsId() {
                    return orderGoodsId;
                }

                public void setOrderGoodsId(int orderGoodsId) {
                    this.orderGoodsId = orderGoodsId;
                }

                public int getIsGift() {
                    return isGift;
                }

                public void setIsGift(int isGift) {
                    this.isGift = isGift;
                }

                public int getBuyingsId() {
                    return buyingsId;
                }

                public void setBuyingsId(int buyingsId) {
                    this.buyingsId = buyingsId;
                }

                public int getBuyingsNumber() {
                    return buyingsNumber;
                }

                public void setBuyingsNumber(int buyingsNumber) {
                    this.buyingsNumber = buyingsNumber;
                }

                public Object getUserCardCode() {
                    return userCardCode;
                }

                public void setUserCardCode(Object userCardCode) {
                    this.userCardCode = userCardCode;
                }

                public int getStatex() {
                    return statex;
                }

                public void setStatex(int statex) {
                    this.statex = statex;
                }

                public Object getLogisticsComcode() {
                    return logisticsComcode;
                }

                public void setLogisticsComcode(Object logisticsComcode) {
                    this.logisticsComcode = logisticsComcode;
                }

                public double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getMemberPrice() {
                    return memberPrice;
                }

                public void setMemberPrice(double memberPrice) {
                    this.memberPrice = memberPrice;
                }

                public double getShopPrice() {
                    return shopPrice;
                }

                public void setShopPrice(double shopPrice) {
                    this.shopPrice = shopPrice;
                }

                public int getCouponId() {
                    return couponId;
                }

                public void setCouponId(int couponId) {
                    this.couponId = couponId;
                }

                public int getPromoters() {
                    return promoters;
                }

                public void setPromoters(int promoters) {
                    this.promoters = promoters;
                }

                public Object getLogistics() {
                    return logistics;
                }

                public void setLogistics(Object logistics) {
                    this.logistics = logistics;
                }

                public String getAttriPid() {
                    return attriPid;
                }

                public void setAttriPid(String attriPid) {
                    this.attriPid = attriPid;
                }

                public int getUseIntegral() {
                    return useIntegral;
                }

                public void setUseIntegral(int useIntegral) {
                    this.useIntegral = useIntegral;
                }

                public Object getLogisticsNumber() {
                    return logisticsNumber;
                }

                public void setLogisticsNumber(Object logisticsNumber) {
                    this.logisticsNumber = logisticsNumber;
                }

                public double getAmount() {
                    return amount;
                }

                public void setAmount(double amount) {
                    this.amount = amount;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public String getAttriId() {
                    return attriId;
                }

                public void setAttriId(String attriId) {
                    this.attriId = attriId;
                }

                public int getBuyingsState() {
                    return buyingsState;
                }

                public void setBuyingsState(int buyingsState) {
                    this.buyingsState = buyingsState;
                }

                public Object getCcode() {
                    return ccode;
                }

                public void setCcode(Object ccode) {
                    this.ccode = ccode;
                }

                public int getSeckillId() {
                    return seckillId;
                }

                public void setSeckillId(int seckillId) {
                    this.seckillId = seckillId;
                }

                public String getPayTime() {
                    return payTime;
                }

                public void setPayTime(String payTime) {
                    this.payTime = payTime;
                }

                public int getGuide() {
                    return guide;
                }

                public void setGuide(int guide) {
                    this.guide = guide;
                }

                public int getBuyingsRemain() {
                    return buyingsRemain;
                }

                public void setBuyingsRemain(int buyingsRemain) {
                    this.buyingsRemain = buyingsRemain;
                }

                public String getShippingTime() {
                    return shippingTime;
                }

                public void setShippingTime(String shippingTime) {
                    this.shippingTime = shippingTime;
                }

                public int getIsExchange() {
                    return isExchange;
                }

                public void setIsExchange(int isExchange) {
                    this.isExchange = isExchange;
                }
            }
        }
        /**
         * Declared after the nested classes, but Gson binds fields by name, so where the field
         * sits in the source makes no difference. It stays null when the JSON has no buyings
         * object.
         */
        private BuyingsBean buyings;

        public BuyingsBean getBuyings() {
            return buyings;
        }

        public void setBuyings(BuyingsBean buyings) {
            this.buyings = buyings;
        }

        /**
         * Buyings section. Like SeckillBean, it keeps start and end both as text and as int times,
         * with no code keeping them in step.
         */
        public static class BuyingsBean implements Serializable{

            /**
             * Binds the JSON key addTime. Here it is a String, unlike the int binding in the POI
             * and store beans.
             */
            @SerializedName("addTime")
            private String addTimeX;
            private int buyingsId;
            /**
             * Binds cardId into an Object, while the order bean's cardId is an int. The same key
             * therefore accepts any JSON value here but only whole numbers there.
             */
            @SerializedName("cardId")
            private Object cardIdX;
            private int columnId;
            private Object description;
            private String end;
            private int endTime;
            /**
             * Field named getLimit. Gson binds the key getLimit to it directly, since Gson reads
             * fields and ignores accessor names.
             */
            private int getLimit;
            private int going;
            private int goodsId;
            /**
             * Object, so an image value may arrive as a String, a List or a Map.
             */
            private Object img;
            /**
             * number, onumber and snumber are independent ints, and none is computed from the
             * others.
             */
            private int number;
            private int onumber;
            /**
             * Int flag: 0 or 1 binds, and a JSON boolean fails.
             */
            private int openJoin;
            /**
             * Rule text, stored verbatim.
             */
            private String rule;
            private int snumber;
            private String start;
            private int startTime;
            private int status;
            private int storeId;
            /**
             * Binds xcxid into xcxidX for this section, under the same one-key-per-field rule as
             * the other nested beans.
             */
            @SerializedName("xcxid")
            private int xcxidX;

            public String getAddTimeX() {
                return addTimeX;
            }

            public void setAddTimeX(String addTimeX) {
                this.addTimeX = addTimeX;
            }

            public int getBuyingsId() {
                return buyingsId;
            }

            public void setBuyingsId(int buyingsId) {
                this.buyingsId = buyingsId;
            }

            public Object getCardIdX() {
                return cardIdX;
            }

            public void setCardIdX(Object cardIdX) {
                this.cardIdX = cardIdX;
            }

            public int getColumnId() {
                return columnId;
            }

            public void setColumnId(int columnId) {
                this.columnId = columnId;
            }

            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public String getEnd() {
                return end;
            }

            public void setEnd(String end) {
                this.end = end;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            /**
             * The doubled Get prefix comes from the field being named getLimit. Gson ignores the
             * name, but code that finds properties by bean naming will see a property called
             * getLimit.
             */
            public int getGetLimit() {
                return getLimit;
            }

            public void setGetLimit(int getLimit) {
                this.getLimit = getLimit;
            }

            public int getGoing() {
                return going;
            }

            public void setGoing(int going) {
                this.going = going;
            }

            public int getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(int goodsId) {
                this.goodsId = goodsId;
            }

            public Object getImg() {
                return img;
            }

            public void setImg(Object img) {
                this.img = img;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public int getOnumber() {
                return onumber;
            }

            public void setOnumber(int onumber) {
                this.onumber = onumber;
            }

            public int getOpenJoin() {
                return openJoin;
            }

            public void setOpenJoin(int openJoin) {
                this.openJoin = openJoin;
            }

            public String getRule() {
                return rule;
            }

            public void setRule(String rule) {
                this.rule = rule;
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

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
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

            public int getXcxidX() {
                return xcxidX;
            }

            public void setXcxidX(int xcxidX) {
                this.xcxidX = xcxidX;
            }
        }
    }
}
