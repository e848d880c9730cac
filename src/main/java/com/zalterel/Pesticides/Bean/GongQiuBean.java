/*
 * Carries a list of rows under a code-and-message wrapper: the top object holds a JsonResultBean,
 * which holds a list of ListBean rows. Each row mixes text fields with four int fields and one
 * boolean, all reached through direct accessors with no checks. The boolean check field starts
 * false on each new row and changes only through setCheck, so each row can be toggled on its own.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class GongQiuBean {

    /**
     * Reads 0 until setCode is called; the message beside it is null until set.
     */
    private int code;
    private JsonResultBean jsonResult;
    private String msg;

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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class JsonResultBean {

        /**
         * Null until set; getList returns the same reference, so sorting or removing through it
         * changes this object's list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String area;
            private String createTime;
            /**
             * forumId, teamType, topicType and wagesType are ints and read 0 when unset, whereas
             * the string fields read null.
             */
            private int forumId;
            /**
             * The id is a string while forumId is an int, so comparing the two needs a conversion.
             */
            private String id;
            /**
             * num, price, wages and teamNum are stored as text; arithmetic on them needs parsing
             * first, and non-numeric text is accepted here unchanged.
             */
            private String num;
            /**
             * Stored exactly as given; no format check is applied.
             */
            private String phone;
            private String picUrl;
            private String price;
            private String supplyArea;
            private String teamNum;
            private int teamType;
            private String title;
            private int topicType;
            private String unit;
            private String wages;
            private int wagesType;
            private String workCategory;
            /**
             * Starts false for every new row; the getter uses the boolean is-prefix, so bean-style
             * property lookup sees it as a property named check.
             */
            private boolean check;

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getForumId() {
                return forumId;
            }

            public void setForumId(int forumId) {
                this.forumId = forumId;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getSupplyArea() {
                return supplyArea;
            }

            public void setSupplyArea(String supplyArea) {
                this.supplyArea = supplyArea;
            }

            public String getTeamNum() {
                return teamNum;
            }

            public void setTeamNum(String teamNum) {
                this.teamNum = teamNum;
            }

            public int getTeamType() {
                return teamType;
            }

            public void setTeamType(int teamType) {
                this.teamType = teamType;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTopicType() {
                return topicType;
            }

            public void setTopicType(int topicType) {
                this.topicType = topicType;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getWages() {
                return wages;
            }

            public void setWages(String wages) {
                this.wages = wages;
            }

            public int getWagesType() {
                return wagesType;
            }

            public void setWagesType(int wagesType) {
                this.wagesType = wagesType;
            }

            public String getWorkCategory() {
                return workCategory;
            }

            public void setWorkCategory(String workCategory) {
                this.workCategory = workCategory;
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
