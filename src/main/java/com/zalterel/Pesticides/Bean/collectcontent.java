/*
 * Mutable holder for a reply with an int code and a jsonResult whose list holds records of an id,
 * a picture url, a summary and a title. Every member is a plain getter or setter pair with no
 * checks, so the list is null until set.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class collectcontent {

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

        private List<collectcontent.JsonResultBean.ListBean> list;

        public List<collectcontent.JsonResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<collectcontent.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Static, so records are built without an enclosing JsonResultBean.
         */
        public static class ListBean {

            /**
             * Held as a string, unlike the int ids of the other holders here, so no numeric range
             * applies to it.
             */
            private String id;
            private String picUrl;
            private String summary;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getSummary() {
                return summary;
            }

            public void setSummary(String summary) {
                this.summary = summary;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
