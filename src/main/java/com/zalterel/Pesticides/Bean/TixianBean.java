/*
 * Mutable holder for a nested reply. It holds an int code and a jsonResult object. That object's
 * list holds records of a balance before, an amount, an int money type, remarks, a time and an int
 * withId. Every member is a plain getter or setter pair, so int fields read 0 and object fields
 * read null until set, and getters hand back the stored references themselves.
 */
package com.zalterel.Pesticides.Bean;

import java.util.List;

public class TixianBean {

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
         * Null until setList is called; getList returns this same list, so changes made through it
         * show here.
         */
        private List<TixianBean.JsonResultBean.ListBean> list;

        public List<TixianBean.JsonResultBean.ListBean> getList() {
            return list;
        }

        public void setList(List<TixianBean.JsonResultBean.ListBean> list) {
            this.list = list;
        }

        /**
         * Static, so a record can be built without an enclosing JsonResultBean; amounts, balances
         * and times are held as strings with no parsing here.
         */
        public static class ListBean {

            private String beforeBalance;
            private String money;
            private int moneyType;
            private String remarks;
            private String time;
            private int withId;

            public String getBeforeBalance() {
                return beforeBalance;
            }

            public void setBeforeBalance(String beforeBalance) {
                this.beforeBalance = beforeBalance;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public int getMoneyType() {
                return moneyType;
            }

            public void setMoneyType(int moneyType) {
                this.moneyType = moneyType;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public int getWithId() {
                return withId;
            }

            public void setWithId(int withId) {
                this.withId = withId;
            }
        }
    }
}
