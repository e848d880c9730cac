/*
 * Holds the data of one review submission as mutable fields: an order id, a username, two star
 * values kept as strings, and a list of per-goods entries of the nested type. Every accessor reads
 * or writes one field directly with no checks, so callers can fill it through the setters in any
 * order.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class CommentBean {

    /**
     * Null until setGoodsParam is called; the getter returns the same list reference, so changes a
     * caller makes to that list show up here.
     */
    private List<CommentBean.GoodsParamBean> goodsParam;
    private String orderId;
    /**
     * Both star values are strings, so they can be read or compared as text without parsing;
     * nothing here checks that they hold numbers.
     */
    private String sellerStar;
    private String transportStar;
    private String username;

    public List<CommentBean.GoodsParamBean> getGoodsParam() {
        return goodsParam;
    }

    public void setGoodsParam(List<CommentBean.GoodsParamBean> goodsParam) {
        this.goodsParam = goodsParam;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSellerStar() {
        return sellerStar;
    }

    public void setSellerStar(String sellerStar) {
        this.sellerStar = sellerStar;
    }

    public String getTransportStar() {
        return transportStar;
    }

    public void setTransportStar(String transportStar) {
        this.transportStar = transportStar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * One entry per goods item; each new instance starts with goodsStar "5", so an entry whose
     * setGoodsStar is never called still reports "5".
     */
    public static class GoodsParamBean {

        private String content;
        /**
         * Passing null to the setter replaces this default, and the getter then returns null.
         */
        private String goodsStar = "5";
        private String cimgIds;
        private String goodsId;
        private String gspecId;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoodsStar() {
            return goodsStar;
        }

        public void setGoodsStar(String goodsStar) {
            this.goodsStar = goodsStar;
        }

        public String getCimgIds() {
            return cimgIds;
        }

        public void setCimgIds(String cimgIds) {
            this.cimgIds = cimgIds;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getGspecId() {
            return gspecId;
        }

        public void setGspecId(String gspecId) {
            this.gspecId = gspecId;
        }
    }
}
