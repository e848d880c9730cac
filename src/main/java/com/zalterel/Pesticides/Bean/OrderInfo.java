/*
 * Holds a nested order summary as plain getter/setter beans. The outer object keeps code,
 * currentTime, msg and a jsonResult, and that result holds int fields such as orderFinished and
 * orderRefund, an AllBean, and paymentSettlement and virtualMoneyList objects whose types are
 * borrowed from ComfineOrderBean. AllBean keeps total, counts and a list of ListBeanX records, and
 * each ListBeanX keeps its own list of ListBean entries, so data is reached top-down, as in
 * getJsonResult().getAll().getList().get(0).getList(). No method computes, validates or copies
 * anything: each getter hands back the stored field and each setter overwrites it. Unset objects
 * therefore stay null and unset numbers stay zero. Only AllBean, ListBeanX and ListBean implement
 * Serializable.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * This outer class and JsonResultBean do not implement Serializable, so writing an OrderInfo with
 * an ObjectOutputStream throws NotSerializableException. The inner AllBean can still be written on
 * its own, because it and the classes below it do implement Serializable.
 */
public class OrderInfo {

    /**
     * A plain int with no range check. A bean that never had setCode called reads 0, so a caller
     * cannot tell an unset code from an explicit 0.
     */
    private int code;
    /**
     * This field is separate from the currentTime field inside JsonResultBean, and neither setter
     * updates the other. Code that needs both values must read each one. As an int it holds at
     * most 2,147,483,647.
     */
    private int currentTime;
    /**
     * Null until setJsonResult is called. A chained read such as getJsonResult().getAll() on a
     * fresh OrderInfo throws NullPointerException, so each level must be checked before it is
     * used.
     */
    private OrderInfo.JsonResultBean jsonResult;
    /**
     * Defaults to null, not to an empty string, so calling length() or equals on getMsg() needs a
     * null check first.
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

    /**
     * Returns the stored reference, not a copy. Edits made through the returned JsonResultBean are
     * seen by every later caller of this getter.
     */
    public OrderInfo.JsonResultBean getJsonResult() {
        return jsonResult;
    }

    /**
     * Keeps the caller's object itself rather than a copy. Passing null clears the result, and
     * later chained reads through getJsonResult() then fail with NullPointerException.
     */
    public void setJsonResult(OrderInfo.JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Because this class is a static nested class, it can be built as new
     * OrderInfo.JsonResultBean() without any enclosing OrderInfo instance. It has no link back to
     * the OrderInfo that holds it.
     */
    public static class JsonResultBean {

        /**
         * This int and the other order* ints below are stored one by one. Nothing sums them or
         * checks them against the entries in all, so they can disagree with
         * getAll().getList().size().
         */
        private int orderPickup;
        /**
         * Null until setAll is called. It is the only path from this class down to the ListBeanX
         * and ListBean records.
         */
        private AllBean all;
        /**
         * Independent of OrderInfo.currentTime. Both default to 0, and neither setter touches the
         * other field.
         */
        private int currentTime;
        private int orderFinished;
        private int orderOutstanding;
        private int orderPendingComment;
        /**
         * Not derived from the other order* fields. For example, with orderFinished set to 3 and
         * orderRefund set to 1, this field still reads 0 unless setOrderTotalNew is called.
         */
        private int orderTotalNew;
        private int orderPendingShipment;
        private int orderNotReceived;
        private int orderRefund;
        /**
         * Typed with a class nested inside ComfineOrderBean, so an object taken from a
         * ComfineOrderBean result can be stored here as is. Any change to the shape of that class
         * also changes what this field can hold.
         */
        private ComfineOrderBean.JsonResultBean.PaymentSettlementBean paymentSettlement;
        /**
         * Holds a single VirtualMoneyListBean reference, not a java.util.List, and is null when
         * unset. Its type is likewise borrowed from ComfineOrderBean.
         */
        private ComfineOrderBean.JsonResultBean.VirtualMoneyListBean virtualMoneyList;

        /**
         * Returns the stored reference. If the same instance was also stored in another bean,
         * edits made through this getter are visible there as well.
         */
        public ComfineOrderBean.JsonResultBean.PaymentSettlementBean getPaymentSettlement() {
            return paymentSettlement;
        }

        /**
         * Stores the reference without copying it. Passing null is accepted and simply clears the
         * field.
         */
        public void setPaymentSettlement(ComfineOrderBean.JsonResultBean.PaymentSettlementBean paymentSettlement) {
            this.paymentSettlement = paymentSettlement;
        }

        public ComfineOrderBean.JsonResultBean.VirtualMoneyListBean getVirtualMoneyList() {
            return virtualMoneyList;
        }

        /**
         * Like the other setters here, it applies no checks. The latest call wins, and null
         * replaces whatever was stored before.
         */
        public void setVirtualMoneyList(ComfineOrderBean.JsonResultBean.VirtualMoneyListBean virtualMoneyList) {
            this.virtualMoneyList = virtualMoneyList;
        }

        public int getOrderPickup() {
            return orderPickup;
        }

        public void setOrderPickup(int orderPickup) {
            this.orderPickup = orderPickup;
        }

        /**
         * Returns null for a bean whose all was never set. A loop over getAll().getList()
         * therefore needs two null checks: one for this AllBean and one for its list.
         */
        public AllBean getAll() {
            return all;
        }

        /**
         * Stores the given AllBean by reference. Replacing it drops the whole list of ListBeanX
         * records below it from this result.
         */
        public void setAll(AllBean all) {
            this.all = all;
        }

        public int getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(int currentTime) {
            this.currentTime = currentTime;
        }

        public int getOrderFinished() {
            return orderFinished;
        }

        public void setOrderFinished(int orderFinished) {
            this.orderFinished = orderFinished;
        }

        /**
         * orderOutstanding, orderPendingComment, orderPendingShipment and orderNotReceived are
         * plain ints that start at 0. A zero here may mean either an explicit zero or a value that
         * was never set.
         */
        public int getOrderOutstanding() {
            return orderOutstanding;
        }

        public void setOrderOutstanding(int orderOutstanding) {
            this.orderOutstanding = orderOutstanding;
        }

        public int getOrderPendingComment() {
            return orderPendingComment;
        }

        public void setOrderPendingComment(int orderPendingComment) {
            this.orderPendingComment = orderPendingComment;
        }

        public int getOrderTotalNew() {
            return orderTotalNew;
        }

        public void setOrderTotalNew(int orderTotalNew) {
            this.orderTotalNew = orderTotalNew;
        }

        public int getOrderPendingShipment() {
            return orderPendingShipment;
        }

        public void setOrderPendingShipment(int orderPendingShipment) {
            this.orderPendingShipment = orderPendingShipment;
        }

        public int getOrderNotReceived() {
            return orderNotReceived;
        }

        public void setOrderNotReceived(int orderNotReceived) {
            this.orderNotReceived = orderNotReceived;
        }

        /**
         * orderRefund is not tied to the isRefund flags on the individual records. Setting
         * isRefund on a ListBeanX leaves this count unchanged.
         */
        public int getOrderRefund() {
            return orderRefund;
        }

        public void setOrderRefund(int orderRefund) {
            this.orderRefund = orderRefund;
        }

        /**
         * Implements Serializable but declares no serialVersionUID, so Java derives one from the
         * class's members. Adding, removing or retyping a field therefore makes instances
         * serialized earlier fail to deserialize with InvalidClassException.
         */
        public static class AllBean implements Serializable {

            /**
             * total and counts are two separate ints, and neither is computed from list. An
             * AllBean with a three-element list still reports total 0 and counts 0 until their
             * setters run.
             */
            private int total;
            private int counts;
            /**
             * Declared as the List interface, so whatever implementation is passed to setList is
             * kept. Serializing an AllBean succeeds only if that implementation and every element
             * in it are serializable.
             */
            private List<ListBeanX> list;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * This counts field belongs to AllBean. ListBeanX has its own counts field with the
             * same name, and setting one never changes the other.
             */
            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            /**
             * Returns the live list. Adding or removing elements through it changes this bean's
             * contents, and null is returned until setList has run.
             */
            public List<ListBeanX> getList() {
                return list;
            }

            /**
             * Stores the given list without copying it, so later changes the caller makes to that
             * list also appear here.
             */
            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * Serializable like its container, yet many of its fields are declared Object.
             * Serializing a ListBeanX throws NotSerializableException if any of those fields holds
             * a value whose class is not serializable at that moment.
             */
            public static class ListBeanX implements Serializable{

                /**
                 * Object fields such as this one accept any value through their setters. Readers
                 * must check instanceof before casting, because a wrong cast fails with
                 * ClassCastException at run time rather than at compile time.
                 */
                private Object activities;
                /**
                 * addTime is a String here but an int in ListBean, so copying the value between
                 * the two levels needs an explicit parse or format step. The same split applies to
                 * payTime and shippingTime.
                 */
                private String addTime;
                private String address;
                private int addressId;
                private Object bankType;
                private Object cardCode;
                private int cardId;
                /**
                 * caseStatus, confirmStatus, orderStatus, payStatus, serviceStatus and
                 * shippingStatus accept any int. No set of valid values is enforced, and each
                 * starts at 0.
                 */
                private int caseStatus;
                private Object cashMoney;
                private Object cashRate;
                private Object cashType;
                private int city;
                private String cityName;
                private String comment;
                private int confirmStatus;
                /**
                 * confirmTime and deliveryTime are ints, while payTime and shippingTime in this
                 * class are Strings. The time fields of one record cannot all be compared with the
                 * same operator.
                 */
                private int confirmTime;
                private String consignee;
                private int counts;
                private int couponCount;
                private String couponDetail;
                /**
                 * couponMoney, integralMoney, promotionMoney and userMoney are ints and hold whole
                 * numbers only, while orderAmount and goodsAmount are doubles. Mixing the two in
                 * arithmetic promotes the int, so 10 + 99.5 gives 109.5.
                 */
                private int couponMoney;
                private int deliveryTime;
                private Object deviceType;
                private int district;
                private String districtName;
                /**
                 * Double fields such as this one and guidePrice use binary floating point, so sums
                 * can carry small errors. Adding 0.1 and 0.2 yields 0.30000000000000004, which
                 * matters if amounts are compared with ==.
                 */
                private double fcPrice;
                private String feeType;
                private int fromOrderId;
                private Object fromOrderNumber;
                private int fromStoreId;
                private Object fromStoreName;
                private int fromUserId;
                private Object fromUserName;
                private int giveIntegral;
                /**
                 * goodsAmount, goodsTotal and orderAmount are stored as given. No method here
                 * computes one from another or from the ListBean entries in list.
                 */
                private double goodsAmount;
                private int goodsTotal;
                private double guidePrice;
                private int guideid;
                private String headimgurl;
                private int integralMoney;
                private String integralText;
                private Object invoiceTitle;
                private String ip;
                private int isActivateCard;
                /**
                 * This field and the other int is* fields are ints, not booleans. Any int,
                 * including a negative one, can be stored, and a fresh instance reads 0 for each
                 * of them.
                 */
                private int isBuyings;
                private int isCommon;
                private int isDelete;
                private int isFrom;
                private int isIntegral;
                private int isInvoice;
                private int isMemberCard;
                private int isOffline;
                private int isPromotion;
                private int isProxy;
                /**
                 * isRead is an Object while most is* fields are ints, so it may be null or of any
                 * type. Comparing it with a number needs an instanceof check and unboxing first.
                 */
                private Object isRead;
                private int isRecharge;
                private int isRefund;
                private int isSeckill;
                private int isTo;
                private int isUpgrade;
                private Object lastTime;
                /**
                 * Holds the ListBean entries of this record and is null until setList is called.
                 * It is unrelated to the counts and goodsTotal ints of this same class.
                 */
                private List<ListBean> list;
                /**
                 * The logistics fields ending in x are Strings here. ListBean has both these
                 * String versions and Object versions without the suffix, and these are separate
                 * fields that are never kept in step.
                 */
                private String logisticsComcodex;
                private String logisticsNumberx;
                private String logisticsx;
                private String logoUrl;
                private int mainStoreId;
                private String nickname;
                private int operatorId;
                private double orderAmount;
                private int orderExpress;
                private int orderId;
                private String orderNumber;
                /**
                 * orderStatus and orderStatusDesc are set independently. Changing one never
                 * rewrites the other, so they can disagree when only one setter is called.
                 */
                private int orderStatus;
                private String orderStatusDesc;
                private int orderType;
                private int parentId;
                private int payStatus;
                private String payTime;
                private int payment;
                private double promotersPrice;
                private int promotersid;
                private int promotionMoney;
                /**
                 * province, city, district and town are ints, while provinceName, cityName,
                 * districtName and townName are Strings. The class does not look up a name from an
                 * int, so each pair must be set separately.
                 */
                private int province;
                private String provinceName;
                private Object readTime;
                private Object regulationOne;
                private Object regulationThree;
                private Object regulationTwo;
                private int serviceStatus;
                private int shippingStatus;
                private String shippingTime;
                private int state;
                private String storeCityName;
                private String storeDistrictName;
                private String storeLogoUrl;
                private String storeName;
                /**
                 * storePicUrl and storeTownName are Objects, while storeCityName,
                 * storeDistrictName, storeLogoUrl, storeName and storeProvinceName are Strings.
                 * Only the String ones can be passed straight to String parameters.
                 */
                private Object storePicUrl;
                private String storeProvinceName;
                private Object storeTownName;
                private Object taxpayer;
                private String tel;
                private int terminalId;
                private Object toDetail;
                private int toOrderId;
                /**
                 * toOrderNumber and fromOrderNumber are Objects, while orderNumber is a String.
                 * Comparing them needs equals after a type check, because == compares references
                 * only.
                 */
                private Object toOrderNumber;
                private int toStoreId;
                private String toStoreName;
                private int toUserId;
                private Object toUserName;
                private int totalIntegral;
                private int town;
                private String townName;
                private String tradeType;
                private Object transactionId;
                private int userId;
                private int userMoney;
                /**
                 * userProvince is a String kept apart from the int province and from the String
                 * provinceName. The three are never reconciled by this class.
                 */
                private String userProvince;
                private int userpid;
                private int valid;
                private int wxId;
                private int xcxid;
                private int yjing;

                public int getIntegralMoney() {
                    return integralMoney;
                }

                public void setIntegralMoney(int integralMoney) {
                    this.integralMoney = integralMoney;
                }

                public int getOrderType() {
                    return orderType;
                }

                public void setOrderType(int orderType) {
                    this.orderType = orderType;
                }

                public int getXcxid() {
                    return xcxid;
                }

                public void setXcxid(int xcxid) {
                    this.xcxid = xcxid;
                }

                public int getIsPromotion() {
                    return isPromotion;
                }

                public void setIsPromotion(int isPromotion) {
                    this.isPromotion = isPromotion;
                }

                public int getOrderId() {
                    return orderId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public int getPromotersid() {
                    return promotersid;
                }

                public void setPromotersid(int promotersid) {
                    this.promotersid = promotersid;
                }

                /**
                 * Returns this record's own counts, which is not the counts field of the enclosing
                 * AllBean and is not the size of getList().
                 */
                public int getCounts() {
                    return counts;
                }

                public void setCounts(int counts) {
                    this.counts = counts;
                }

                /**
                 * Returns whatever object was stored, or null. The class places no limit on its
                 * type, so callers must inspect it before use.
                 */
                public Object getToDetail() {
                    return toDetail;
                }

                public void setToDetail(Object toDetail) {
                    this.toDetail = toDetail;
                }

                /**
                 * May be null even when getOrderStatus() returns a non-zero value, because the two
                 * fields are filled independently.
                 */
                public String getOrderStatusDesc() {
                    return orderStatusDesc;
                }

                public void setOrderStatusDesc(String orderStatusDesc) {
                    this.orderStatusDesc = orderStatusDesc;
                }

                public int getCouponCount() {
                    return couponCount;
                }

                public void setCouponCount(int couponCount) {
                    this.couponCount = couponCount;
                }

                public int getMainStoreId() {
                    return mainStoreId;
                }

                public void setMainStoreId(int mainStoreId) {
                    this.mainStoreId = mainStoreId;
                }

                /**
                 * storeTownName is an Object although storeCityName and storeDistrictName are
                 * Strings. Calling String methods on it needs a cast after an instanceof String
                 * check.
                 */
                public Object getStoreTownName() {
                    return storeTownName;
                }

                public void setStoreTownName(Object storeTownName) {
                    this.storeTownName = storeTownName;
                }

                public int getAddressId() {
                    return addressId;
                }

                public void setAddressId(int addressId) {
                    this.addressId = addressId;
                }

                public String getToStoreName() {
                    return toStoreName;
                }

                public void setToStoreName(String toStoreName) {
                    this.toStoreName = toStoreName;
                }

                /**
                 * promotersPrice is a double, while promotersid and promotionMoney are ints. None
                 * of the three is computed from the others.
                 */
                public double getPromotersPrice() {
                    return promotersPrice;
                }

                public void setPromotersPrice(double promotersPrice) {
                    this.promotersPrice = promotersPrice;
                }

                public int getProvince() {
                    return province;
                }

                public void setProvince(int province) {
                    this.province = province;
                }

                public int getConfirmStatus() {
                    return confirmStatus;
                }

                public void setConfirmStatus(int confirmStatus) {
                    this.confirmStatus = confirmStatus;
                }

                public int getPayment() {
                    return payment;
                }

                public void setPayment(int payment) {
                    this.payment = payment;
                }

                public String getTel() {
                    return tel;
                }

                public void setTel(String tel) {
                    this.tel = tel;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                /**
                 * In this class invoiceTitle is an Object in both its getter and its setter. In
                 * ListBean the field is a String, but its getter still returns Object.
                 */
                public Object getInvoiceTitle() {
                    return invoiceTitle;
                }

                public void setInvoiceTitle(Object invoiceTitle) {
                    this.invoiceTitle = invoiceTitle;
                }

                public Object getDeviceType() {
                    return deviceType;
                }

                public void setDeviceType(Object deviceType) {
                    this.deviceType = deviceType;
                }

                public String getTownName() {
                    return townName;
                }

                public void setTownName(String townName) {
                    this.townName = townName;
                }

                public String getConsignee() {
                    return consignee;
                }

                public void setConsignee(String consignee) {
                    this.consignee = consignee;
                }

                public String getIp() {
                    return ip;
                }

                public void setIp(String ip) {
                    this.ip = ip;
                }

                public int getGuideid() {
                    return guideid;
                }

                public void setGuideid(int guideid) {
                    this.guideid = guideid;
                }

                public int getConfirmTime() {
                    return confirmTime;
                }

                public void setConfirmTime(int confirmTime) {
                    this.confirmTime = confirmTime;
                }

                public int getPromotionMoney() {
                    return promotionMoney;
                }

                public void setPromotionMoney(int promotionMoney) {
                    this.promotionMoney = promotionMoney;
                }

                public int getGiveIntegral() {
                    return giveIntegral;
                }

                public void setGiveIntegral(int giveIntegral) {
                    this.giveIntegral = giveIntegral;
                }

                public String getFeeType() {
                    return feeType;
                }

                public void setFeeType(String feeType) {
                    this.feeType = feeType;
                }

                public int getIsProxy() {
                    return isProxy;
                }

                public void setIsProxy(int isProxy) {
                    this.isProxy = isProxy;
                }

                /**
                 * Returns an Object, so a caller needing text must check instanceof String, or
                 * call String.valueOf, which turns null into "null".
                 */
                public Object getTransactionId() {
                    return transactionId;
                }

                public void setTransactionId(Object transactionId) {
                    this.transactionId = transactionId;
                }

                public Object getRegulationThree() {
                    return regulationThree;
                }

                public void setRegulationThree(Object regulationThree) {
                    this.regulationThree = regulationThree;
                }

                public int getIsRefund() {
                    return isRefund;
                }

                public void setIsRefund(int isRefund) {
                    this.isRefund = isRefund;
                }

                public int getCardId() {
                    return cardId;
                }

                public void setCardId(int cardId) {
                    this.cardId = cardId;
                }

                /**
                 * couponMoney and couponCount are unrelated ints. Setting couponCount to 2 does
                 * not change couponMoney, which stays 0 until setCouponMoney is called.
                 */
                public int getCouponMoney() {
                    return couponMoney;
                }

                public void setCouponMoney(int couponMoney) {
                    this.couponMoney = couponMoney;
                }

                public int getIsUpgrade() {
                    return isUpgrade;
                }

                public void setIsUpgrade(int isUpgrade) {
                    this.isUpgrade = isUpgrade;
                }

                public String getProvinceName() {
                    return provinceName;
                }

                public void setProvinceName(String provinceName) {
                    this.provinceName = provinceName;
                }

                public Object getToOrderNumber() {
                    return toOrderNumber;
                }

                public void setToOrderNumber(Object toOrderNumber) {
                    this.toOrderNumber = toOrderNumber;
                }

                public Object getRegulationTwo() {
                    return regulationTwo;
                }

                public void setRegulationTwo(Object regulationTwo) {
                    this.regulationTwo = regulationTwo;
                }

                public int getDeliveryTime() {
                    return deliveryTime;
                }

                public void setDeliveryTime(int deliveryTime) {
                    this.deliveryTime = deliveryTime;
                }

                public int getIsIntegral() {
                    return isIntegral;
                }

                public void setIsIntegral(int isIntegral) {
                    this.isIntegral = isIntegral;
                }

                public int getCity() {
                    return city;
                }

                public void setCity(int city) {
                    this.city = city;
                }

                public String getLogisticsx() {
                    return logisticsx;
                }

                public void setLogisticsx(String logisticsx) {
                    this.logisticsx = logisticsx;
                }

                public int getOrderExpress() {
                    return orderExpress;
                }

                public void setOrderExpress(int orderExpress) {
                    this.orderExpress = orderExpress;
                }

                public String getUserProvince() {
                    return userProvince;
                }

                public void setUserProvince(String userProvince) {
                    this.userProvince = userProvince;
                }

                /**
                 * Returns the stored double with no rounding, so any floating-point drift already
                 * in the value is passed on to the caller.
                 */
                public double getGoodsAmount() {
                    return goodsAmount;
                }

                public void setGoodsAmount(double goodsAmount) {
                    this.goodsAmount = goodsAmount;
                }

                public Object getIsRead() {
                    return isRead;
                }

                public void setIsRead(Object isRead) {
                    this.isRead = isRead;
                }

                public int getTerminalId() {
                    return terminalId;
                }

                public void setTerminalId(int terminalId) {
                    this.terminalId = terminalId;
                }

                public Object getFromUserName() {
                    return fromUserName;
                }

                public void setFromUserName(Object fromUserName) {
                    this.fromUserName = fromUserName;
                }

                public int getValid() {
                    return valid;
                }

                public void setValid(int valid) {
                    this.valid = valid;
                }

                /**
                 * cashMoney is an Object here but a double field in ListBean. Values moved between
                 * the two levels need a type check and conversion.
                 */
                public Object getCashMoney() {
                    return cashMoney;
                }

                public void setCashMoney(Object cashMoney) {
                    this.cashMoney = cashMoney;
                }

                /**
                 * Returned exactly as stored. It is never recomputed from goodsAmount, couponMoney
                 * or promotionMoney.
                 */
                public double getOrderAmount() {
                    return orderAmount;
                }

                public void setOrderAmount(double orderAmount) {
                    this.orderAmount = orderAmount;
                }

                public int getGoodsTotal() {
                    return goodsTotal;
                }

                public void setGoodsTotal(int goodsTotal) {
                    this.goodsTotal = goodsTotal;
                }

                public int getIsFrom() {
                    return isFrom;
                }

                public void setIsFrom(int isFrom) {
                    this.isFrom = isFrom;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public int getFromOrderId() {
                    return fromOrderId;
                }

                public void setFromOrderId(int fromOrderId) {
                    this.fromOrderId = fromOrderId;
                }

                public int getIsRecharge() {
                    return isRecharge;
                }

                public void setIsRecharge(int isRecharge) {
                    this.isRecharge = isRecharge;
                }

                public String getTradeType() {
                    return tradeType;
                }

                public void setTradeType(String tradeType) {
                    this.tradeType = tradeType;
                }

                public Object getRegulationOne() {
                    return regulationOne;
                }

                public void setRegulationOne(Object regulationOne) {
                    this.regulationOne = regulationOne;
                }

                public Object getCashType() {
                    return cashType;
                }

                public void setCashType(Object cashType) {
                    this.cashType = cashType;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getDistrictName() {
                    return districtName;
                }

                public void setDistrictName(String districtName) {
                    this.districtName = districtName;
                }

                public int getFromUserId() {
                    return fromUserId;
                }

                public void setFromUserId(int fromUserId) {
                    this.fromUserId = fromUserId;
                }

                public Object getCardCode() {
                    return cardCode;
                }

                public void setCardCode(Object cardCode) {
                    this.cardCode = cardCode;
                }

                public int getToStoreId() {
                    return toStoreId;
                }

                public void setToStoreId(int toStoreId) {
                    this.toStoreId = toStoreId;
                }

                public int getUserId() {
                    return userId;
                }

                public void setUserId(int userId) {
                    this.userId = userId;
                }

                public int getParentId() {
                    return parentId;
                }

                public void setParentId(int parentId) {
                    this.parentId = parentId;
                }

                public String getLogisticsNumberx() {
                    return logisticsNumberx;
                }

                public void setLogisticsNumberx(String logisticsNumberx) {
                    this.logisticsNumberx = logisticsNumberx;
                }

                public int getIsTo() {
                    return isTo;
                }

                public void setIsTo(int isTo) {
                    this.isTo = isTo;
                }

                public int getIsSeckill() {
                    return isSeckill;
                }

                public void setIsSeckill(int isSeckill) {
                    this.isSeckill = isSeckill;
                }

                public Object getToUserName() {
                    return toUserName;
                }

                public void setToUserName(Object toUserName) {
                    this.toUserName = toUserName;
                }

                public int getIsOffline() {
                    return isOffline;
                }

                public void setIsOffline(int isOffline) {
                    this.isOffline = isOffline;
                }

                public Object getLastTime() {
                    return lastTime;
                }

                public void setLastTime(Object lastTime) {
                    this.lastTime = lastTime;
                }

                public Object getStorePicUrl() {
                    return storePicUrl;
                }

                public void setStorePicUrl(Object storePicUrl) {
                    this.storePicUrl = storePicUrl;
                }

                /**
                 * orderNumber is a String, while orderId is an int. The class keeps both without
                 * checking that they refer to the same order.
                 */
                public String getOrderNumber() {
                    return orderNumber;
                }

                public void setOrderNumber(String orderNumber) {
                    this.orderNumber = orderNumber;
                }

                /**
                 * Returns the String form of addTime. ListBean.getAddTime returns an int, so the
                 * two levels cannot be compared directly.
                 */
                public String getAddTime() {
                    return addTime;
                }

                public void setAddTime(String addTime) {
                    this.addTime = addTime;
                }

                public Object getFromStoreName() {
                    return fromStoreName;
                }

                public void setFromStoreName(Object fromStoreName) {
                    this.fromStoreName = fromStoreName;
                }

                public String getPayTime() {
                    return payTime;
                }

                public void setPayTime(String payTime) {
                    this.payTime = payTime;
                }

                public int getUserMoney() {
                    return userMoney;
                }

                public void setUserMoney(int userMoney) {
                    this.userMoney = userMoney;
                }

                public int getIsActivateCard() {
                    return isActivateCard;
                }

                public void setIsActivateCard(int isActivateCard) {
                    this.isActivateCard = isActivateCard;
                }

                public String getStoreDistrictName() {
                    return storeDistrictName;
                }

                public void setStoreDistrictName(String storeDistrictName) {
                    this.storeDistrictName = storeDistrictName;
                }

                public int getFromStoreId() {
                    return fromStoreId;
                }

                public void setFromStoreId(int fromStoreId) {
                    this.fromStoreId = fromStoreId;
                }

                public String getStoreLogoUrl() {
                    return storeLogoUrl;
                }

                public void setStoreLogoUrl(String storeLogoUrl) {
                    this.storeLogoUrl = storeLogoUrl;
                }

                public int getOperatorId() {
                    return operatorId;
                }

                public void setOperatorId(int operatorId) {
                    this.operatorId = operatorId;
                }

                public int getTotalIntegral() {
                    return totalIntegral;
                }

                public void setTotalIntegral(int totalIntegral) {
                    this.totalIntegral = totalIntegral;
                }

                public String getLogisticsComcodex() {
                    return logisticsComcodex;
                }

                public void setLogisticsComcodex(String logisticsComcodex) {
                    this.logisticsComcodex = logisticsComcodex;
                }

                public int getTown() {
                    return town;
                }

                public void setTown(int town) {
                    this.town = town;
                }

                /**
                 * Returns Object here. ListBean's getBankType also returns Object, although its
                 * field there is a String.
                 */
                public Object getBankType() {
                    return bankType;
                }

                public void setBankType(Object bankType) {
                    this.bankType = bankType;
                }

                public String getCouponDetail() {
                    return couponDetail;
                }

                public void setCouponDetail(String couponDetail) {
                    this.couponDetail = couponDetail;
                }

                public String getLogoUrl() {
                    return logoUrl;
                }

                public void setLogoUrl(String logoUrl) {
                    this.logoUrl = logoUrl;
                }

                public int getDistrict() {
                    return district;
                }

                public void setDistrict(int district) {
                    this.district = district;
                }

                public double getGuidePrice() {
                    return guidePrice;
                }

                public void setGuidePrice(double guidePrice) {
                    this.guidePrice = guidePrice;
                }

                public String getStoreCityName() {
                    return storeCityName;
                }

                public void setStoreCityName(String storeCityName) {
                    this.storeCityName = storeCityName;
                }

                /**
                 * Stored as given. No method combines it with guidePrice or promotersPrice.
                 */
                public double getFcPrice() {
                    return fcPrice;
                }

                public void setFcPrice(double fcPrice) {
                    this.fcPrice = fcPrice;
                }

                public int getCaseStatus() {
                    return caseStatus;
                }

                public void setCaseStatus(int caseStatus) {
                    this.caseStatus = caseStatus;
                }

                /**
                 * An int with no enforced range. Its text counterpart comes from
                 * getOrderStatusDesc and is filled separately.
                 */
                public int getOrderStatus() {
                    return orderStatus;
                }

                public void setOrderStatus(int orderStatus) {
                    this.orderStatus = orderStatus;
                }

                public Object getReadTime() {
                    return readTime;
                }

                public void setReadTime(Object readTime) {
                    this.readTime = readTime;
                }

                public int getToUserId() {
                    return toUserId;
                }

                public void setToUserId(int toUserId) {
                    this.toUserId = toUserId;
                }

                public int getShippingStatus() {
                    return shippingStatus;
                }

                public void setShippingStatus(int shippingStatus) {
                    this.shippingStatus = shippingStatus;
                }

                public String getCityName() {
                    return cityName;
                }

                public void setCityName(String cityName) {
                    this.cityName = cityName;
                }

                public int getServiceStatus() {
                    return serviceStatus;
                }

                public void setServiceStatus(int serviceStatus) {
                    this.serviceStatus = serviceStatus;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public void setHeadimgurl(String headimgurl) {
                    this.headimgurl = headimgurl;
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

                public String getStoreName() {
                    return storeName;
                }

                public void setStoreName(String storeName) {
                    this.storeName = storeName;
                }

                public String getShippingTime() {
                    return shippingTime;
                }

                public void setShippingTime(String shippingTime) {
                    this.shippingTime = shippingTime;
                }

                public int getUserpid() {
                    return userpid;
                }

                public void setUserpid(int userpid) {
                    this.userpid = userpid;
                }

                /**
                 * cashRate is an Object here and a double in ListBean. Arithmetic on this value
                 * needs a Number check and a call to doubleValue.
                 */
                public Object getCashRate() {
                    return cashRate;
                }

                public void setCashRate(Object cashRate) {
                    this.cashRate = cashRate;
                }

                public String getIntegralText() {
                    return integralText;
                }

                public void setIntegralText(String integralText) {
                    this.integralText = integralText;
                }

                public int getIsInvoice() {
                    return isInvoice;
                }

                public void setIsInvoice(int isInvoice) {
                    this.isInvoice = isInvoice;
                }

                public int getToOrderId() {
                    return toOrderId;
                }

                public void setToOrderId(int toOrderId) {
                    this.toOrderId = toOrderId;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public int getIsMemberCard() {
                    return isMemberCard;
                }

                public void setIsMemberCard(int isMemberCard) {
                    this.isMemberCard = isMemberCard;
                }

                public Object getTaxpayer() {
                    return taxpayer;
                }

                public void setTaxpayer(Object taxpayer) {
                    this.taxpayer = taxpayer;
                }

                /**
                 * wxId and xcxid are separate ints with no link between them in this class.
                 */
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

                public Object getFromOrderNumber() {
                    return fromOrderNumber;
                }

                public void setFromOrderNumber(Object fromOrderNumber) {
                    this.fromOrderNumber = fromOrderNumber;
                }

                public Object getActivities() {
                    return activities;
                }

                public void setActivities(Object activities) {
                    this.activities = activities;
                }

                public String getStoreProvinceName() {
                    return storeProvinceName;
                }

                public void setStoreProvinceName(String storeProvinceName) {
                    this.storeProvinceName = storeProvinceName;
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

                /**
                 * Returns the live list of ListBean entries, or null before setList runs. Changes
                 * made through it alter this record.
                 */
                public List<ListBean> getList() {
                    return list;
                }

                /**
                 * Stores the list by reference, so the caller and this record share the same list
                 * afterwards.
                 */
                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * Repeats many ListBeanX fields, such as orderId, orderNumber and tel, as separate
                 * copies. Nothing copies them down from the enclosing record or keeps them in step
                 * with it.
                 */
                public static class ListBean implements Serializable {
                    private Object activities;
                    /**
                     * An int here, while ListBeanX.addTime is a String. payTime and shippingTime
                     * below are ints in this class too.
                     */
                    private int addTime;
                    private String address;
                    private int addressId;
                    /**
                     * bankType, bcode, buyingsNumber, buyingsOpenJoin, buyingsStatus, cardCode,
                     * cashType, ccode and invoiceTitle are declared String. Their getters below
                     * return Object, while their setters take String.
                     */
                    private String bankType;
                    private String bcode;
                    private int buyings;
                    /**
                     * buyingsEnd and buyingsStart are the only long fields. buyingsEnd uses long
                     * in both its getter and its setter, but getBuyingsStart returns Object, which
                     * boxes the value.
                     */
                    private long buyingsEnd;
                    private int buyingsId;
                    private String buyingsNumber;
                    private String buyingsOpenJoin;
                    /**
                     * buyingsPrice, marketPrice, memberPrice, price, seckillPrice, shopPrice and
                     * jinhuoPrice are separate doubles. The class never chooses among them, so
                     * code that shows a price decides which field to read.
                     */
                    private double buyingsPrice;
                    private int buyingsRemain;
                    private long buyingsStart;
                    private int buyingsState;
                    private String buyingsStatus;
                    private int canIntegral;
                    private String cardCode;
                    private int cardId;
                    private int caseStatus;
                    /**
                     * cashMoney and cashRate are doubles in this class but are returned through
                     * Object getters. Each read therefore yields a boxed Double.
                     */
                    private double cashMoney;
                    private double cashRate;
                    private String cashType;
                    private String ccode;
                    private int city;
                    private int classifyId;
                    private String classifyName;
                    private String comment;
                    private int confirmStatus;
                    private int confirmTime;
                    private String consignee;
                    private int couponCount;
                    private String couponDetail;
                    private int couponId;
                    private int couponMoney;
                    private int deliveryTime;
                    private Object deviceType;
                    private int district;
                    private double fcPrice;
                    private String feeType;
                    private int fromOrderId;
                    private Object fromOrderNumber;
                    private int fromStoreId;
                    private Object fromStoreName;
                    private int fromUserId;
                    private Object fromUserName;
                    private int giveIntegral;
                    /**
                     * Stored as given. Nothing here multiplies price by number or adds
                     * goodsPostage to produce it.
                     */
                    private double goodsAmount;
                    private int goodsId;
                    private String goodsImg;
                    private int goodsIntegral;
                    private String goodsName;
                    private int goodsPostage;
                    private int goodsTotal;
                    private String gspecInfo;
                    private int guide;
                    private double guidePrice;
                    private int guideid;
                    private String headimgurl;
                    /**
                     * integral is a String, while giveIntegral, goodsIntegral, integralMoney and
                     * totalIntegral are ints. No method converts between them.
                     */
                    private String integral;
                    private int integralMoney;
                    private String integralText;
                    private String invoiceTitle;
                    private String ip;
                    private int isActivateCard;
                    private int isBuyings;
                    private int isCommon;
                    private int isDelete;
                    private int isExchange;
                    private int isFrom;
                    private int isGift;
                    private int isIntegral;
                    private int isInvoice;
                    private int isMemberCard;
                    private int isOffline;
                    private int isPromotion;
                    private int isProxy;
                    private Object isRead;
                    private int isRecharge;
                    private int isRefund;
                    private int isSeckill;
                    private int isTo;
                    private int isUpgrade;
                    private int jif;
                    private double jinhuoPrice;
                    private Object lastTime;
                    /**
                     * logistics, logisticsComcode and logisticsNumber are Objects. They are
                     * separate from logisticsx, logisticsComcodex and logisticsNumberx, which are
                     * Strings.
                     */
                    private Object logistics;
                    private Object logisticsComcode;
                    private String logisticsComcodex;
                    private Object logisticsNumber;
                    private String logisticsNumberx;
                    private String logisticsx;
                    private int mainStoreId;
                    private double marketPrice;
                    private double memberPrice;
                    private String message;
                    private String nickname;
                    /**
                     * number is an int with no lower bound, so a negative or zero value is stored
                     * as given.
                     */
                    private int number;
                    private int operatorId;
                    private double orderAmount;
                    private int orderExpress;
                    private int orderGoodsId;
                    private int orderId;
                    private String orderNumber;
                    private int orderStatus;
                    private int orderType;
                    /**
                     * ordergoodsShippingStatus and shippingStatus are independent ints. Setting
                     * one leaves the other untouched.
                     */
                    private int ordergoodsShippingStatus;
                    private int parentId;
                    private int payStatus;
                    private int payTime;
                    private int payment;
                    private int pid;
                    private double price;
                    private int promoters;
                    private double promotersPrice;
                    private int promotersid;
                    private int promotionMoney;
                    private int province;
                    private Object readTime;
                    private Object regulationOne;
                    private Object regulationThree;
                    private Object regulationTwo;
                    private int sales;
                    private int seckill;
                    private int seckillId;
                    private double seckillPrice;
                    private int serviceStatus;
                    private int shippingStatus;
                    private int shippingTime;
                    private double shopPrice;
                    private int state;
                    /**
                     * statex and state are two separate ints. Neither is derived from the other.
                     */
                    private int statex;
                    private String storeCityName;
                    private String storeDistrictName;
                    private int storeId;
                    /**
                     * storeLogoUrl is an Object here but a String in ListBeanX, so copying it
                     * upward needs a cast after a type check.
                     */
                    private Object storeLogoUrl;
                    private String storeName;
                    private Object storePicUrl;
                    private String storeProvinceName;
                    private Object storeTownName;
                    private Object taxpayer;
                    private String tel;
                    private int terminalId;
                    private Object toDetail;
                    private int toOrderId;
                    private Object toOrderNumber;
                    private int toStoreId;
                    /**
                     * toStoreName is an Object here but a String in ListBeanX. The same name
                     * carries different types at the two levels.
                     */
                    private Object toStoreName;
                    private int toUserId;
                    private Object toUserName;
                    private int totalIntegral;
                    private int town;
                    private String tradeType;
                    private Object transactionId;
                    /**
                     * userCardCode is an Object and is separate from the String cardCode. Neither
                     * one is filled from the other.
                     */
                    private Object userCardCode;
                    private int userGroupId;
                    private int userId;
                    private int userMoney;
                    private String userProvince;
                    private int userpid;
                    private int valid;
                    private int wxId;
                    private int xcxid;
                    private int yjing;

                    public Object getActivities() {
                        return activities;
                    }

                    public void setActivities(Object activities) {
                        this.activities = activities;
                    }

                    public int getAddTime() {
                        return addTime;
                    }

                    public void setAddTime(int addTime) {
                        this.addTime = addTime;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public int getAddressId() {
                        return addressId;
                    }

                    public void setAddressId(int addressId) {
                        this.addressId = addressId;
                    }

                    /**
                     * Returns the String field typed as Object. Cast with (String) after a null or
                     * instanceof check, because the compiler no longer knows the value is a
                     * String.
                     */
                    public Object getBankType() {
                        return bankType;
                    }

                    /**
                     * Also returns a String field as Object, so a caller that wants String methods
                     * must cast the result.
                     */
                    public Object getBcode() {
                        return bcode;
                    }

                    public int getBuyings() {
                        return buyings;
                    }

                    public void setBuyings(int buyings) {
                        this.buyings = buyings;
                    }

                    /**
                     * Returns the primitive long as stored, so no boxing takes place, unlike
                     * getBuyingsStart.
                     */
                    public long getBuyingsEnd() {
                        return buyingsEnd;
                    }

                    public int getBuyingsId() {
                        return buyingsId;
                    }

                    public void setBuyingsId(int buyingsId) {
                        this.buyingsId = buyingsId;
                    }

                    /**
                     * buyingsNumber is a String field returned as Object. Comparing it needs
                     * equals, not ==.
                     */
                    public Object getBuyingsNumber() {
                        return buyingsNumber;
                    }

                    public Object getBuyingsOpenJoin() {
                        return buyingsOpenJoin;
                    }

                    public double getBuyingsPrice() {
                        return buyingsPrice;
                    }

                    public int getBuyingsRemain() {
                        return buyingsRemain;
                    }

                    public void setBuyingsRemain(int buyingsRemain) {
                        this.buyingsRemain = buyingsRemain;
                    }

                    /**
                     * Boxes the long into a Long on each call. Two calls can yield distinct Long
                     * objects for values outside -128 to 127, so compare with equals, or with
                     * ((Long) getBuyingsStart()).longValue().
                     */
                    public Object getBuyingsStart() {
                        return buyingsStart;
                    }

                    public int getBuyingsState() {
                        return buyingsState;
                    }

                    public void setBuyingsState(int buyingsState) {
                        this.buyingsState = buyingsState;
                    }

                    /**
                     * Returns a String field typed as Object. The value is null until
                     * setBuyingsStatus is called.
                     */
                    public Object getBuyingsStatus() {
                        return buyingsStatus;
                    }

                    public int getCanIntegral() {
                        return canIntegral;
                    }

                    public void setCanIntegral(int canIntegral) {
                        this.canIntegral = canIntegral;
                    }

                    /**
                     * cardCode is a String returned as Object. It is unrelated to cardId and to
                     * userCardCode.
                     */
                    public Object getCardCode() {
                        return cardCode;
                    }

                    public int getCardId() {
                        return cardId;
                    }

                    public void setCardId(int cardId) {
                        this.cardId = cardId;
                    }

                    public int getCaseStatus() {
                        return caseStatus;
                    }

                    public void setCaseStatus(int caseStatus) {
                        this.caseStatus = caseStatus;
                    }

                    /**
                     * Returns the double boxed as a Double. Casting the result to Integer or
                     * String throws ClassCastException, while ((Double)
                     * getCashMoney()).doubleValue() gives back the stored number.
                     */
                    public Object getCashMoney() {
                        return cashMoney;
                    }

                    /**
                     * Also boxes a double into a Double. A fresh bean returns 0.0 boxed, never
                     * null, because the field is primitive.
                     */
                    public Object getCashRate() {
                        return cashRate;
                    }

                    /**
                     * Returns the String cashType typed as Object. It is null until setCashType is
                     * called.
                     */
                    public Object getCashType() {
                        return cashType;
                    }

                    /**
                     * ccode is a String field returned as Object, just like bcode.
                     */
                    public Object getCcode() {
                        return ccode;
                    }

                    public int getCity() {
                        return city;
                    }

                    public void setCity(int city) {
                        this.city = city;
                    }

                    public int getClassifyId() {
                        return classifyId;
                    }

                    public void setClassifyId(int classifyId) {
                        this.classifyId = classifyId;
                    }

                    public String getClassifyName() {
                        return classifyName;
                    }

                    public void setClassifyName(String classifyName) {
                        this.classifyName = classifyName;
                    }

                    public String getComment() {
                        return comment;
                    }

                    public void setComment(String comment) {
                        this.comment = comment;
                    }

                    public int getConfirmStatus() {
                        return confirmStatus;
                    }

                    public void setConfirmStatus(int confirmStatus) {
                        this.confirmStatus = confirmStatus;
                    }

                    public int getConfirmTime() {
                        return confirmTime;
                    }

                    public void setConfirmTime(int confirmTime) {
                        this.confirmTime = confirmTime;
                    }

                    public String getConsignee() {
                        return consignee;
                    }

                    public void setConsignee(String consignee) {
                        this.consignee = consignee;
                    }

                    public int getCouponCount() {
                        return couponCount;
                    }

                    public void setCouponCount(int couponCount) {
                        this.couponCount = couponCount;
                    }

                    public String getCouponDetail() {
                        return couponDetail;
                    }

                    public void setCouponDetail(String couponDetail) {
                        this.couponDetail = couponDetail;
                    }

                    public int getCouponId() {
                        return couponId;
                    }

                    public void setCouponId(int couponId) {
                        this.couponId = couponId;
                    }

                    public int getCouponMoney() {
                        return couponMoney;
                    }

                    public void setCouponMoney(int couponMoney) {
                        this.couponMoney = couponMoney;
                    }

                    /**
                     * Takes a String while getBankType returns Object. A copy such as
                     * a.setBankType(b.getBankType()) does not compile without a cast to String.
                     */
                    public void setBankType(String bankType) {
                        this.bankType = bankType;
                    }

                    /**
                     * Takes a String, while getBcode returns Object, so a direct get-then-set copy
                     * needs a cast.
                     */
                    public void setBcode(String bcode) {
                        this.bcode = bcode;
                    }

                    /**
                     * The only long setter whose getter also returns long, so copying buyingsEnd
                     * between two entries needs no cast.
                     */
                    public void setBuyingsEnd(long buyingsEnd) {
                        this.buyingsEnd = buyingsEnd;
                    }

                    public void setBuyingsNumber(String buyingsNumber) {
                        this.buyingsNumber = buyingsNumber;
                    }

                    public void setBuyingsOpenJoin(String buyingsOpenJoin) {
                        this.buyingsOpenJoin = buyingsOpenJoin;
                    }

                    public void setBuyingsPrice(double buyingsPrice) {
                        this.buyingsPrice = buyingsPrice;
                    }

                    /**
                     * Takes a long while getBuyingsStart returns Object. Copying between entries
                     * needs an unboxing step such as ((Long) other.getBuyingsStart()).longValue().
                     */
                    public void setBuyingsStart(long buyingsStart) {
                        this.buyingsStart = buyingsStart;
                    }

                    public void setBuyingsStatus(String buyingsStatus) {
                        this.buyingsStatus = buyingsStatus;
                    }

                    public void setCardCode(String cardCode) {
                        this.cardCode = cardCode;
                    }

                    /**
                     * Takes a double while getCashMoney returns Object. Passing the getter's
                     * result back in needs a cast to Double, and unboxing a null Double throws
                     * NullPointerException.
                     */
                    public void setCashMoney(double cashMoney) {
                        this.cashMoney = cashMoney;
                    }

                    public void setCashRate(double cashRate) {
                        this.cashRate = cashRate;
                    }

                    public void setCashType(String cashType) {
                        this.cashType = cashType;
                    }

                    public void setCcode(String ccode) {
                        this.ccode = ccode;
                    }

                    /**
                     * This setter sits apart from the other invoice accessors and takes a String.
                     * getInvoiceTitle below returns Object.
                     */
                    public void setInvoiceTitle(String invoiceTitle) {
                        this.invoiceTitle = invoiceTitle;
                    }

                    public int getDeliveryTime() {
                        return deliveryTime;
                    }

                    public void setDeliveryTime(int deliveryTime) {
                        this.deliveryTime = deliveryTime;
                    }

                    public Object getDeviceType() {
                        return deviceType;
                    }

                    public void setDeviceType(Object deviceType) {
                        this.deviceType = deviceType;
                    }

                    public int getDistrict() {
                        return district;
                    }

                    public void setDistrict(int district) {
                        this.district = district;
                    }

                    public double getFcPrice() {
                        return fcPrice;
                    }

                    public void setFcPrice(double fcPrice) {
                        this.fcPrice = fcPrice;
                    }

                    public String getFeeType() {
                        return feeType;
                    }

                    public void setFeeType(String feeType) {
                        this.feeType = feeType;
                    }

                    public int getFromOrderId() {
                        return fromOrderId;
                    }

                    public void setFromOrderId(int fromOrderId) {
                        this.fromOrderId = fromOrderId;
                    }

                    public Object getFromOrderNumber() {
                        return fromOrderNumber;
                    }

                    public void setFromOrderNumber(Object fromOrderNumber) {
                        this.fromOrderNumber = fromOrderNumber;
                    }

                    public int getFromStoreId() {
                        return fromStoreId;
                    }

                    public void setFromStoreId(int fromStoreId) {
                        this.fromStoreId = fromStoreId;
                    }

                    public Object getFromStoreName() {
                        return fromStoreName;
                    }

                    public void setFromStoreName(Object fromStoreName) {
                        this.fromStoreName = fromStoreName;
                    }

                    public int getFromUserId() {
                        return fromUserId;
                    }

                    public void setFromUserId(int fromUserId) {
                        this.fromUserId = fromUserId;
                    }

                    public Object getFromUserName() {
                        return fromUserName;
                    }

                    public void setFromUserName(Object fromUserName) {
                        this.fromUserName = fromUserName;
                    }

                    public int getGiveIntegral() {
                        return giveIntegral;
                    }

                    public void setGiveIntegral(int giveIntegral) {
                        this.giveIntegral = giveIntegral;
                    }

                    /**
                     * Same name and type as in ListBeanX, yet the two fields are separate. An
                     * entry's goodsAmount is never summed into the record's value.
                     */
                    public double getGoodsAmount() {
                        return goodsAmount;
                    }

                    public void setGoodsAmount(double goodsAmount) {
                        this.goodsAmount = goodsAmount;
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

                    public int getGoodsIntegral() {
                        return goodsIntegral;
                    }

                    public void setGoodsIntegral(int goodsIntegral) {
                        this.goodsIntegral = goodsIntegral;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public int getGoodsPostage() {
                        return goodsPostage;
                    }

                    public void setGoodsPostage(int goodsPostage) {
                        this.goodsPostage = goodsPostage;
                    }

                    public int getGoodsTotal() {
                        return goodsTotal;
                    }

                    public void setGoodsTotal(int goodsTotal) {
                        this.goodsTotal = goodsTotal;
                    }

                    public String getGspecInfo() {
                        return gspecInfo;
                    }

                    public void setGspecInfo(String gspecInfo) {
                        this.gspecInfo = gspecInfo;
                    }

                    public int getGuide() {
                        return guide;
                    }

                    public void setGuide(int guide) {
                        this.guide = guide;
                    }

                    public double getGuidePrice() {
                        return guidePrice;
                    }

                    public void setGuidePrice(double guidePrice) {
                        this.guidePrice = guidePrice;
                    }

                    public int getGuideid() {
                        return guideid;
                    }

                    public void setGuideid(int guideid) {
                        this.guideid = guideid;
                    }

                    public String getHeadimgurl() {
                        return headimgurl;
                    }

                    public void setHeadimgurl(String headimgurl) {
                        this.headimgurl = headimgurl;
                    }

                    /**
                     * Returns the String integral. Arithmetic needs parsing first, and
                     * Integer.parseInt throws NumberFormatException on non-numeric text.
                     */
                    public String getIntegral() {
                        return integral;
                    }

                    public void setIntegral(String integral) {
                        this.integral = integral;
                    }

                    public int getIntegralMoney() {
                        return integralMoney;
                    }

                    public void setIntegralMoney(int integralMoney) {
                        this.integralMoney = integralMoney;
                    }

                    public String getIntegralText() {
                        return integralText;
                    }

                    public void setIntegralText(String integralText) {
                        this.integralText = integralText;
                    }

                    /**
                     * Returns the String invoiceTitle typed as Object, so its type differs from
                     * that of setInvoiceTitle.
                     */
                    public Object getInvoiceTitle() {
                        return invoiceTitle;
                    }

                    public String getIp() {
                        return ip;
                    }

                    public void setIp(String ip) {
                        this.ip = ip;
                    }

                    public int getIsActivateCard() {
                        return isActivateCard;
                    }

                    public void setIsActivateCard(int isActivateCard) {
                        this.isActivateCard = isActivateCard;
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

                    public int getIsDelete() {
                        return isDelete;
                    }

                    public void setIsDelete(int isDelete) {
                        this.isDelete = isDelete;
                    }

                    /**
                     * isExchange and isGift are ints found only in ListBean, not in ListBeanX.
                     * Code that reads them must work at the entry level.
                     */
                    public int getIsExchange() {
                        return isExchange;
                    }

                    public void setIsExchange(int isExchange) {
                        this.isExchange = isExchange;
                    }

                    public int getIsFrom() {
                        return isFrom;
                    }

                    public void setIsFrom(int isFrom) {
                        this.isFrom = isFrom;
                    }

                    public int getIsGift() {
                        return isGift;
                    }

                    public void setIsGift(int isGift) {
                        this.isGift = isGift;
                    }

                    public int getIsIntegral() {
                        return isIntegral;
                    }

                    public void setIsIntegral(int isIntegral) {
                        this.isIntegral = isIntegral;
                    }

                    public int getIsInvoice() {
                        return isInvoice;
                    }

                    public void setIsInvoice(int isInvoice) {
                        this.isInvoice = isInvoice;
                    }

                    public int getIsMemberCard() {
                        return isMemberCard;
                    }

                    public void setIsMemberCard(int isMemberCard) {
                        this.isMemberCard = isMemberCard;
                    }

                    public int getIsOffline() {
                        return isOffline;
                    }

                    public void setIsOffline(int isOffline) {
                        this.isOffline = isOffline;
                    }

                    public int getIsPromotion() {
                        return isPromotion;
                    }

                    public void setIsPromotion(int isPromotion) {
                        this.isPromotion = isPromotion;
                    }

                    public int getIsProxy() {
                        return isProxy;
                    }

                    public void setIsProxy(int isProxy) {
                        this.isProxy = isProxy;
                    }

                    public Object getIsRead() {
                        return isRead;
                    }

                    public void setIsRead(Object isRead) {
                        this.isRead = isRead;
                    }

                    public int getIsRecharge() {
                        return isRecharge;
                    }

                    public void setIsRecharge(int isRecharge) {
                        this.isRecharge = isRecharge;
                    }

                    public int getIsRefund() {
                        return isRefund;
                    }

                    public void setIsRefund(int isRefund) {
                        this.isRefund = isRefund;
                    }

                    public int getIsSeckill() {
                        return isSeckill;
                    }

                    public void setIsSeckill(int isSeckill) {
                        this.isSeckill = isSeckill;
                    }

                    public int getIsTo() {
                        return isTo;
                    }

                    public void setIsTo(int isTo) {
                        this.isTo = isTo;
                    }

                    public int getIsUpgrade() {
                        return isUpgrade;
                    }

                    public void setIsUpgrade(int isUpgrade) {
                        this.isUpgrade = isUpgrade;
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

                    public Object getLastTime() {
                        return lastTime;
                    }

                    public void setLastTime(Object lastTime) {
                        this.lastTime = lastTime;
                    }

                    /**
                     * Returns an Object that may be null or of any type. It is separate from the
                     * String returned by getLogisticsx.
                     */
                    public Object getLogistics() {
                        return logistics;
                    }

                    public void setLogistics(Object logistics) {
                        this.logistics = logistics;
                    }

                    public Object getLogisticsComcode() {
                        return logisticsComcode;
                    }

                    public void setLogisticsComcode(Object logisticsComcode) {
                        this.logisticsComcode = logisticsComcode;
                    }

                    public String getLogisticsComcodex() {
                        return logisticsComcodex;
                    }

                    public void setLogisticsComcodex(String logisticsComcodex) {
                        this.logisticsComcodex = logisticsComcodex;
                    }

                    public Object getLogisticsNumber() {
                        return logisticsNumber;
                    }

                    public void setLogisticsNumber(Object logisticsNumber) {
                        this.logisticsNumber = logisticsNumber;
                    }

                    public String getLogisticsNumberx() {
                        return logisticsNumberx;
                    }

                    public void setLogisticsNumberx(String logisticsNumberx) {
                        this.logisticsNumberx = logisticsNumberx;
                    }

                    public String getLogisticsx() {
                        return logisticsx;
                    }

                    public void setLogisticsx(String logisticsx) {
                        this.logisticsx = logisticsx;
                    }

                    public int getMainStoreId() {
                        return mainStoreId;
                    }

                    public void setMainStoreId(int mainStoreId) {
                        this.mainStoreId = mainStoreId;
                    }

                    public double getMarketPrice() {
                        return marketPrice;
                    }

                    public void setMarketPrice(double marketPrice) {
                        this.marketPrice = marketPrice;
                    }

                    /**
                     * memberPrice is returned as stored. The class does not compare it with price
                     * or shopPrice.
                     */
                    public double getMemberPrice() {
                        return memberPrice;
                    }

                    public void setMemberPrice(double memberPrice) {
                        this.memberPrice = memberPrice;
                    }

                    public String getMessage() {
                        return message;
                    }

                    public void setMessage(String message) {
                        this.message = message;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    /**
                     * Returns the int number as stored. A fresh entry reads 0, which cannot be
                     * told apart from an explicit zero.
                     */
                    public int getNumber() {
                        return number;
                    }

                    public void setNumber(int number) {
                        this.number = number;
                    }

                    public int getOperatorId() {
                        return operatorId;
                    }

                    public void setOperatorId(int operatorId) {
                        this.operatorId = operatorId;
                    }

                    public double getOrderAmount() {
                        return orderAmount;
                    }

                    public void setOrderAmount(double orderAmount) {
                        this.orderAmount = orderAmount;
                    }

                    public int getOrderExpress() {
                        return orderExpress;
                    }

                    public void setOrderExpress(int orderExpress) {
                        this.orderExpress = orderExpress;
                    }

                    /**
                     * orderGoodsId and orderId are separate ints in each entry. Nothing checks
                     * them against the enclosing record's orderId.
                     */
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

                    public String getOrderNumber() {
                        return orderNumber;
                    }

                    public void setOrderNumber(String orderNumber) {
                        this.orderNumber = orderNumber;
                    }

                    public int getOrderStatus() {
                        return orderStatus;
                    }

                    public void setOrderStatus(int orderStatus) {
                        this.orderStatus = orderStatus;
                    }

                    public int getOrderType() {
                        return orderType;
                    }

                    public void setOrderType(int orderType) {
                        this.orderType = orderType;
                    }

                    public int getOrdergoodsShippingStatus() {
                        return ordergoodsShippingStatus;
                    }

                    public void setOrdergoodsShippingStatus(int ordergoodsShippingStatus) {
                        this.ordergoodsShippingStatus = ordergoodsShippingStatus;
                    }

                    public int getParentId() {
                        return parentId;
                    }

                    public void setParentId(int parentId) {
                        this.parentId = parentId;
                    }

                    public int getPayStatus() {
                        return payStatus;
                    }

                    public void setPayStatus(int payStatus) {
                        this.payStatus = payStatus;
                    }

                    /**
                     * Returns an int, while ListBeanX.getPayTime returns a String. Comparing the
                     * two needs a conversion first.
                     */
                    public int getPayTime() {
                        return payTime;
                    }

                    public void setPayTime(int payTime) {
                        this.payTime = payTime;
                    }

                    public int getPayment() {
                        return payment;
                    }

                    public void setPayment(int payment) {
                        this.payment = payment;
                    }

                    public int getPid() {
                        return pid;
                    }

                    public void setPid(int pid) {
                        this.pid = pid;
                    }

                    /**
                     * price is a double. Multiplying it by number, for example 2.5 * 3, gives 7.5,
                     * but no such product is stored anywhere.
                     */
                    public double getPrice() {
                        return price;
                    }

                    public void setPrice(double price) {
                        this.price = price;
                    }

                    public int getPromoters() {
                        return promoters;
                    }

                    public void setPromoters(int promoters) {
                        this.promoters = promoters;
                    }

                    public double getPromotersPrice() {
                        return promotersPrice;
                    }

                    public void setPromotersPrice(double promotersPrice) {
                        this.promotersPrice = promotersPrice;
                    }

                    public int getPromotersid() {
                        return promotersid;
                    }

                    public void setPromotersid(int promotersid) {
                        this.promotersid = promotersid;
                    }

                    public int getPromotionMoney() {
                        return promotionMoney;
                    }

                    public void setPromotionMoney(int promotionMoney) {
                        this.promotionMoney = promotionMoney;
                    }

                    public int getProvince() {
                        return province;
                    }

                    public void setProvince(int province) {
                        this.province = province;
                    }

                    public Object getReadTime() {
                        return readTime;
                    }

                    public void setReadTime(Object readTime) {
                        this.readTime = readTime;
                    }

                    public Object getRegulationOne() {
                        return regulationOne;
                    }

                    public void setRegulationOne(Object regulationOne) {
                        this.regulationOne = regulationOne;
                    }

                    public Object getRegulationThree() {
                        return regulationThree;
                    }

                    public void setRegulationThree(Object regulationThree) {
                        this.regulationThree = regulationThree;
                    }

                    public Object getRegulationTwo() {
                        return regulationTwo;
                    }

                    public void setRegulationTwo(Object regulationTwo) {
                        this.regulationTwo = regulationTwo;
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

                    public int getSeckillId() {
                        return seckillId;
                    }

                    public void setSeckillId(int seckillId) {
                        this.seckillId = seckillId;
                    }

                    /**
                     * seckillPrice is stored apart from the seckill and seckillId ints. None of
                     * them is checked against isSeckill.
                     */
                    public double getSeckillPrice() {
                        return seckillPrice;
                    }

                    public void setSeckillPrice(double seckillPrice) {
                        this.seckillPrice = seckillPrice;
                    }

                    public int getServiceStatus() {
                        return serviceStatus;
                    }

                    public void setServiceStatus(int serviceStatus) {
                        this.serviceStatus = serviceStatus;
                    }

                    public int getShippingStatus() {
                        return shippingStatus;
                    }

                    public void setShippingStatus(int shippingStatus) {
                        this.shippingStatus = shippingStatus;
                    }

                    /**
                     * Returns the int shippingTime. In ListBeanX the field with the same name is a
                     * String.
                     */
                    public int getShippingTime() {
                        return shippingTime;
                    }

                    public void setShippingTime(int shippingTime) {
                        this.shippingTime = shippingTime;
                    }

                    public double getShopPrice() {
                        return shopPrice;
                    }

                    public void setShopPrice(double shopPrice) {
                        this.shopPrice = shopPrice;
                    }

                    public int getState() {
                        return state;
                    }

                    public void setState(int state) {
                        this.state = state;
                    }

                    /**
                     * Returns statex, which is independent of getState. A fresh entry reads 0 for
                     * both.
                     */
                    public int getStatex() {
                        return statex;
                    }

                    public void setStatex(int statex) {
                        this.statex = statex;
                    }

                    public String getStoreCityName() {
                        return storeCityName;
                    }

                    public void setStoreCityName(String storeCityName) {
                        this.storeCityName = storeCityName;
                    }

                    public String getStoreDistrictName() {
                        return storeDistrictName;
                    }

                    public void setStoreDistrictName(String storeDistrictName) {
                        this.storeDistrictName = storeDistrictName;
                    }

                    public int getStoreId() {
                        return storeId;
                    }

                    public void setStoreId(int storeId) {
                        this.storeId = storeId;
                    }

                    /**
                     * Returns an Object here, while ListBeanX.getStoreLogoUrl returns a String.
                     */
                    public Object getStoreLogoUrl() {
                        return storeLogoUrl;
                    }

                    public void setStoreLogoUrl(Object storeLogoUrl) {
                        this.storeLogoUrl = storeLogoUrl;
                    }

                    public String getStoreName() {
                        return storeName;
                    }

                    public void setStoreName(String storeName) {
                        this.storeName = storeName;
                    }

                    public Object getStorePicUrl() {
                        return storePicUrl;
                    }

                    public void setStorePicUrl(Object storePicUrl) {
                        this.storePicUrl = storePicUrl;
                    }

                    public String getStoreProvinceName() {
                        return storeProvinceName;
                    }

                    public void setStoreProvinceName(String storeProvinceName) {
                        this.storeProvinceName = storeProvinceName;
                    }

                    public Object getStoreTownName() {
                        return storeTownName;
                    }

                    public void setStoreTownName(Object storeTownName) {
                        this.storeTownName = storeTownName;
                    }

                    public Object getTaxpayer() {
                        return taxpayer;
                    }

                    public void setTaxpayer(Object taxpayer) {
                        this.taxpayer = taxpayer;
                    }

                    public String getTel() {
                        return tel;
                    }

                    public void setTel(String tel) {
                        this.tel = tel;
                    }

                    public int getTerminalId() {
                        return terminalId;
                    }

                    public void setTerminalId(int terminalId) {
                        this.terminalId = terminalId;
                    }

                    public Object getToDetail() {
                        return toDetail;
                    }

                    public void setToDetail(Object toDetail) {
                        this.toDetail = toDetail;
                    }

                    public int getToOrderId() {
                        return toOrderId;
                    }

                    public void setToOrderId(int toOrderId) {
                        this.toOrderId = toOrderId;
                    }

                    public Object getToOrderNumber() {
                        return toOrderNumber;
                    }

                    public void setToOrderNumber(Object toOrderNumber) {
                        this.toOrderNumber = toOrderNumber;
                    }

                    public int getToStoreId() {
                        return toStoreId;
                    }

                    public void setToStoreId(int toStoreId) {
                        this.toStoreId = toStoreId;
                    }

                    /**
                     * Returns an Object, while the ListBeanX getter with the same name returns a
                     * String. Shared display code must handle both types.
                     */
                    public Object getToStoreName() {
                        return toStoreName;
                    }

                    public void setToStoreName(Object toStoreName) {
                        this.toStoreName = toStoreName;
                    }

                    public int getToUserId() {
                        return toUserId;
                    }

                    public void setToUserId(int toUserId) {
                        this.toUserId = toUserId;
                    }

                    public Object getToUserName() {
                        return toUserName;
                    }

                    public void setToUserName(Object toUserName) {
                        this.toUserName = toUserName;
                    }

                    public int getTotalIntegral() {
                        return totalIntegral;
                    }

                    public void setTotalIntegral(int totalIntegral) {
                        this.totalIntegral = totalIntegral;
                    }

                    public int getTown() {
                        return town;
                    }

                    public void setTown(int town) {
                        this.town = town;
                    }

                    public String getTradeType() {
                        return tradeType;
                    }

                    public void setTradeType(String tradeType) {
                        this.tradeType = tradeType;
                    }

                    public Object getTransactionId() {
                        return transactionId;
                    }

                    public void setTransactionId(Object transactionId) {
                        this.transactionId = transactionId;
                    }

                    /**
                     * Returns an Object that is null until setUserCardCode is called. It is
                     * independent of getCardCode.
                     */
                    public Object getUserCardCode() {
                        return userCardCode;
                    }

                    public void setUserCardCode(Object userCardCode) {
                        this.userCardCode = userCardCode;
                    }

                    public int getUserGroupId() {
                        return userGroupId;
                    }

                    public void setUserGroupId(int userGroupId) {
                        this.userGroupId = userGroupId;
                    }

                    public int getUserId() {
                        return userId;
                    }

                    public void setUserId(int userId) {
                        this.userId = userId;
                    }

                    public int getUserMoney() {
                        return userMoney;
                    }

                    public void setUserMoney(int userMoney) {
                        this.userMoney = userMoney;
                    }

                    public String getUserProvince() {
                        return userProvince;
                    }

                    public void setUserProvince(String userProvince) {
                        this.userProvince = userProvince;
                    }

                    public int getUserpid() {
                        return userpid;
                    }

                    public void setUserpid(int userpid) {
                        this.userpid = userpid;
                    }

                    public int getValid() {
                        return valid;
                    }

                    /**
                     * Accepts any int. No method here filters entries by valid, so callers choose
                     * which values to skip.
                     */
                    public void setValid(int valid) {
                        this.valid = valid;
                    }

                    public int getWxId() {
                        return wxId;
                    }

                    public void setWxId(int wxId) {
                        this.wxId = wxId;
                    }

                    public int getXcxid() {
                        return xcxid;
                    }

                    public void setXcxid(int xcxid) {
                        this.xcxid = xcxid;
                    }

                    public int getYjing() {
                        return yjing;
                    }

                    /**
                     * Like every other setter in these classes, it overwrites the field without
                     * checks. The value stays until the next call to the same setter.
                     */
                    public void setYjing(int yjing) {
                        this.yjing = yjing;
                    }
                }
            }
        }
    }
}
