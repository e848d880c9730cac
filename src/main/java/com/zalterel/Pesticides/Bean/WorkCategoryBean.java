/*
 * Mutable holder for a reply with an int code and a jsonResult holding two lists, landlist and
 * worklist. Both lists share one element type: a named group carrying a listEntity of id and name
 * pairs, so the same code can read either list. Members are plain getters and setters, so both
 * lists stay null until set.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class WorkCategoryBean {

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
         * Typed with the short name WorklistBean while worklist spells out the full path; both
         * resolve to the same nested class.
         */
        private List<WorklistBean> landlist;
        private List<WorkCategoryBean.JsonResultBean.WorklistBean> worklist;

        public List<WorklistBean> getLandlist() {
            return landlist;
        }

        public void setLandlist(List<WorklistBean> landlist) {
            this.landlist = landlist;
        }

        public List<WorkCategoryBean.JsonResultBean.WorklistBean> getWorklist() {
            return worklist;
        }

        public void setWorklist(List<WorkCategoryBean.JsonResultBean.WorklistBean> worklist) {
            this.worklist = worklist;
        }

        public static class WorklistBean {

            private String name;
            /**
             * Null until set, so a group whose entries were never supplied has no list at all
             * rather than an empty one.
             */
            private List<WorkCategoryBean.JsonResultBean.WorklistBean.ListEntityBeanX> listEntity;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<WorkCategoryBean.JsonResultBean.WorklistBean.ListEntityBeanX> getListEntity() {
                return listEntity;
            }

            public void setListEntity(List<WorkCategoryBean.JsonResultBean.WorklistBean.ListEntityBeanX> listEntity) {
                this.listEntity = listEntity;
            }

            /**
             * Innermost entry of each group: an int id, 0 unless set, and a name.
             */
            public static class ListEntityBeanX {

                private int id;
                private String name;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
