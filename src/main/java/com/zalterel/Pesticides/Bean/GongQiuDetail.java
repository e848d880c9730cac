/*
 * Holds the full record of one entry behind a code-and-message wrapper: JsonResultBean carries the
 * text fields, several int flags and types, and an AttachmentBean. AttachmentBean pairs a count
 * with a list of ListBean items, each wrapping a single attachment string. Every member is a plain
 * field with direct accessors, so reaching one attachment goes through
 * getJsonResult().getAttachment().getList().get(i).getAttachment(), with a null check needed at
 * each step.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class GongQiuDetail {

    /**
     * Reads 0 until set; nothing here links its value to whether jsonResult is present.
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
         * Many of these fields also appear on GongQiuBean.JsonResultBean.ListBean, but the two
         * types share no code, so a field added to one is not present in the other.
         */
        private String address;
        private String contacts;
        private String createTime;
        private String message;
        /**
         * num, price and wages are text here too; parse them before using them as numbers.
         */
        private String num;
        private String price;
        private String title;
        private String unit;
        private String area;
        /**
         * Null when no attachment object was set; a set object may still hold a null or empty
         * list.
         */
        private AttachmentBean attachment;
        /**
         * The start and end dates are plain strings; nothing here parses them or checks that the
         * start comes before the end.
         */
        private String endDate;
        private String headUrl;
        /**
         * isFavorite and isTimeless are ints rather than booleans; they read 0 until set and
         * accept any int value.
         */
        private int isFavorite;
        private int isTimeless;
        private String phone;
        private String picUrl;
        private String startDate;
        private String teamNum;
        private String topicId;
        /**
         * topicType and wagesType read 0 when unset, so an unset value looks the same as an
         * explicit 0.
         */
        private int topicType;
        private String wages;
        private int wagesType;
        private String workCategory;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getContacts() {
            return contacts;
        }

        public void setContacts(String contacts) {
            this.contacts = contacts;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public AttachmentBean getAttachment() {
            return attachment;
        }

        public void setAttachment(AttachmentBean attachment) {
            this.attachment = attachment;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }

        public int getIsTimeless() {
            return isTimeless;
        }

        public void setIsTimeless(int isTimeless) {
            this.isTimeless = isTimeless;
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

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getTeamNum() {
            return teamNum;
        }

        public void setTeamNum(String teamNum) {
            this.teamNum = teamNum;
        }

        public String getTopicId() {
            return topicId;
        }

        public void setTopicId(String topicId) {
            this.topicId = topicId;
        }

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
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

        public static class AttachmentBean {

            /**
             * counts is stored apart from the list and nothing ties the two together, so counts of
             * 3 with a 2-item list is possible; use the list size when indexing.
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

            /**
             * Each item holds exactly one attachment string, so a list of n items yields n
             * strings.
             */
            public static class ListBean {

                /**
                 * Shares its name with the outer attachment field of type AttachmentBean, but this
                 * one is a plain string.
                 */
                private String attachment;

                public String getAttachment() {
                    return attachment;
                }

                public void setAttachment(String attachment) {
                    this.attachment = attachment;
                }
            }
        }
    }
}
