/*
 * Holds an integer code, a msg text and a jsonResult with an orderId and a pay_param text. All of
 * these are plain fields with getters and setters and no checks.
 */
package com.zalterel.Pesticides.Bean;

public class PayBean {

    private int code;
    private JsonResultBean jsonResult;
    /**
     * msg starts null and is only ever what setMsg last stored.
     */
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

        private String orderId;
        /**
         * pay_param is kept as one String that nothing here parses or splits, and its underscore
         * name carries into getPay_param and setPay_param.
         */
        private String pay_param;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getPay_param() {
            return pay_param;
        }

        public void setPay_param(String pay_param) {
            this.pay_param = pay_param;
        }
    }
}
