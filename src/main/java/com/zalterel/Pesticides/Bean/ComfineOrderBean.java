/*
 * Models one order payload as a tree of Serializable holders. The outer object carries code, msg
 * and one JsonResultBean, which holds the address id, order number, totals, postage and three
 * branches: expressSelect (delivery options, each with sub-lists of codes, points and stores),
 * list (one ListBeanXXXXX group per store with goods lists) and paymentSettlement (payment choices
 * with optional virtual-money data). Several nested types carry a boolean check that callers set
 * to record a selection; nothing here enforces a single choice or recomputes any total.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

public class ComfineOrderBean implements Serializable {

    /**
     * code starts at 0 and, like msg, is stored independently of jsonResult; nothing ties a code
     * value to whether jsonResult is null.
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
     * Every nested type below implements Serializable because ComfineOrderBean does; a
     * non-serializable field type would make Java serialization throw NotSerializableException
     * whenever that field is non-null.
     */
    public static class JsonResultBean implements Serializable {

        /**
         * addressId is one int for the whole order, not per store group, and reads 0 until set.
         */
        private int addressId;
        /**
         * express is a String at this level while ListBeanXXXXX.express is a double, so a caller
         * combining them must parse this one first.
         */
        private String express;
        private ExpressSelectBean expressSelect;
        /**
         * Each element is a ListBeanXXXXX group with its own goods lists and amounts; the order
         * total below is stored separately, not summed from these.
         */
        private List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> list;
        /**
         * orderAmount is held as given and never recalculated; with groups of 30.0 and 20.0 plus
         * postage 5.0 it still returns whatever was set, not 55.0.
         */
        private double orderAmount;
        private String orderNumber;
        private PaymentSettlementBean paymentSettlement;
        /**
         * postage is a double, so sums such as 0.1 + 0.2 give 0.30000000000000004; rounding for
         * display is left to callers.
         */
        private double postage;
        /**
         * The accessor names follow this underscore field name, so renaming the field also renames
         * getSys_delivery_regional_time and breaks any code or name-based mapping that uses it.
         */
        private String sys_delivery_regional_time;

        public int getAddressId() {
            return addressId;
        }

        public void setAddressId(int addressId) {
            this.addressId = addressId;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public ExpressSelectBean getExpressSelect() {
            return expressSelect;
        }

        public void setExpressSelect(ExpressSelectBean expressSelect) {
            this.expressSelect = expressSelect;
        }

        public List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> getList() {
            return list;
        }

        public void setList(List<ComfineOrderBean.JsonResultBean.ListBeanXXXXX> list) {
            this.list = list;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public PaymentSettlementBean getPaymentSettlement() {
            return paymentSettlement;
        }

        public void setPaymentSettlement(PaymentSettlementBean paymentSettlement) {
            this.paymentSettlement = paymentSettlement;
        }

        public double getPostage() {
            return postage;
        }

        public void setPostage(double postage) {
            this.postage = postage;
        }

        public String getSys_delivery_regional_time() {
            return sys_delivery_regional_time;
        }

        public void setSys_delivery_regional_time(String sys_delivery_regional_time) {
            this.sys_delivery_regional_time = sys_delivery_regional_time;
        }

        /**
         * Holds the delivery options as a list of ListBeanXX, each with a name, a money amount, a
         * state and three optional sub-lists.
         */
        public static class ExpressSelectBean implements Serializable {

            private List<ListBeanXX> list;

            public List<ListBeanXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXX> list) {
                this.list = list;
            }

            public static class ListBeanXX implements Serializable {

                /**
                 * list, pois and stores are three separate sub-lists on one option; which of them
                 * is filled depends only on what the caller sets, and any may be null.
                 */
                private List<ListBean> list;
                /**
                 * money is a double per option; nothing here copies it into postage or
                 * orderAmount.
                 */
                private double money;
                private String name;
                private List<PoisBean> pois;
                private int state;
                private List<StoresBean> stores;
                /**
                 * check starts false; setting it on one option does not clear it on the others, so
                 * callers must reset siblings to keep a single choice.
                 */
                private boolean check;

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                public double getMoney() {
                    return money;
                }

                public void setMoney(double money) {
                    this.money = money;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<PoisBean> getPois() {
                    return pois;
                }

                public void setPois(List<PoisBean> pois) {
                    this.pois = pois;
                }

                public int getState() {
                    return state;
                }

                public void setState(int state) {
                    this.state = state;
                }

                public List<StoresBean> getStores() {
                    return stores;
                }

                public void setStores(List<StoresBean> stores) {
                    this.stores = stores;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                /**
                 * A code and name pair with its own check flag, so a selection can be recorded at
                 * this inner level independently of the option's flag.
                 */
                public static class ListBean implements Serializable {

                    private String code;
                    private String name;
                    private boolean check;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public boolean isCheck() {
                        return check;
                    }

                    public void setCheck(boolean check) {
                        this.check = check;
                    }
                }

                /**
                 * distanceDesc and openTime are display strings; no distance number or time is
                 * parsed from them, so sorting by distance needs the caller to parse.
                 */
                public static class PoisBean implements Serializable {

                    private String addr;
                    private String distanceDesc;
                    private String name;
                    private String openTime;
                    /**
                     * poiId is a String id; the selected entry is marked only by its check flag,
                     * since this tree has no separate selected-id field.
                     */
                    private String poiId;
                    private boolean check;

                    public String getAddr() {
                        return addr;
                    }

                    public void setAddr(String addr) {
                        this.addr = addr;
                    }

                    public String getDistanceDesc() {
                        return distanceDesc;
                    }

                    public void setDistanceDesc(String distanceDesc) {
                        this.distanceDesc = distanceDesc;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getOpenTime() {
                        return openTime;
                    }

                    public void setOpenTime(String openTime) {
                        this.openTime = openTime;
                    }

                    public String getPoiId() {
                        return poiId;
                    }

                    public void setPoiId(String poiId) {
                        this.poiId = poiId;
                    }

                    public boolean isCheck() {
                        return check;
                    }

                    public void setCheck(boolean check) {
                        this.check = check;
                    }
                }

                /**
                 * Same fields as PoisBean apart from isRange and the naming of address and title;
                 * the two are separate types, so a list of one cannot hold the other.
                 */
                public static class StoresBean implements Serializable {

                    private String address;
                    private String distanceDesc;
                    /**
                     * isRange is an int flag read as 0 until set; nothing here hides or disables a
                     * store based on it.
                     */
                    private int isRange;
                    private String storeId;
                    private String title;
                    private boolean check;

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }

                    public String getDistanceDesc() {
                        return distanceDesc;
                    }

                    public void setDistanceDesc(String distanceDesc) {
                        this.distanceDesc = distanceDesc;
                    }

                    public int getIsRange() {
                        return isRange;
                    }

                    public void setIsRange(int isRange) {
                        this.isRange = isRange;
                    }

                    public String getStoreId() {
                        return storeId;
                    }

                    public void setStoreId(String storeId) {
                        this.storeId = storeId;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public boolean isCheck() {
                        return check;
                    }

                    public void setCheck(boolean check) {
                        this.check = check;
                    }
                }
            }
        }

        /**
         * One store-level group: counts with list and separateCounts with separateList hold two
         * goods lists of the same ListBeanXXXX type, plus the group's express cost,
         * instant-delivery flag, amount, store name and logo.
         */
        public static class ListBeanXXXXX implements Serializable {

            /**
             * counts and separateCounts are stored apart from their lists and never derived from
             * list.size() or separateList.size(), so each pair can disagree.
             */
            private int counts;
            private List<ListBeanXXXX> list;
            private int separateCounts;
            private List<ListBeanXXXX> separateList;
            /**
             * express and orderAmount are per-group doubles; the order-level fields do not read
             * them.
             */
            private double express;
            /**
             * isInstantDelivery is an int read as 0 until set; any value is accepted.
             */
            private int isInstantDelivery;
            private double orderAmount;
            private String storeLogoUrl;
            private String storeName;

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }

            public List<ListBeanXXXX> getList() {
                return list;
            }

            public void setList(List<ListBeanXXXX> list) {
                this.list = list;
            }

            public int getSeparateCounts() {
                return separateCounts;
            }

            public void setSeparateCounts(int separateCounts) {
                this.separateCounts = separateCounts;
            }

            public List<ListBeanXXXX> getSeparateList() {
                return separateList;
            }

            public void setSeparateList(List<ListBeanXXXX> separateList) {
                this.separateList = separateList;
            }

            public double getExpress() {
                return express;
            }

            public void setExpress(double express) {
                this.express = express;
            }

            public int getIsInstantDelivery() {
                return isInstantDelivery;
            }

            public void setIsInstantDelivery(int isInstantDelivery) {
                this.isInstantDelivery = isInstantDelivery;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getStoreLogoUrl() {
                return storeLogoUrl;
            }

            public void setStoreLogoUrl(String storeLogoUrl) {
                this.storeLogoUrl = storeLogoUrl;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            /**
             * A goods line; the same type fills both list and separateList of its group.
             */
            public static class ListBeanXXXX implements Serializable {

                private String goodsImg;
                private String goodsName;
                private String gspecInfo;
                /**
                 * memberPrice is an int and price a double, as in CartBean items, so a member
                 * price carries no fraction.
                 */
                private int memberPrice;
                /**
                 * number is a String here, unlike the int number of CartBean items, so price times
                 * number needs Integer.parseInt first; "2" with price 9.5 gives 19.0 after
                 * parsing.
                 */
                private String number;
                private double price;
                private int statex;
                private int type;
                /**
                 * first is a plain flag stored as set; nothing computes it from a line's position,
                 * so callers that mark the first line of each group must set it themselves.
                 */
                private boolean first;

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

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public int getStatex() {
                    return statex;
                }

                public void setStatex(int statex) {
                    this.statex = statex;
                }

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public boolean isFirst() {
                    return first;
                }

                public void setFirst(boolean first) {
                    this.first = first;
                }
            }
        }

        /**
         * Wraps the payment choices; as with delivery options, each choice carries its own check
         * flag and no field records which one is chosen.
         */
        public static class PaymentSettlementBean implements Serializable {

            private List<ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX> list;

            public List<ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX> getList() {
                return list;
            }

            public void setList(List<ComfineOrderBean.JsonResultBean.PaymentSettlementBean.ListBeanX> list) {
                this.list = list;
            }

            public static class ListBeanX implements Serializable {

                private String img;
                private String paymentName;
                private int paymentType;
                /**
                 * virtualMoney is a nested object that is null until set, so
                 * getVirtualMoney().getExchangeRate() needs a null check first.
                 */
                private VirtualMoneyBean virtualMoney;
                /**
                 * check starts false on every choice and setting it on one leaves the others
                 * untouched, so callers keep a single selection themselves.
                 */
                private boolean check;

                public String getImg() {
                    return img;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public String getPaymentName() {
                    return paymentName;
                }

                public void setPaymentName(String paymentName) {
                    this.paymentName = paymentName;
                }

                public int getPaymentType() {
                    return paymentType;
                }

                public void setPaymentType(int paymentType) {
                    this.paymentType = paymentType;
                }

                public VirtualMoneyBean getVirtualMoney() {
                    return virtualMoney;
                }

                public void setVirtualMoney(VirtualMoneyBean virtualMoney) {
                    this.virtualMoney = virtualMoney;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }

                public static class VirtualMoneyBean implements Serializable {

                    /**
                     * exchangeRate and moneyType are ints read as 0 until set; only whole-number
                     * rates fit, and no conversion happens in this class.
                     */
                    private int exchangeRate;
                    private int moneyType;

                    public int getExchangeRate() {
                        return exchangeRate;
                    }

                    public void setExchangeRate(int exchangeRate) {
                        this.exchangeRate = exchangeRate;
                    }

                    public int getMoneyType() {
                        return moneyType;
                    }

                    public void setMoneyType(int moneyType) {
                        this.moneyType = moneyType;
                    }
                }
            }
        }

        public static class VirtualMoneyListBean implements Serializable {
        }
    }
}
