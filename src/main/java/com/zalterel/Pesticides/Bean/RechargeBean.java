/*
 * Holds an integer code and a jsonResult with one list of entries. Each entry has addTime text, an
 * integer moneyType and number text, all plain fields with getters and setters.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class RechargeBean {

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
         * The list starts null until set, and setList stores the caller's list itself, so later
         * changes to it show through getList.
         */
        private List<RechargeBean.JsonResultBean.ListBean> list;

        public List<RechargeBean.JsonResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<RechargeBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String addTime;
            /**
             * moneyType is a bare int defaulting to 0, and nothing here maps its values to
             * meanings.
             */
            private int moneyType;
            /**
             * number is a String, so arithmetic on it needs parsing, and null or non-numeric text
             * is stored unchecked.
             */
            private String number;

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
