/*
 * Wraps a list of record entries two levels deep: the outer object holds one JsonResultBean, which
 * holds the list of ListBean entries. Reaching an entry takes getJsonResult().getList().get(i). No
 * field is initialised, so a caller must check both the wrapper and the list for null before
 * indexing. Each ListBean is a flat set of string fields plus one int, read and written through
 * plain accessors.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class DrawRecordBean {

    /**
     * Null on a new instance; nothing in this class creates it.
     */
    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        /**
         * Holds the reference the caller set, not a copy; an empty list and a null list are both
         * kept as given.
         */
        private List<DrawRecordBean.JsonResultBean.ListBean> list;

        public List<DrawRecordBean.JsonResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<DrawRecordBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String acType;
            private String activityId;
            /**
             * Kept as raw text; no parsing or format check is done here.
             */
            private String addtime;
            private String cardId;
            private String goodsId;
            private String goodsImg;
            private String goodsName;
            /**
             * Stored as a single string; nothing here splits it or checks its content.
             */
            private String ids;
            private String isGift;
            private String orderNumber;
            /**
             * The only numeric field in an entry; it reads 0 until setType is called, so an unset
             * entry cannot be told apart from one set to 0.
             */
            private int type;

            public String getAcType() {
                return acType;
            }

            public void setAcType(String acType) {
                this.acType = acType;
            }

            public String getActivityId() {
                return activityId;
            }

            public void setActivityId(String activityId) {
                this.activityId = activityId;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getCardId() {
                return cardId;
            }

            public void setCardId(String cardId) {
                this.cardId = cardId;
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

            public String getIds() {
                return ids;
            }

            public void setIds(String ids) {
                this.ids = ids;
            }

            public String getIsGift() {
                return isGift;
            }

            public void setIsGift(String isGift) {
                this.isGift = isGift;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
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
