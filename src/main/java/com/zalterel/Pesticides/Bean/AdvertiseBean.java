/*
 * Wraps a list of picture entries: the outer object holds one JsonResultBean, which holds a list
 * of ListBean, each carrying only a picture address string.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class AdvertiseBean {

    private JsonResultBean jsonResult;

    public JsonResultBean getJsonResult() {
        return jsonResult;
    }

    public void setJsonResult(JsonResultBean jsonResult) {
        this.jsonResult = jsonResult;
    }

    public static class JsonResultBean {

        /**
         * The setter keeps the caller's list object itself, so later changes to that list show
         * through getList.
         */
        private List<AdvertiseBean.JsonResultBean.ListBean> list;

        public List<AdvertiseBean.JsonResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<AdvertiseBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String picurl;

            public String getPicurl() {
                return picurl;
            }

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }
        }
    }
}
