/*
 * Wraps an int code, a message string and a nested result that carries one int indicator; there
 * are only plain getters and setters with no checks, and getJsonResult() returns null until it is
 * set.
 */
package com.zalterel.Pesticides.Bean;

public class InstantDeliveryBean {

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
         * Kept as an int rather than a boolean, so any value passes through unchanged; it reads 0
         * if never set.
         */
        private int isInstantDelivery;

        public int getIsInstantDelivery() {
            return isInstantDelivery;
        }

        public void setIsInstantDelivery(int isInstantDelivery) {
            this.isInstantDelivery = isInstantDelivery;
        }
    }
}
