/*
 * Models a category tree: the outer object holds a code and one JsonResultBean carrying a counts
 * value and two lists of the same ListBean type, hot and list. Each ListBean has an id, image,
 * name, its own counts and a child list of ListBean, so categories nest to any depth. Every level
 * implements Serializable, so the tree serializes as one object graph.
 */
package com.zalterel.Pesticides.Bean;

import java.io.Serializable;
import java.util.List;

public class CategoryBean implements Serializable {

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

    public static class JsonResultBean implements Serializable {

        private int counts;
        /**
         * hot and list share one element type but are independent lists; nothing keeps an entry
         * from appearing in both.
         */
        private List<ListBean> hot;
        private List<ListBean> list;

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public List<ListBean> getHot() {
            return hot;
        }

        public void setHot(List<ListBean> hot) {
            this.hot = hot;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {

            private int id;
            private String img;
            /**
             * This self-referencing list makes the type recursive; code walking it has to stop on
             * a null or empty child list, and serializing a deep tree recurses once per level.
             */
            private List<CategoryBean.JsonResultBean.ListBean> list;
            private String name;
            private int counts;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public List<CategoryBean.JsonResultBean.ListBean> getList() {
                return list;
            }

            public void setList(List<CategoryBean.JsonResultBean.ListBean> list) {
                this.list = list;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCounts() {
                return counts;
            }

            public void setCounts(int counts) {
                this.counts = counts;
            }
        }
    }
}
