/*
 * Holds a jsonResult with a counts integer and a list of entries. Each entry describes an
 * order-related record through nine text fields and an integer type. Unlike the holders with a
 * code field beside it, this one has none. Every member is a plain field with a getter and a
 * setter, with no checks or conversions.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class MyWalletBean {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        /**
         * counts is stored apart from list and nothing keeps it equal to list.size(); for example,
         * counts 25 with a list of 10 items is accepted as is.
         */
        private int counts;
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * addTime is kept as text, so no date parsing or ordering happens here.
             */
            private String addTime;
            /**
             * commission, goodsTotal, number and orderAmount are Strings, so a value such as
             * "12.50" stays text here. Any arithmetic needs the caller to parse it, and null or
             * non-numeric text passes through unchecked.
             */
            private String commission;
            private String goodsName;
            private String goodsTotal;
            private String nickname;
            private String number;
            private String orderAmount;
            private String orderStatusDesc;
            private String remarks;
            /**
             * type is a bare int that defaults to 0, and nothing here maps its values to meanings,
             * so callers compare raw numbers.
             */
            private int type;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsTotal() {
                return goodsTotal;
            }

            public void setGoodsTotal(String goodsTotal) {
                this.goodsTotal = goodsTotal;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(String orderAmount) {
                this.orderAmount = orderAmount;
            }

            public String getOrderStatusDesc() {
                return orderStatusDesc;
            }

            public void setOrderStatusDesc(String orderStatusDesc) {
                this.orderStatusDesc = orderStatusDesc;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
