/*
 * Carries an integer code plus a list of entries that each pair a picture address with a redirect
 * address, nested as outer object, then JsonResultBean, then ListBean, with values passed through
 * unchanged.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class AutoScolllerVpData {

    /**
     * Starts at 0 and changes only through setCode; nothing here checks it.
     */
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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * picUrl and redirecturl live on the same entry, so a picture and its target stay
             * paired by position in the list.
             */
            private String picUrl;
            private String redirecturl;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getRedirecturl() {
                return redirecturl;
            }

            public void setRedirecturl(String redirecturl) {
                this.redirecturl = redirecturl;
            }
        }
    }
}
