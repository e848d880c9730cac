/*
 * Holds the result of a login as plain serializable data. User carries a login flag, an int code,
 * a message and one JsonResultBean. JsonResultBean carries many account, store, order-count,
 * commission and binding fields, plus an optional ThirdpartyBean that lists entries of joinFrom,
 * nickName and phone. No method computes anything: every getter returns its field and every setter
 * assigns the value as given, with no check and no copy. Data goes in through setters and comes
 * out through getters or Java serialization, which walks from User to JsonResultBean, then to
 * ThirdpartyBean and each ListBean.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from this class's structure. Adding,
 * removing or retyping a field changes that value, and a User serialized before the change then
 * fails to deserialize with InvalidClassException. Every field is non-transient, so all of them,
 * nested beans included, are written when a User is serialized.
 */
public class User implements Serializable {

    /**
     * The accessors are isLogin() and setLogin(), so JavaBeans introspection calls this property
     * login, while anything that binds by field name sees isLogin. It is false until
     * setLogin(true) is called.
     */
    private boolean isLogin;
    /**
     * No value is interpreted here. The field starts at 0, so an unset code cannot be told apart
     * from a stored 0.
     */
    private int code;
    /**
     * This is null until setJsonResult is called, so callers must null-check getJsonResult()
     * before reading nested values. The setter keeps the caller's reference, so both sides share
     * one bean and a change through either shows in both.
     */
    private JsonResultBean jsonResult;
    private String msg;

    /**
     * Assigns without any check. Calling it with the current value changes nothing.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public boolean isLogin() {
        return isLogin;
    }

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

    /**
     * Returns null if setMsg was never called.
     */
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * As a static nested class it holds no hidden reference to a User, so it can be built, stored
     * or serialized alone. It also gets its own computed serialVersionUID, so changing its fields
     * breaks older serialized data of this class apart from User.
     */
    public static class JsonResultBean implements Serializable {

        private double oyj;

        private int identity;

        private String identityName;

        private int isBindWechat;
        private int isBindQQ;
        /**
         * This field is separate from storeid below. Each has its own setter and nothing here
         * keeps the two equal.
         */
        private int selectedStoreid;       //当前门店的storeID。

        /**
         * The user* commission amounts are double, while the order* values further down are int.
         * Doubles hold binary fractions, so 0.1 + 0.2 gives 0.30000000000000004, and sums of these
         * amounts need rounding before display or equality checks.
         */
        private double userWeekcommission;
        private double userDaycommission;
        private double userYesterdaycommission;
        private double userMonthcommission;
        private double userLastMonthcommission;
        private double userCommissions;
        /**
         * These are int, unlike the user* amounts above. The class never derives one set from the
         * other, so each field must be set on its own.
         */
        private int orderDaycommission;
        private int orderYesterdaycommission;
        private int orderWeekcommission;
        private int orderMonthcommission;

        /**
         * The name and the id have independent setters. Changing one leaves the other describing a
         * different city unless both are set.
         */
        private String selectedCityName; //当前登录城市
        private int selectedCityId; //当前登录城市ID

        private String headUrl;
        private String finance;
        private int type;
        private double balance;
        private int distributMoney;
        private int gender;
        private String email;
        private String birthday;
        /**
         * This field is typed Object, as are cardCode, cardCodeX and address. Serializing the
         * enclosing User succeeds only if the object stored here is itself Serializable (null is
         * fine); otherwise writeObject throws NotSerializableException.
         */
        private Object name;
        private String nickName;
        private String country;
        private String province;
        private String city;
        private String storeName;
        private int storeid;
        private int p_id;

        /**
         * tyj is int and tyjX is double. Each has its own accessors and nothing here relates one
         * value to the other.
         */
        private int tyj;
        private double tyjX;

        private int coins;

        private String phone;
        private int luckyDraws;
        private String motto;
        private String affiliate;
        private int orderTotal;
        /**
         * serverTime, subscribe_time, birthday and expiration are stored as strings with no
         * parsing. Their format is whatever the setter received, and any date comparison must
         * parse them first.
         */
        private String serverTime;
        private String subscribe_time;
        private String wechatId;
        private String cardId;
        /**
         * cardCode and cardCodeX are two distinct Object fields. Setting one never changes the
         * other.
         */
        private Object cardCode;
        private Object cardCodeX;
        private String userSig;
        private int promoters;
        private int precisions;
        private int userGroupId;
        private String userGroupName;
        private int discount;
        private String discountTitle;
        private int orderOutstanding;
        private int orderFinished;
        private int orderPickup;
        private int orderRefund; //退货
        private int orderPendingComment;  //评价
        /**
         * uid and userId are independent ints. The class neither copies one into the other nor
         * checks that they match.
         */
        private int uid;
        private int userId;
        private String token;
        private String clientId;
        private String clientSecret;
        private String appid;
        /**
         * A coordinate defaults to 0.0, which cannot be told apart from a stored 0.0, so an unset
         * position reads as 0, 0.
         */
        private double longitude;
        private double latitude;
        private String expiration;

        private int orderTotalNew;
        private int orderPendingShipment;
        private int orderNotReceived; //待收货

        private int ztNum;     //我的直推下属邀请人数

        /**
         * This is null until setThirdparty is called.
         */
        private ThirdpartyBean thirdparty;

        /**
         * A non-null thirdparty is written out with the enclosing User, since this class and
         * ListBean both implement Serializable.
         */
        public static class ThirdpartyBean implements Serializable {

            /**
             * counts is set separately from list, so nothing here makes it equal list.size(). Code
             * that walks the entries should size the loop from the list itself.
             */
            private int counts;

            /**
             * java.util.List does not itself implement Serializable, so serialization needs the
             * runtime list (an ArrayList, for instance) and every ListBean in it to be
             * serializable. A null list is written as null.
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

            /**
             * Keeps the caller's list reference without copying. Later adds or removes on that
             * list show through getList and are what gets serialized.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * As a static nested class, each entry keeps no reference to its ThirdpartyBean or the
             * outer beans; only the list links them.
             */
            public static class ListBean implements Serializable {

                private String joinFrom;
                private String nickName;
                private String phone;

                /**
                 * Returns null if setJoinFrom was never called.
                 */
                public String getJoinFrom() {
                    return joinFrom;
                }

                public void setJoinFrom(String joinFrom) {
                    this.joinFrom = joinFrom;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getPhone() {
                    return phone;
                }

                /**
                 * This phone belongs to the entry and is unrelated to JsonResultBean's own phone
                 * field. Setting one never touches the other.
                 */
                public void setPhone(String phone) {
                    this.phone = phone;
                }
            }
        }


        private String unionWechatId;
        /**
         * Unlike the int is* flags, isExpired is a String, so checks against it must compare
         * strings, for example with equals, not with ==.
         */
        private String isExpired;
        /**
         * isSettingPayPassword, freeze, isBindCard, isBindPhone and isNew are ints with no range
         * check. Nothing here limits them to 0 and 1, and each starts at 0.
         */
        private int isSettingPayPassword;
        private int freeze;
        private int isBindCard;
        private int isBindPhone;
        /**
         * This field follows the same Serializable rule as name. A non-serializable object stored
         * here makes serializing the whole User fail.
         */
        private Object address;
        private String extValue;
        private int isNew;
        private int businessTotal;
        private int cardTotal;
        private int favoriteTotal;
        private int followTotal;
        private int guide;
        private String qqId;
        private String qrcode;
        private int shareTotal;
        private int userType;
        private String username;


        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getSelectedCityId() {
            return selectedCityId;
        }

        public void setSelectedCityId(int selectedCityId) {
            this.selectedCityId = selectedCityId;
        }

        public String getSelectedCityName() {
            return selectedCityName;
        }

        public void setSelectedCityName(String selectedCityName) {
            this.selectedCityName = selectedCityName;
        }

        public double getUserLastMonthcommission() {
            return userLastMonthcommission;
        }

        public void setUserLastMonthcommission(double userLastMonthcommission) {
            this.userLastMonthcommission = userLastMonthcommission;
        }

        public int getOrderYesterdaycommission() {
            return orderYesterdaycommission;
        }

        public void setOrderYesterdaycommission(int orderYesterdaycommission) {
            this.orderYesterdaycommission = orderYesterdaycommission;
        }

        public int getOrderWeekcommission() {
            return orderWeekcommission;
        }

        public void setOrderWeekcommission(int orderWeekcommission) {
            this.orderWeekcommission = orderWeekcommission;
        }

        public double getUserYesterdaycommission() {
            return userYesterdaycommission;
        }

        public void setUserYesterdaycommission(double userYesterdaycommission) {
            this.userYesterdaycommission = userYesterdaycommission;
        }

        public double getUserWeekcommission() {
            return userWeekcommission;
        }

        public void setUserWeekcommission(double userWeekcommission) {
            this.userWeekcommission = userWeekcommission;
        }

        public int getOrderDaycommission() {
            return orderDaycommission;
        }

        public void setOrderDaycommission(int orderDaycommission) {
            this.orderDaycommission = orderDaycommission;
        }

        public int getOrderMonthcommission() {
            return orderMonthcommission;
        }

        public void setOrderMonthcommission(int orderMonthcommission) {
            this.orderMonthcommission = orderMonthcommission;
        }

        public double getUserDaycommission() {
            return userDaycommission;
        }

        public void setUserDaycommission(double userDaycommission) {
            this.userDaycommission = userDaycommission;
        }

        public double getUserMonthcommission() {
            return userMonthcommission;
        }

        public void setUserMonthcommission(double userMonthcommission) {
            this.userMonthcommission = userMonthcommission;
        }

        public int getSelectedStoreid() {
            return selectedStoreid;
        }

        public void setSelectedStoreid(int selectedStoreid) {
            this.selectedStoreid = selectedStoreid;
        }

        public int getIsBindQQ() {
            return isBindQQ;
        }

        public void setIsBindQQ(int isBindQQ) {
            this.isBindQQ = isBindQQ;
        }

        public int getIsBindWechat() {
            return isBindWechat;
        }

        public void setIsBindWechat(int isBindWechat) {
            this.isBindWechat = isBindWechat;
        }

        public int getIdentity() {
            return identity;
        }

        public void setIdentity(int identity) {
            this.identity = identity;
        }

        public String getIdentityName() {
            return identityName;
        }

        public void setIdentityName(String identityName) {
            this.identityName = identityName;
        }

        /**
         * getOyj and setOyj sit apart in the class but read and write the same double field.
         */
        public double getOyj() {
            return oyj;
        }

        public int getZtNum() {
            return ztNum;
        }

        public void setZtNum(int ztNum) {
            this.ztNum = ztNum;
        }

        public double getUserCommissions() {
            return userCommissions;
        }

        public void setUserCommissions(double userCommissions) {
            this.userCommissions = userCommissions;
        }

        public void setOyj(double oyj) {
            this.oyj = oyj;
        }

        public int getOrderPickup() {
            return orderPickup;
        }

        public void setOrderPickup(int orderPickup) {
            this.orderPickup = orderPickup;
        }

        public int getUserGroupId() {
            return userGroupId;
        }

        public void setUserGroupId(int userGroupId) {
            this.userGroupId = userGroupId;
        }

        public String getFinance() {
            return finance;
        }

        public void setFinance(String finance) {
            this.finance = finance;
        }

        /**
         * Returns the stored Object unchanged. Callers must cast it to whatever type was set, and
         * a wrong cast throws ClassCastException.
         */
        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public String getAffiliate() {
            return affiliate;
        }

        public void setAffiliate(String affiliate) {
            this.affiliate = affiliate;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getBusinessTotal() {
            return businessTotal;
        }

        public void setBusinessTotal(int businessTotal) {
            this.businessTotal = businessTotal;
        }

        /**
         * Returns an Object as stored. Casting follows the same rule as getAddress.
         */
        public Object getCardCode() {
            return cardCode;
        }

        public void setCardCode(Object cardCode) {
            this.cardCode = cardCode;
        }

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public int getCardTotal() {
            return cardTotal;
        }

        public void setCardTotal(int cardTotal) {
            this.cardTotal = cardTotal;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

        public int getCoins() {
            return coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getDiscountTitle() {
            return discountTitle;
        }

        public void setDiscountTitle(String discountTitle) {
            this.discountTitle = discountTitle;
        }

        public int getDistributMoney() {
            return distributMoney;
        }

        public void setDistributMoney(int distributMoney) {
            this.distributMoney = distributMoney;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getExpiration() {
            return expiration;
        }

        public void setExpiration(String expiration) {
            this.expiration = expiration;
        }

        public int getFavoriteTotal() {
            return favoriteTotal;
        }

        public void setFavoriteTotal(int favoriteTotal) {
            this.favoriteTotal = favoriteTotal;
        }

        public int getFollowTotal() {
            return followTotal;
        }

        public void setFollowTotal(int followTotal) {
            this.followTotal = followTotal;
        }

        public int getFreeze() {
            return freeze;
        }

        public void setFreeze(int freeze) {
            this.freeze = freeze;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getGuide() {
            return guide;
        }

        public void setGuide(int guide) {
            this.guide = guide;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getIsBindCard() {
            return isBindCard;
        }

        public void setIsBindCard(int isBindCard) {
            this.isBindCard = isBindCard;
        }

        public int getIsBindPhone() {
            return isBindPhone;
        }

        public void setIsBindPhone(int isBindPhone) {
            this.isBindPhone = isBindPhone;
        }

        public String getIsExpired() {
            return isExpired;
        }

        public void setIsExpired(String isExpired) {
            this.isExpired = isExpired;
        }

        public int getIsSettingPayPassword() {
            return isSettingPayPassword;
        }

        public void setIsSettingPayPassword(int isSettingPayPassword) {
            this.isSettingPayPassword = isSettingPayPassword;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public String getMotto() {
            return motto;
        }

        public void setMotto(String motto) {
            this.motto = motto;
        }

        /**
         * Returns an Object, not a String like nickName or username. A caller that needs text must
         * cast or convert it and handle null.
         */
        public Object getName() {
            return name;
        }

        public void setName(Object name) {
            this.name = name;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getOrderTotal() {
            return orderTotal;
        }

        public void setOrderTotal(int orderTotal) {
            this.orderTotal = orderTotal;
        }

        public int getP_id() {
            return p_id;
        }

        public void setP_id(int p_id) {
            this.p_id = p_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getPrecisions() {
            return precisions;
        }

        public void setPrecisions(int precisions) {
            this.precisions = precisions;
        }

        public int getPromoters() {
            return promoters;
        }

        public void setPromoters(int promoters) {
            this.promoters = promoters;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getQqId() {
            return qqId;
        }

        public void setQqId(String qqId) {
            this.qqId = qqId;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }

        public int getShareTotal() {
            return shareTotal;
        }

        public void setShareTotal(int shareTotal) {
            this.shareTotal = shareTotal;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        /**
         * This is the storeid field, not selectedStoreid. The two are read and written separately.
         */
        public int getStoreid() {
            return storeid;
        }

        public void setStoreid(int storeid) {
            this.storeid = storeid;
        }

        public String getSubscribe_time() {
            return subscribe_time;
        }

        public void setSubscribe_time(String subscribe_time) {
            this.subscribe_time = subscribe_time;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getTyj() {
            return tyj;
        }

        public void setTyj(int tyj) {
            this.tyj = tyj;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getUnionWechatId() {
            return unionWechatId;
        }

        public void setUnionWechatId(String unionWechatId) {
            this.unionWechatId = unionWechatId;
        }

        public String getUserGroupName() {
            return userGroupName;
        }

        public void setUserGroupName(String userGroupName) {
            this.userGroupName = userGroupName;
        }

        public String getUserSig() {
            return userSig;
        }

        public void setUserSig(String userSig) {
            this.userSig = userSig;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getWechatId() {
            return wechatId;
        }

        public void setWechatId(String wechatId) {
            this.wechatId = wechatId;
        }

        /**
         * Reads only cardCodeX, never cardCode.
         */
        public Object getCardCodeX() {
            return cardCodeX;
        }

        public void setCardCodeX(Object cardCodeX) {
            this.cardCodeX = cardCodeX;
        }

        public String getExtValue() {
            return extValue;
        }

        public void setExtValue(String extValue) {
            this.extValue = extValue;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getLuckyDraws() {
            return luckyDraws;
        }

        public void setLuckyDraws(int luckyDraws) {
            this.luckyDraws = luckyDraws;
        }

        public int getOrderFinished() {
            return orderFinished;
        }

        public void setOrderFinished(int orderFinished) {
            this.orderFinished = orderFinished;
        }

        public int getOrderNotReceived() {
            return orderNotReceived;
        }

        public void setOrderNotReceived(int orderNotReceived) {
            this.orderNotReceived = orderNotReceived;
        }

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

        public int getOrderPendingShipment() {
            return orderPendingShipment;
        }

        public void setOrderPendingShipment(int orderPendingShipment) {
            this.orderPendingShipment = orderPendingShipment;
        }

        public int getOrderRefund() {
            return orderRefund;
        }

        public void setOrderRefund(int orderRefund) {
            this.orderRefund = orderRefund;
        }

        public int getOrderTotalNew() {
            return orderTotalNew;
        }

        public void setOrderTotalNew(int orderTotalNew) {
            this.orderTotalNew = orderTotalNew;
        }

        /**
         * Returns the double tyjX, which is independent of the int returned by getTyj.
         */
        public double getTyjX() {
            return tyjX;
        }

        public void setTyjX(double tyjX) {
            this.tyjX = tyjX;
        }

        /**
         * Returns null until setThirdparty is called, so check before calling getList or
         * getCounts.
         */
        public ThirdpartyBean getThirdparty() {
            return thirdparty;
        }

        /**
         * Stores the reference as given. Passing null drops the third-party data, and the next
         * serialization writes null in its place.
         */
        public void setThirdparty(ThirdpartyBean thirdparty) {
            this.thirdparty = thirdparty;
        }
    }

}
