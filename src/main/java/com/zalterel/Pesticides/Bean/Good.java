/*
 * Holds a code and a nested list of goods entries, each with an id, image, name and an int
 * canIntegral, in plain mutable objects whose setters store values unchecked and whose getters
 * return them as stored.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class Good {

    private int code;
    private JsonResultBean jsonResult;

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

    public static class JsonResultBean {

        /**
         * Null until setList runs; getList returns this same List object, not a copy, so additions
         * or removals made through it are seen by anyone else holding the reference.
         */
        private List<Good.JsonResultBean.ListBeanX> list;

        public List<Good.JsonResultBean.ListBeanX> getList() {
            return list;
        }

        public void setList(List<Good.JsonResultBean.ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {

            private int canIntegral;
            /**
             * A String here, while GoodsDetail's goods record keeps goodsId as an int, so moving
             * an id between the two needs Integer.parseInt or String.valueOf.
             */
            private String goodsId;
            private String goodsImg;
            private String goodsName;

            public int getCanIntegral() {
                return canIntegral;
            }

            public void setCanIntegral(int canIntegral) {
                this.canIntegral = canIntegral;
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
        }
    }
}
