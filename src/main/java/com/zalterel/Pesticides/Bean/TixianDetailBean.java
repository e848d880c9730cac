/*
 * Holds one record as plain mutable objects: TixianDetailBean carries an int code, a msg string,
 * an int currentTime and one nested JsonResultBean with account, amount and time fields. Values go
 * in through setters and come out through getters unchanged, with nothing computed, checked or
 * converted. Money, balance and time values are Strings and several fields are typed Object, so
 * callers parse or cast them themselves.
 */
package com.zalterel.Pesticides.Bean;

/**
 * Same top-level field set as SystemConfBean but a different nested type; the two are not related
 * by inheritance, so code cannot treat one as the other.
 */
public class TixianDetailBean {

    private int code;
    private String msg;
    /**
     * Null until set; chaining getJsonResult() into any getter throws a NullPointerException if it
     * was never set.
     */
    private JsonResultBean jsonResult;
    private int currentTime;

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

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Static nested class sharing its simple name with SystemConfBean.JsonResultBean; importing
     * the wrong enclosing class compiles against a type with none of these fields.
     */
    public static class JsonResultBean {

        private int accAttr;
        /**
         * Typed Object, so any value can be stored; a caller must check with instanceof before
         * casting, or a mismatched cast throws ClassCastException.
         */
        private Object adminId;
        private String addIp;
        private String accName;
        private Object certNo;
        /**
         * Amount kept as text; parse it, for example with BigDecimal, before arithmetic, and
         * expect null when unset.
         */
        private String money;
        private Object phone;
        private Object provNo;
        /**
         * This id is an Object while bankcardId below is an int; the two are stored separately and
         * never compared here.
         */
        private Object cardId;
        private String shuxu;
        /**
         * An int, so which values mean checked is left to callers; unset reads 0.
         */
        private int checkPhone;
        /**
         * Both time values, this one and updtime, are Strings and are neither parsed nor compared
         * here.
         */
        private String time;
        private Object bankType;
        private int isdefault;
        private int accType;
        private Object cityNo;
        private String accNo;
        private int type;
        private Object bankInsCode;
        /**
         * A plain int id; 0 is both a possible id and the value when never set.
         */
        private int userId;
        /**
         * Also text, so any difference between this balance and money needs both parsed first;
         * "100.00" and "20.00" give 80.00 only after conversion.
         */
        private String beforeBalance;
        private String bankName;
        private int moneyType;
        private int withId;
        private int xcxid;
        private int bankcardId;
        private Object certType;
        private String remarks;
        private int checkPay;
        private Object orderNumber;
        private String updtime;
        private int storeId;
        /**
         * Like the other Object fields, it returns whatever was stored, null included.
         */
        private Object sign;

        public int getAccAttr() {
            return accAttr;
        }

        public void setAccAttr(int accAttr) {
            this.accAttr = accAttr;
        }

        public Object getAdminId() {
            return adminId;
        }

        public void setAdminId(Object adminId) {
            this.adminId = adminId;
        }

        public String getAddIp() {
            return addIp;
        }

        public void setAddIp(String addIp) {
            this.addIp = addIp;
        }

        public String getAccName() {
            return accName;
        }

        public void setAccName(String accName) {
            this.accName = accName;
        }

        public Object getCertNo() {
            return certNo;
        }

        public void setCertNo(Object certNo) {
            this.certNo = certNo;
        }

        /**
         * Returns the String as stored: "12.50" stays "12.50", and null stays null.
         */
        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public Object getPhone() {
            return phone;
        }

        public void setPhone(Object phone) {
            this.phone = phone;
        }

        public Object getProvNo() {
            return provNo;
        }

        public void setProvNo(Object provNo) {
            this.provNo = provNo;
        }

        public Object getCardId() {
            return cardId;
        }

        public void setCardId(Object cardId) {
            this.cardId = cardId;
        }

        public String getShuxu() {
            return shuxu;
        }

        public void setShuxu(String shuxu) {
            this.shuxu = shuxu;
        }

        public int getCheckPhone() {
            return checkPhone;
        }

        public void setCheckPhone(int checkPhone) {
            this.checkPhone = checkPhone;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public Object getBankType() {
            return bankType;
        }

        public void setBankType(Object bankType) {
            this.bankType = bankType;
        }

        public int getIsdefault() {
            return isdefault;
        }

        public void setIsdefault(int isdefault) {
            this.isdefault = isdefault;
        }

        public int getAccType() {
            return accType;
        }

        public void setAccType(int accType) {
            this.accType = accType;
        }

        public Object getCityNo() {
            return cityNo;
        }

        public void setCityNo(Object cityNo) {
            this.cityNo = cityNo;
        }

        public String getAccNo() {
            return accNo;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Object getBankInsCode() {
            return bankInsCode;
        }

        public void setBankInsCode(Object bankInsCode) {
            this.bankInsCode = bankInsCode;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getBeforeBalance() {
            return beforeBalance;
        }

        public void setBeforeBalance(String beforeBalance) {
            this.beforeBalance = beforeBalance;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public int getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(int moneyType) {
            this.moneyType = moneyType;
        }

        public int getWithId() {
            return withId;
        }

        public void setWithId(int withId) {
            this.withId = withId;
        }

        public int getXcxid() {
            return xcxid;
        }

        public void setXcxid(int xcxid) {
            this.xcxid = xcxid;
        }

        public int getBankcardId() {
            return bankcardId;
        }

        public void setBankcardId(int bankcardId) {
            this.bankcardId = bankcardId;
        }

        public Object getCertType() {
            return certType;
        }

        public void setCertType(Object certType) {
            this.certType = certType;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getCheckPay() {
            return checkPay;
        }

        public void setCheckPay(int checkPay) {
            this.checkPay = checkPay;
        }

        public Object getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(Object orderNumber) {
            this.orderNumber = orderNumber;
        }

        public String getUpdtime() {
            return updtime;
        }

        public void setUpdtime(String updtime) {
            this.updtime = updtime;
        }

        public int getStoreId() {
            return storeId;
        }

        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        /**
         * Returns the stored reference itself; no copy is made.
         */
        public Object getSign() {
            return sign;
        }

        public void setSign(Object sign) {
            this.sign = sign;
        }
    }
}
