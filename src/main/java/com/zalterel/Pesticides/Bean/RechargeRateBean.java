/*
 * Holds an integer code and a jsonResult whose virtualMoney item carries one String, percen_arr.
 * The levels inside it stay unparsed text, so callers must parse them into values with
 * PercentBean's min, max and percen names themselves.
 */
package com.zalterel.Pesticides.Bean;

public class RechargeRateBean {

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
         * virtualMoney starts null, so the chain getJsonResult().getVirtualMoney().getPercen_arr()
         * needs a null check at each step.
         */
        private VirtualMoneyBean virtualMoney;

        public VirtualMoneyBean getVirtualMoney() {
            return virtualMoney;
        }

        public void setVirtualMoney(VirtualMoneyBean virtualMoney) {
            this.virtualMoney = virtualMoney;
        }

        public static class VirtualMoneyBean {

            /** The recharge bonus levels, a JSON array text of {min, max, percen}. */
            private String percen_arr;

            public String getPercen_arr() {
                return percen_arr;
            }

            public void setPercen_arr(String percen_arr) {
                this.percen_arr = percen_arr;
            }
        }
    }
}
