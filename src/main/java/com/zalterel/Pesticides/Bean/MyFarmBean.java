/*
 * Holds an integer code and a jsonResult that splits farms into two lists, authenticationList and
 * unAuthenticationList. Items in both lists carry the same seven fields, because the second item
 * type extends the first. Every member is a plain field with a getter and a setter, and nothing
 * checks or derives values, so code reads back exactly what was set. Unset fields keep Java
 * defaults: null for the lists, the strings and farmBanner, and 0 for code, id and isOpen.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class MyFarmBean {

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
         * Both lists start null and stay null unless set, so callers must check before iterating;
         * a null list and an empty list are different states here.
         */
        private List<MyFarmBean.JsonResultBean.AuthenticationListBean> authenticationList;
        /**
         * Although its items extend AuthenticationListBean, a List<UnAuthenticationListBean>
         * cannot be passed where a List<AuthenticationListBean> is expected; code shared by both
         * lists needs a List<? extends AuthenticationListBean> parameter.
         */
        private List<MyFarmBean.JsonResultBean.UnAuthenticationListBean> unAuthenticationList;

        public List<MyFarmBean.JsonResultBean.AuthenticationListBean> getAuthenticationList() {
            return authenticationList;
        }

        /**
         * The setter keeps the given list object itself, so later changes to that list show
         * through getAuthenticationList.
         */
        public void setAuthenticationList(List<MyFarmBean.JsonResultBean.AuthenticationListBean> authenticationList) {
            this.authenticationList = authenticationList;
        }

        public List<MyFarmBean.JsonResultBean.UnAuthenticationListBean> getUnAuthenticationList() {
            return unAuthenticationList;
        }

        public void setUnAuthenticationList(List<MyFarmBean.JsonResultBean.UnAuthenticationListBean> unAuthenticationList) {
            this.unAuthenticationList = unAuthenticationList;
        }

        public static class AuthenticationListBean {

            private String areaUnit;
            /**
             * farmArea is text kept apart from areaUnit; nothing here joins, parses or converts
             * the two.
             */
            private String farmArea;
            private List<String> farmBanner;
            private String farmCrop;
            private String farmName;
            private int id;
            /**
             * isOpen is an int rather than a boolean, so any value is stored as given and nothing
             * here limits its range.
             */
            private int isOpen;

            public String getAreaUnit() {
                return areaUnit;
            }

            public void setAreaUnit(String areaUnit) {
                this.areaUnit = areaUnit;
            }

            public String getFarmArea() {
                return farmArea;
            }

            public void setFarmArea(String farmArea) {
                this.farmArea = farmArea;
            }

            public List<String> getFarmBanner() {
                return farmBanner;
            }

            public void setFarmBanner(List<String> farmBanner) {
                this.farmBanner = farmBanner;
            }

            public String getFarmCrop() {
                return farmCrop;
            }

            public void setFarmCrop(String farmCrop) {
                this.farmCrop = farmCrop;
            }

            public String getFarmName() {
                return farmName;
            }

            public void setFarmName(String farmName) {
                this.farmName = farmName;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsOpen() {
                return isOpen;
            }

            public void setIsOpen(int isOpen) {
                this.isOpen = isOpen;
            }
        }

        /** A farm still under review: the same fields as an approved one. */
        public static class UnAuthenticationListBean extends AuthenticationListBean {
        }
    }
}
