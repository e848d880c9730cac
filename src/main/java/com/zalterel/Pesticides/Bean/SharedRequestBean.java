/*
 * Declares only nested types. JsonResultBean has no fields, and its ListBean holds headUrl, phone
 * and serverTime texts with getters and setters.
 */
package com.zalterel.Pesticides.Bean;

/**
 * The outer class has no fields or accessors, so nothing links its instances to a ListBean; code
 * builds one directly as SharedRequestBean.JsonResultBean.ListBean.
 */
public class SharedRequestBean {

    public static class JsonResultBean {

        public static class ListBean {

            private String headUrl;
            private String phone;
            /**
             * serverTime is kept as text, so nothing here parses or orders it as a time.
             */
            private String serverTime;

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getServerTime() {
                return serverTime;
            }

            public void setServerTime(String serverTime) {
                this.serverTime = serverTime;
            }
        }
    }
}
