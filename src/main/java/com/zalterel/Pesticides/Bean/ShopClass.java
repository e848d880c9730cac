/*
 * Holds an integer code and a jsonResult with a two-level list. Each ListBeanX has a name and its
 * own list of ListBean items, and each item has an id, an img, a name and a check flag. All
 * members are plain fields with getters and setters and no checks.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class ShopClass {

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
         * The outer list starts null, and each ListBeanX's inner list may be null separately, so
         * walking the tree needs a null check at both levels.
         */
        private List<ListBeanX> list;

        public List<ListBeanX> getList() {
            return list;
        }

        public void setList(List<ListBeanX> list) {
            this.list = list;
        }

        public static class ListBeanX {

            private List<ListBean> list;
            private String name;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * ListBean is nested inside ListBeanX, so outside code names it
             * ShopClass.JsonResultBean.ListBeanX.ListBean; its getName is separate from the
             * group's getName.
             */
            public static class ListBean {

                private int id;
                private String img;
                private String name;
                /**
                 * check starts false and changes only through setCheck, and nothing here clears
                 * other items' flags, so marking one item leaves the rest as they were.
                 */
                private boolean check;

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

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public boolean isCheck() {
                    return check;
                }

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
