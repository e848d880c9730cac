/*
 * Represents a cart as two list levels: the outer object holds a code, a message and one
 * JsonResultBean, which holds a list of ListBeanX groups, and each group holds its own list of
 * ListBean items with goods details, quantity, prices and status flags. No grouping or totals are
 * computed here; callers walk both lists to reach items. Getters return the same list objects the
 * setters received, so edits to a returned list change the cart.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class CartBean {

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
     * The outer list holds groups, not items; an item is reached as
     * getList().get(g).getList().get(i).
     */
    public static class JsonResultBean {

        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {

            /**
             * Shares the name list with the outer level but holds ListBean items, so both levels
             * expose getList and only the element types tell them apart.
             */
            private List<CartBean.JsonResultBean.ListBeanX.ListBean> list;

            public List<CartBean.JsonResultBean.ListBeanX.ListBean> getList() {
                return list;
            }

            public void setList(List<CartBean.JsonResultBean.ListBeanX.ListBean> list) {
                this.list = list;
            }

            public static class ListBean {

                private int cartId;
                private String goodsId;
                private String goodsImg;
                private String goodsName;
                private String gspecInfo;
                /**
                 * isExpired and isSelected are ints, not booleans; they read 0 until set and
                 * accept any value.
                 */
                private int isExpired;
                private int isSelected;
                /**
                 * memberPrice is an int while price is a double, so a member price holds whole
                 * numbers only, while price can carry a fraction such as 12.5.
                 */
                private int memberPrice;
                /**
                 * number is an int; any line total, for example price 12.5 times number 3 giving
                 * 37.5, is computed by callers, not here.
                 */
                private int number;
                private double price;
                private int statex;

                public int getCartId() {
                    return cartId;
                }

                public void setCartId(int cartId) {
                    this.cartId = cartId;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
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

                public String getGspecInfo() {
                    return gspecInfo;
                }

                public void setGspecInfo(String gspecInfo) {
                    this.gspecInfo = gspecInfo;
                }

                public int getIsExpired() {
                    return isExpired;
                }

                public void setIsExpired(int isExpired) {
                    this.isExpired = isExpired;
                }

                public int getIsSelected() {
                    return isSelected;
                }

                public void setIsSelected(int isSelected) {
                    this.isSelected = isSelected;
                }

                public int getMemberPrice() {
                    return memberPrice;
                }

                public void setMemberPrice(int memberPrice) {
                    this.memberPrice = memberPrice;
                }

                public int getNumber() {
                    return number;
                }

                public void setNumber(int number) {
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
            }
        }
    }
}
