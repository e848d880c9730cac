/*
 * Models a page of card entries: the outer object holds one JsonResultBean, which pairs an integer
 * counts with a list of ListBean entries carrying validity times, codes, flags, a reduceCost
 * amount and display text. All three levels implement Serializable, so the whole tree can go
 * through Java object serialization as one graph.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

public class CardBean implements Serializable {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    /**
     * Must stay Serializable because CardBean refers to it; Java serialization throws
     * NotSerializableException on a non-null field whose type is not serializable.
     */
    public static class JsonResultBean implements Serializable {

        /**
         * counts is stored apart from list and never derived from it, so it may differ from
         * list.size(); a null list with counts 5 is accepted.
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

        /**
         * Serializable for the same reason; any new field type added here must be serializable too
         * or writing a card fails.
         */
        public static class ListBean implements Serializable {

            /**
             * beginTime and endTime are plain strings, so comparing or ordering them needs parsing
             * by the caller, and nothing here checks that begin precedes end.
             */
            private String beginTime;
            private String cardCode;
            private String convertx;
            private String endTime;
            private String id;
            /**
             * isAccept and isGet are ints, not booleans, and read 0 until set.
             */
            private int isAccept;
            private int isGet;
            /**
             * reduceCost is a double, so a value like 0.1 is held as a binary approximation.
             */
            private double reduceCost;
            private String tips;
            private String title;
            private String userCardStatus;

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getCardCode() {
                return cardCode;
            }

            public void setCardCode(String cardCode) {
                this.cardCode = cardCode;
            }

            public String getConvertx() {
                return convertx;
            }

            public void setConvertx(String convertx) {
                this.convertx = convertx;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getIsAccept() {
                return isAccept;
            }

            public void setIsAccept(int isAccept) {
                this.isAccept = isAccept;
            }

            public int getIsGet() {
                return isGet;
            }

            public void setIsGet(int isGet) {
                this.isGet = isGet;
            }

            public double getReduceCost() {
                return reduceCost;
            }

            public void setReduceCost(double reduceCost) {
                this.reduceCost = reduceCost;
            }

            public String getTips() {
                return tips;
            }

            public void setTips(String tips) {
                this.tips = tips;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUserCardStatus() {
                return userCardStatus;
            }

            public void setUserCardStatus(String userCardStatus) {
                this.userCardStatus = userCardStatus;
            }
        }
    }
}
