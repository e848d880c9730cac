/*
 * Holds a jsonResult with one list of records. Each record combines fields named for goods
 * (goodsId, goodsImg, goodsName, marketPrice, shopPrice), fields named for a draw (drawHeadimgurl,
 * drawStatus, drawTel, drawUsername) and fields for status (acStatusTitle, orderId, progress,
 * remain). There is no code field. All members are plain fields with getters and setters, and
 * nothing validates, converts or derives one value from another.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class OneCentRecordBean {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        /**
         * The list starts null until setList is called, and the setter keeps the caller's list
         * object itself.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String acStatusTitle;
            private String drawHeadimgurl;
            /**
             * drawStatus defaults to 0 while the other draw fields default to null, and nothing
             * here ties them together, so a record can hold a status without any of the other draw
             * fields.
             */
            private int drawStatus;
            private String drawTel;
            private String drawUsername;
            /**
             * goodsId and orderId are Strings, while ShareBean keeps goodsId as an int, so moving
             * a value between them needs parsing or formatting.
             */
            private String goodsId;
            private String goodsImg;
            private String goodsName;
            /**
             * marketPrice and shopPrice are primitive doubles, so an unset price reads 0.0. Binary
             * floating point cannot hold most decimal amounts exactly (0.1 + 0.2 gives
             * 0.30000000000000004), so shown values need rounding.
             */
            private double marketPrice;
            private String orderId;
            /**
             * progress is stored as given and nothing limits its range, so negative or very large
             * values are kept unchanged.
             */
            private int progress;
            /**
             * remain is text rather than a number, so any numeric use needs the caller to parse it
             * first.
             */
            private String remain;
            private double shopPrice;

            public String getAcStatusTitle() {
                return acStatusTitle;
            }

            public void setAcStatusTitle(String acStatusTitle) {
                this.acStatusTitle = acStatusTitle;
            }

            public String getDrawHeadimgurl() {
                return drawHeadimgurl;
            }

            public void setDrawHeadimgurl(String drawHeadimgurl) {
                this.drawHeadimgurl = drawHeadimgurl;
            }

            public int getDrawStatus() {
                return drawStatus;
            }

            public void setDrawStatus(int drawStatus) {
                this.drawStatus = drawStatus;
            }

            public String getDrawTel() {
                return drawTel;
            }

            public void setDrawTel(String drawTel) {
                this.drawTel = drawTel;
            }

            public String getDrawUsername() {
                return drawUsername;
            }

            public void setDrawUsername(String drawUsername) {
                this.drawUsername = drawUsername;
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

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getProgress() {
                return progress;
            }

            public void setProgress(int progress) {
                this.progress = progress;
            }

            public String getRemain() {
                return remain;
            }

            public void setRemain(String remain) {
                this.remain = remain;
            }

            public double getShopPrice() {
                return shopPrice;
            }

            public void setShopPrice(double shopPrice) {
                this.shopPrice = shopPrice;
            }
        }
    }
}
