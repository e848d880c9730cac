/*
 * Holds an integer code and a jsonResult with a counts integer and a list of shops. Each shop is
 * described by six String fields, including lat and lng and two image address fields. Fields are
 * plain, with getters and setters and no checks.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class NearbyShop {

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
         * counts is kept apart from list and nothing ties it to list.size(); both can be set to
         * any values independently.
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
             * lat and lng are Strings, so code that needs numbers must parse them, for example
             * with Double.parseDouble. That call throws NumberFormatException on non-numeric text
             * and NullPointerException on null.
             */
            private String lat;
            private String lng;
            private String logoUrl;
            private String nickname;
            /**
             * storeId is a String here, while SearchShopBean keeps storeId as an int, so passing
             * one to the other needs conversion.
             */
            private String storeId;
            private String picUrl;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }
        }
    }
}
